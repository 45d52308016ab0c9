/*
 * Posts a friend deletion for a user id to the current API host, then reports success through the
 * callback.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/** 删除好友 */
internal suspend fun deleteFriend(uid: Long, onResult: (Boolean, String) -> Unit) {
    coroutineScope {
        Post<String>("${ApiHostManager.getCurrentHost()}/api/huiliao/friends/delete") {
            param("friend_uid", uid)
        }.await()
    }
    // Reached only when await returns; the message is always empty.
    onResult(true, "")
}
