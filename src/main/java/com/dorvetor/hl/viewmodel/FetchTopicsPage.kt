/*
 * Builds, sends and decodes one GET request for a page of topics. The request is bound to the
 * caller's coroutine context and tag, customized by the caller's block, passed through the global
 * interceptor, and then executed. The body is converted to DynamicPageData<DynamicTopic>;
 * converter failures other than cancellation and NetException are reported and turned into null.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dorvetor.hl.data.DynamicPageData
import com.dorvetor.hl.data.DynamicTopic
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.ConverterErrorReporter
import unnamed.NetCalls
import unnamed.NetRequestHelper

/**
 * 帖子分页拉取：仅负责发包与解析。
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun fetchTopicsPage(
    scope: CoroutineScope,
    path: String,
    tag: Any? = null,
    block: ((UrlRequest) -> Unit)? = null
): DynamicPageData<DynamicTopic>? {
    val _request = NetRequestHelper.newUrlRequest(scope)
    _request.setPath(path)
    _request.method = Method.GET
    NetRequestHelper.bindUrlRequest(scope.coroutineContext, CoroutineExceptionHandler, _request, tag)
    // The block runs before the interceptor, so the interceptor sees the parameters the caller
    // added.
    block?.invoke(_request)
    NetConfig.requestInterceptor?.interceptor(_request)
    _request.okHttpRequest.setKType(typeOf<DynamicPageData<DynamicTopic>>())
    // Execution sits outside the try, so errors thrown while sending reach the caller unchanged.
    val _response = NetCalls.executeUrlRequest(_request, _request.buildRequest())
    return try {
        val type = typeOf<DynamicPageData<DynamicTopic>>().javaType
        @Suppress("UNCHECKED_CAST")
        _response.request.converter()
            .onConvert<DynamicPageData<DynamicTopic>>(type, _response) as DynamicPageData<DynamicTopic>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(_response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
