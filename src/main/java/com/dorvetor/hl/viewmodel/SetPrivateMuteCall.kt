/*
 * Sends toUid's private-chat mute flag to the current host's server, then calls onResult with true
 * once the request completes.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/**
 * 网络请求实现：设置/取消私聊免打扰（服务器同步）。
 */
internal suspend fun setPrivateMuteCall(
    onResult: (success: Boolean) -> Unit,
    toUid: Long, muted: Boolean
) {
    val host = ApiHostManager.getCurrentHost()
    coroutineScope {
        Post<String>("$host/api/social/private/mute") {
            param("toUid", toUid)
            // The Boolean goes out as an integer, so muted=true posts muted=1.
            param("muted", if (muted) 1 else 0)
        }.await()
    }
    onResult(true)
}
