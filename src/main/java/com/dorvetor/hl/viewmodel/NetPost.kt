/*
 * Runs one POST request in a given coroutine scope and returns the response body as a String. The
 * request is built from the scope and given the path, the POST method, the scope's context and the
 * tag. The caller's block runs next, then any global request interceptor, so the interceptor sees
 * the caller's parameters. Cancellation and NetException reach the caller; any other converter
 * failure is reported and yields null.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.NetRequestHelper
import unnamed.NetUtils

/**
 * 在给定协程作用域中构建并执行 POST 请求，并将响应转换为 String。
 */
internal suspend inline fun postString(
    scope: CoroutineScope,
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): String? {
    val request = NetRequestHelper.createBodyRequest(scope)
    request.setPath(path)
    request.method = Method.POST
    NetRequestHelper.attachContext(scope.coroutineContext, CoroutineExceptionHandler.Key, request, tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)

    val response: Response =
        NetUtils.execute(request, NetRequestHelper.prepareCall(String::class.java, request.okHttpRequest, request))
    // The converter comes from the response's own request and is asked for a non-null String type.
    return try {
        response.request.converter()
            .onConvert(KTypeFactory.createType(KClassMapper.kotlinClassOf(String::class.java), false), response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        ConverterErrorReporter.reportConvertError(response, "An unexpected error occurred in the converter", throwable, 8)
        null
    }
}
