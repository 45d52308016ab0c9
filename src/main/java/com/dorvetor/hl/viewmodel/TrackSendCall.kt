/*
 * Reports a private send for toUid to the current host and hands the parsed ImPrivateAllow reply
 * to the model's sendQuotaUpdate.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import com.dorvetor.hl.data.ImPrivateAllow
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

/**
 * 网络请求：私聊发送上报（/api/social/private/send），返回结果写入发送额度。
 */
internal suspend fun trackSendCall(model: ChatViewModel, toUid: Long, content: String) {
    val host = ApiHostManager.getCurrentHost()
    val allow = coroutineScope {
        Post<ImPrivateAllow>("$host/api/social/private/send") {
            param("toUid", toUid)
            // Blank or whitespace-only content is left out, so only toUid is posted.
            if (content.isNotBlank()) {
                param("content", content)
            }
        }.await()
    }
    model.sendQuotaUpdate.postValue(allow)
}
