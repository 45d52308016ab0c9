/*
 * Sends a POST body request to the given path and returns the converted response body as a String,
 * or null when conversion fails unexpectedly. The caller's block adds body params before the
 * global interceptor runs, and the typed builder is given String as the target class before
 * execution.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.postUserInfo(
    path: String,
    tag: Any? = null,
    noinline block: ((BodyRequest) -> Unit)? = null
): String? = NetRequestHelper.bodyRequest(this).apply {
    setPath(path)
    method = Method.POST
    NetRequestHelper.addBodyCoroutineContext(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
}.also {
    block?.invoke(it)
    NetConfig.requestInterceptor?.interceptor(it)
}.let { request ->
    val response = BuilderAppender.executeBodyRequest(
        request,
        NetRequestHelper.buildTypedBodyRequest(String::class.java, request.okHttpRequest, request)
    )
    // CancellationException and NetException are rethrown so callers see cancellation and network
    // errors; other converter failures are reported with the response and yield null.
    try {
        response.request.converter()
            .onConvert<String?>(typeOf<String?>().javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
