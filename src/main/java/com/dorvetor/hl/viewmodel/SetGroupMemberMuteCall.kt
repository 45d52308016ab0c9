/*
 * Posts one group member's uid and mute deadline to the current host's group mute endpoint, then
 * reports success through onResult.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/**
 * 网络请求实现：禁言/解除禁言群成员。
 */
internal suspend fun setGroupMemberMuteCall(
    groupId: Long,
    onResult: (success: Boolean, error: String) -> Unit,
    uid: Long, mutedUntil: Long
) {
    val host = ApiHostManager.getCurrentHost()
    coroutineScope {
        Post<String>("$host/api/social/groups/$groupId/members/mute") {
            param("uid", uid)
            param("muted_until", mutedUntil)
        }.await()
    }
    // Reached only when await returns without throwing; the error string is always empty.
    onResult(true, "")
}
