/*
 * Fetches the block flag for toUid from the current host and posts it to blockState.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

/**
 * 加载拉黑状态。
 */
internal suspend fun CoroutineScope.loadBlockState(viewModel: ChatViewModel, toUid: Long) {
    val host = ApiHostManager.getCurrentHost()
    val url = "${host}/api/social" + "/private/block"
    val resp = Get<Map<String, @JvmSuppressWildcards Any>>(url) {
        param("toUid", toUid)
    }
    val body = resp.await()
    // Only a literal true posts true; a missing or non-boolean field posts false.
    viewModel.blockState.postValue(body["blocked"] == true)
}
