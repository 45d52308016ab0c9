/*
 * Fetches an AppConfig with a GET request inside the calling coroutine scope and returns it, or
 * null when conversion fails unexpectedly. The path and method are set first, then the caller's
 * block and the global request interceptor adjust the request, and only then is it executed and
 * its body converted.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.AppConfig
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

/**
 * 获取关于配置信息
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.getAboutConfig(
    path: String,
    tag: Any? = null,
    noinline block: ((UrlRequest) -> Unit)? = null
): AppConfig? = NetRequestHelper.urlRequest(this).apply {
    setPath(path)
    method = Method.GET
    NetRequestHelper.addCoroutineContext(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
}.also {
    block?.invoke(it)
    // The interceptor runs after the caller's block, so it sees any params or headers the block
    // added.
    NetConfig.requestInterceptor?.interceptor(it)
}.let { request ->
    val response = BuilderAppender.executeUrlRequest(
        request,
        BuilderAppender.buildTypedRequest(AppConfig::class.java, request.okHttpRequest, request)
    )
    // Cancellation and NetException propagate unchanged; any other converter error is reported
    // with the response and becomes a null result.
    try {
        response.request.converter()
            .onConvert<AppConfig>(typeOf<AppConfig>().javaType, response) as AppConfig
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
