/*
 * Performs a POST to the given path and decodes the body as a map from String to Boolean. It
 * follows the same order as the other request helpers: create, bind to the scope's context and
 * tag, apply the caller's block, run the global interceptor, record the expected type, execute,
 * and convert. Cancellation and NetException escape; any other converter failure is reported with
 * the response and yields null.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.ConverterErrorReporter
import unnamed.NetCalls
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun postLikeForMap(
    scope: CoroutineScope,
    path: String,
    tag: Any? = null,
    block: ((BodyRequest) -> Unit)? = null
): Map<String, Boolean>? {
    val _request = NetRequestHelper.newBodyRequest(scope)
    _request.setPath(path)
    _request.method = Method.POST
    NetRequestHelper.bindBodyRequest(scope.coroutineContext, CoroutineExceptionHandler, _request, tag)
    block?.invoke(_request)
    NetConfig.requestInterceptor?.interceptor(_request)
    // The expected type is stored on the OkHttp request before execution and matches the type
    // passed to onConvert below.
    _request.okHttpRequest.setKType(typeOf<Map<String, Boolean>>())
    val _response =
        NetCalls.executeBodyRequest(_request, _request.buildRequest())
    return try {
        val type = typeOf<Map<String, Boolean>>().javaType
        @Suppress("UNCHECKED_CAST")
        _response.request.converter().onConvert<Map<String, Boolean>>(
            type,
            _response
        ) as Map<String, Boolean>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(
            _response,
            "An unexpected error occurred in the converter",
            e,
            8
        )
        null
    }
}
