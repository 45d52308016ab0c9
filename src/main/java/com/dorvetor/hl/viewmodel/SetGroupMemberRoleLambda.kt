/*
 * Posts a uid and a role string to the current host's member role endpoint for groupId, then calls
 * onResult with true and an empty message.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

internal suspend fun CoroutineScope.setGroupMemberRole(
    groupId: Long,
    onResult: (Boolean, String) -> Unit,
    uid: Long,
    role: String,
) {
    val path =
        "${ApiHostManager.getCurrentHost()}/api/social/groups/${groupId}/members/role"
    Post<String>(path) {
        param("uid", uid)
        param("role", role)
    }.await()
    onResult(true, "")
}
