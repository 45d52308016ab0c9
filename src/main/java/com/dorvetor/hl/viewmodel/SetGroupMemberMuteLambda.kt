/*
 * Posts the member's uid and muted_until value to the current host's group mute endpoint for
 * groupId.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

internal suspend fun CoroutineScope.setGroupMemberMute(
    groupId: Long,
    onResult: (Boolean, String) -> Unit,
    uid: Long,
    mutedUntil: Long,
) {
    val path =
        "${ApiHostManager.getCurrentHost()}/api/social/groups/${groupId}/members/mute"
    Post<String>(path) {
        param("uid", uid)
        param("muted_until", mutedUntil)
    }.await()
    // This line is reached only after await returns, and it reports true with an empty message.
    onResult(true, "")
}
