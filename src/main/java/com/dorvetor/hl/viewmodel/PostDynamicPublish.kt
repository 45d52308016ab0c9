/*
 * Sends a POST to publish a dynamic and returns the body parsed as DynamicPublishResult, or null
 * when conversion fails with anything other than cancellation or a network error. The request is
 * built, shaped by the optional block, passed to the global interceptor and typed, then executed
 * on the calling coroutine.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.hl.data.DynamicPublishResult
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postDynamicPublish(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)? = null,
): DynamicPublishResult? {
    val request = NetRequestHelper.createBodyRequest(this).apply {
        setPath(path)
        method = Method.POST
        NetRequestHelper.setCoroutineTag(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
        // The block can add the publish fields before the interceptor sees the request.
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }
    // The expected result type is stored on the OkHttp request before the call is built from it.
    request.okHttpRequest.setKType(typeOf<DynamicPublishResult>())
    val call = request.buildRequest()
    return BuilderAppender.executeBodyCall(request, call).let { response ->
        runCatching {
            response.request.converter()
                .onConvert(typeOf<DynamicPublishResult>().javaType, response) as DynamicPublishResult
        }.getOrElse {
            // Rethrowing here keeps cancellation and network errors visible to the caller instead
            // of collapsing them into a null result.
            if (it is CancellationException || it is NetException) throw it
            ConverterErrorReporter.reportConvertError(response, "An unexpected error occurred in the converter", it, 8)
            null
        }
    }
}
