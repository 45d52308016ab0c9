/*
 * Builds a POST body request, lets the caller's block and any global interceptor fill it, executes
 * it and converts the response to a String. Cancellation and network exceptions are rethrown
 * unchanged; any other converter failure is reported with the response and yields null, so callers
 * cannot tell an empty body from a failed conversion.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.NetRequestHelper
import java.util.concurrent.CancellationException

// Sends a POST request and returns the response body as a string.
internal suspend fun CoroutineScope.postMarkRead(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?
): String? {
    val _request = NetRequestHelper.newBodyRequest(this)
    _request.setPath(path)
    _request.method = Method.POST
    // Context and tag are attached first, so the caller's block fills a request that is already
    // tied to this coroutine.
    NetRequestHelper.applyBodyContext(coroutineContext, CoroutineExceptionHandler.Key, _request, tag)
    block?.invoke(_request)
    // Runs after the block, so the interceptor sees the form parameters the caller added.
    NetConfig.requestInterceptor?.interceptor(_request)
    val request: Request = NetRequestHelper.buildTypedBodyRequest(String::class.java, _request.okHttpRequest, _request)
    val response = BuilderAppender.executeBodyRequest(_request, request)
    try {
        val convertCallback = KTypeFactory.toJavaType(KClassMapper.simpleTypeOf(String::class.java), false)
        // The nullable cast lets a null converter result come back as null instead of throwing.
        return response.request.converter().onConvert<String>(
            convertCallback,
            response
        ) as String?
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (error: Throwable) {
        ConverterErrorReporter.reportConvertError(
            response,
            "An unexpected error occurred in the converter",
            error,
            8
        )
        return null
    }
}
