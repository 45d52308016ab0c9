/*
 * Sends a GET request to the given url and returns the awaited MessageHomeData; when upload is
 * null, the request gets no extra setup.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.MessageHomeData
import kotlinx.coroutines.CoroutineScope
import unnamed.ResultCallback

/**
 * 消息首页聚合数据请求
 */
suspend fun CoroutineScope.getMessageHome(
    url: String, tag: Any? , upload: ResultCallback?
): MessageHomeData? {
    return Get<MessageHomeData>(url, tag) { upload?.invoke(this) }.await()
}
