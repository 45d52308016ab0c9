/*
 * Fetches the private-message permission for one conversation partner and stores it in the
 * ChatViewModel state, clearing any earlier error.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.ImPrivateAllow
import com.dorvetor.tybase.utils.AuthDebugLog
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/** 拉取某会话的私信许可状态 */
internal suspend fun ChatViewModel.fetchAllow(toUid: Long) {
    val allow = coroutineScope {
        val path = "${ApiHostManager.getCurrentHost()}/api/social/private/allow"
        Get<ImPrivateAllow>(path) {
            param("toUid", toUid)
        }.await()
    }
    AuthDebugLog.log(
        "private_allow.fetch_success",
        "toUid=$toUid, allowed=${allow.allowed}, mode=${allow.mode}, quota=${allow.quotaUsed}/${allow.quotaMax}"
    )
    // Reached only on success; an exception from await skips the log line and both state updates.
    privateAllowError.value = null
    privateAllow.value = allow
}
