/*
 * Posts a uid to the current host's owner endpoint for groupId, then calls onResult with true and
 * an empty message once await returns.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

internal suspend fun CoroutineScope.transferGroupOwner(
    groupId: Long,
    onResult: (Boolean, String) -> Unit,
    uid: Long,
) {
    val path =
        "${ApiHostManager.getCurrentHost()}/api/social/groups/${groupId}/owner"
    Post<String>(path) {
        param("uid", uid)
    }.await()
    onResult(true, "")
}
