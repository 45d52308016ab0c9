/*
 * Runs a GET for a page of dynamic comments and returns it parsed as
 * DynamicPageData<DynamicComment>, or null when conversion fails for a reason other than
 * cancellation or a network error. Unlike the async-based helpers, it builds and executes the call
 * directly in the calling coroutine, so the dispatcher is whatever the calling scope uses.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.DynamicPageData
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.getDynamicComments(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)? = null,
): DynamicPageData<DynamicComment>? {
    val request = NetRequestHelper.createUrlRequest(this).apply {
        setPath(path)
        method = Method.GET
        NetRequestHelper.setUrlCoroutineTag(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
        // The caller's block runs after path, method and tag are set but before the global
        // interceptor, so interceptors see the parameters it adds.
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }
    // The expected result type is recorded on the OkHttp request before the call is built from
    // that request.
    request.okHttpRequest.setKType(typeOf<DynamicPageData<DynamicComment>>())
    val call = request.buildRequest()
    return BuilderAppender.executeUrlCall(request, call).let { response ->
        runCatching {
            response.request.converter()
                .onConvert(typeOf<DynamicPageData<DynamicComment>>().javaType, response) as DynamicPageData<DynamicComment>
        }.getOrElse {
            // Cancellation and network errors are rethrown to the caller. Any other converter
            // failure is reported and turned into null.
            if (it is CancellationException || it is NetException) throw it
            ConverterErrorReporter.reportConvertError(response, "An unexpected error occurred in the converter", it, 8)
            null
        }
    }
}
