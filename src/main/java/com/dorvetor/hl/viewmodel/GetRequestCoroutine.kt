/*
 * A generic GET helper that creates a URL request bound to the calling scope and lets the caller
 * and the global interceptor configure it. It records the reified result type, then builds and
 * executes the request and converts the response. Cancellation and NetException propagate to the
 * caller. Any other converter failure is reported, and the function returns null instead of
 * throwing.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

/**
 * Builds and runs a GET request in this scope and converts the response into [M].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified M> CoroutineScope.getRequest(
    path: String,
    tag: Any?,
    noinline init: (UrlRequest.() -> Unit)?
): M? {
    val request = NetRequestHelper.newUrlRequest(this).apply {
        setPath(path)
        method = Method.GET
    }

    val context = this.coroutineContext
    val key = CoroutineExceptionHandler.Key

    NetRequestHelper.attachCoroutine(context, key, request, tag)
    init?.invoke(request)
    // The interceptor runs after init, so it sees the caller's parameters, and before
    // buildRequest, so its changes are in the built request.
    NetConfig.requestInterceptor?.interceptor(request)

    // Because the function is inline with reified M, typeOf keeps the full generic type, such as
    // PageData<ImGroupMember>.
    request.okHttpRequest.setKType(typeOf<M>())

    val okHttpRequest = request.buildRequest()

    val response = BuilderAppender.execute(request, okHttpRequest)
    try {
        return response.request.converter()
            .onConvert<M>(typeOf<M>().javaType, response) as M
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
