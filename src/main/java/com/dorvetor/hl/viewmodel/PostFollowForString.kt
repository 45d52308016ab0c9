/*
 * Performs a POST to the given path and converts the response body to a String. The request is
 * created for the scope, bound to its context and tag, filled by the caller's block, passed
 * through the global interceptor, and executed with a request typed for String. Converter failures
 * other than cancellation and NetException are reported and return null.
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
import unnamed.ConverterErrorReporter
import unnamed.NetCalls
import unnamed.NetRequestHelper

/**
 * POST 关注/取关接口，返回转换后的字符串。
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun postFollowForString(
    scope: CoroutineScope,
    path: String,
    tag: Any? = null,
    block: ((BodyRequest) -> Unit)? = null
): String? {
    val _request = NetRequestHelper.newBodyRequest(scope)
    _request.setPath(path)
    _request.method = Method.POST
    NetRequestHelper.bindBodyRequest(scope.coroutineContext, CoroutineExceptionHandler, _request, tag)
    block?.invoke(_request)
    NetConfig.requestInterceptor?.interceptor(_request)
    val _response = NetCalls.executeBodyRequest(
        _request,
        NetRequestHelper.buildTypedRequest(String::class.java, _request.okHttpRequest, _request)
    )
    return try {
        val type = typeOf<String>().javaType
        // The cast to String? lets a null conversion result pass through as null.
        _response.request.converter().onConvert<String>(type, _response) as String?
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(_response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
