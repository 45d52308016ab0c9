/*
 * A POST helper for joining a group. It creates a body request bound to the scope, applies the
 * caller's init and then the global interceptor, builds the request typed for String, executes it
 * and converts the response. The result is the converted response text, or null when the converter
 * fails with anything other than cancellation or a NetException.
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
 * Builds and runs the POST request for joining a group and converts the response into a string.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.joinGroupPost(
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
    // Caller parameters are added before the interceptor runs and before the request is built, so
    // both include them.
    init?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)

    val okHttpRequest = NetRequestHelper.buildTypedRequest(String::class.java, request.okHttpRequest, request)

    val response = BuilderAppender.execute(request, okHttpRequest)
    try {
        return response.request.converter()
            .onConvert<String>(typeOf<String>().javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        // The report receives the response along with the throwable. Control then falls through to
        // return null.
        ConverterErrorReporter.report(
            response = response,
            message = "An unexpected error occurred in the converter",
            throwable = throwable
        )
    }
    return null
}
