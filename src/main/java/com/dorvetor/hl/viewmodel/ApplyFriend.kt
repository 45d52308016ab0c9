/*
 * Posts a friend request for a user id to the current API host, then reports success through the
 * callback.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/** 申请好友 */
internal suspend fun applyFriend(uid: Long, onResult: (Boolean) -> Unit) {
    coroutineScope {
        val path = "${ApiHostManager.getCurrentHost()}/api/huiliao/friends/apply"
        Post<String>(path) {
            param("friend_uid", uid)
        }.await()
    }
    // Reached only if await does not throw; the response body is discarded.
    onResult(true)
}
