/*
 * Fetches a list of AvatarItem with a GET request and returns it, or null. The path and method are
 * set, the caller's block and the global interceptor run, and the request is executed and its
 * response converted. Unexpected converter errors are reported and mapped to null, while
 * cancellation and NetException are rethrown.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.tybase.model.AvatarItem
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.getAvatarList(
    path: String,
    tag: Any? = null,
    noinline block: ((UrlRequest) -> Unit)? = null
): List<AvatarItem>? = NetRequestHelper.urlRequest(this).apply {
    setPath(path)
    method = Method.GET
    NetRequestHelper.addCoroutineContext(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
}.also {
    block?.invoke(it)
    NetConfig.requestInterceptor?.interceptor(it)
}.let { request ->
    request.okHttpRequest.setKType(typeOf<List<AvatarItem>?>())
    val response = BuilderAppender.executeUrlRequest(request, request.buildRequest())
    try {
        response.request.converter()
            .onConvert<List<AvatarItem>?>(typeOf<List<AvatarItem>?>().javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
