/*
 * Sends a POST to the current host's /api/dynamic/delete endpoint with the post id as a parameter,
 * then reports back through a callback. The request is built, intercepted, executed and converted
 * inside an IO-dispatched async block wrapped in NetDeferred. The caller suspends on await until
 * that block finishes.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.deletePost(postId: Long, onResult: (Boolean) -> Unit) {
    val host = ApiHostManager.getCurrentHost()
    val path = BuilderAppender.joinPath(host, "/api", "/dynamic/delete")

    NetDeferred(
        async(context = Dispatchers.IO + SupervisorJob()) {
            val request = NetRequestHelper.createBodyRequest(this).apply {
                setPath(path)
                method = Method.POST
                NetRequestHelper.setCoroutineTag(coroutineContext, CoroutineExceptionHandler.Key, this, null)
                // post_id is added before the global interceptor runs, so an interceptor sees the
                // full parameter set.
                applyPostIdParam(postId, this)
                NetConfig.requestInterceptor?.interceptor(this)
            }
            val c = NetRequestHelper.createTypedCall(String::class.java, request.okHttpRequest, request)
            val response = BuilderAppender.executeBodyCall(request, c)
            try {
                response.request.converter().onConvert(typeOf<String?>().javaType, response) as String?
            } catch (e: Throwable) {
                // Cancellation and network failures are rethrown, so await propagates them and
                // onResult is skipped. Any other converter error is reported and becomes null.
                if (e is CancellationException || e is NetException) throw e
                ConverterErrorReporter.reportConvertError(response, "An unexpected error occurred in the converter", e, 8)
                null
            }
        }
    ).await()

    // This is reached only when await returns normally. The converted string is discarded, so true
    // is passed even when conversion failed and yielded null.
    onResult(true)
}

fun applyPostIdParam(postId: Long, request: BodyRequest) {
    request.param("post_id", postId)
}
