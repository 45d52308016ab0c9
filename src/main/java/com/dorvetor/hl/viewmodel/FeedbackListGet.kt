/*
 * Fetches a list of FeedbackItem with a GET request and returns it, or null. The path and method
 * are set first, then the caller's block and the global interceptor adjust the request before it
 * is executed and the body converted.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.hl.data.FeedbackItem
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.getFeedbackList(
    path: String,
    tag: Any? = null,
    noinline block: ((UrlRequest) -> Unit)? = null
): List<FeedbackItem>? = NetRequestHelper.urlRequest(this).apply {
    setPath(path)
    method = Method.GET
    NetRequestHelper.addCoroutineContext(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
}.also {
    block?.invoke(it)
    NetConfig.requestInterceptor?.interceptor(it)
}.let { request ->
    request.okHttpRequest.setKType(typeOf<List<FeedbackItem>>())
    val response = BuilderAppender.executeUrlRequest(request, request.buildRequest())
    try {
        // The cast to a non-null list makes a null converter result throw, which the Throwable
        // branch reports and turns into a null return.
        response.request.converter()
            .onConvert<List<FeedbackItem>>(typeOf<List<FeedbackItem>>().javaType, response) as List<FeedbackItem>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
