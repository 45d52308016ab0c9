package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.UpdateInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

/**
 * Sends a GET to path and converts the body to the update info, as [getAboutConfig] does for the
 * config. Returns null when the converter fails with something other than cancellation or
 * NetException.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.requestUpdateInfo(
    path: String,
    tag: Any? = null,
    noinline block: ((UrlRequest) -> Unit)? = null
): UpdateInfo? = NetRequestHelper.urlRequest(this).apply {
    setPath(path)
    method = Method.GET
    NetRequestHelper.addCoroutineContext(coroutineContext, CoroutineExceptionHandler.Key, this, tag)
}.also {
    block?.invoke(it)
    NetConfig.requestInterceptor?.interceptor(it)
}.let { request ->
    val response = BuilderAppender.executeUrlRequest(
        request,
        BuilderAppender.buildTypedRequest(UpdateInfo::class.java, request.okHttpRequest, request)
    )
    try {
        response.request.converter()
            .onConvert<UpdateInfo>(typeOf<UpdateInfo>().javaType, response) as UpdateInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
