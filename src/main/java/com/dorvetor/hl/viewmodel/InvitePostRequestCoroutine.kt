/*
 * A POST helper for invites that creates a body request tied to the calling scope and applies the
 * caller's init and then the global interceptor. It builds a request typed for a String result,
 * executes it and converts the response to a string. It is not inline, so the result type is fixed
 * to String rather than reified.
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

/**
 * Builds and runs the POST request for an invite and converts the response into a string.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postRequest(
    path: String,
    tag: Any?,
    init: (BodyRequest.() -> Unit)?
): String? {
    val request = NetRequestHelper.newBodyRequest(this).apply {
        setPath(path)
        method = Method.POST
    }

    val context = this.coroutineContext
    val key = CoroutineExceptionHandler.Key

    NetRequestHelper.attachCoroutine(context, key, request, tag)
    init?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)

    val okHttpRequest = NetRequestHelper.buildTypedRequest(String::class.java, request.okHttpRequest, request)

    val response = BuilderAppender.execute(request, okHttpRequest)
    // CancellationException and NetException are caught before the general Throwable branch, so
    // cancellation and network errors still reach the caller. Only other converter failures are
    // reported, after which the function returns null.
    try {
        return response.request.converter()
            .onConvert<String>(typeOf<String>().javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        ConverterErrorReporter.report(
            response = response,
            message = "An unexpected error occurred in the converter",
            throwable = throwable
        )
    }
    return null
}
