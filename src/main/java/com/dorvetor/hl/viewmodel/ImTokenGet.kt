/*
 * Builds a GET request on this scope, lets the caller's block and then any global interceptor
 * adjust it, executes it, and converts the body to ImTokenData. Cancellation and network
 * exceptions reach the caller unchanged, while any other failure during conversion is reported
 * together with the response and turned into a null result.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.ImTokenData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.NetRequestHelper
import java.util.concurrent.CancellationException

// Sends a GET request and converts the response body to ImTokenData.
internal suspend fun CoroutineScope.getImToken(path: String, tag: Any?, block: (UrlRequest.() -> Unit)?): ImTokenData? {
    val _request = NetRequestHelper.newUrlRequest(this)
    _request.setPath(path)
    _request.method = Method.GET
    // Context and tag are attached before the caller's block runs, so the block works on a request
    // that is already set up.
    NetRequestHelper.applyUrlContext(coroutineContext, CoroutineExceptionHandler.Key, _request, tag)
    block?.invoke(_request)
    // The interceptor runs after the block, so it sees the caller's parameters before the request
    // is built.
    NetConfig.requestInterceptor?.interceptor(_request)
    val response = BuilderAppender.executeUrlRequest(
        _request,
        BuilderAppender.buildTypedUrlRequest(ImTokenData::class.java, _request.okHttpRequest, _request)
    )
    try {
        val convertCallback = KTypeFactory.toJavaType(KClassMapper.typeOf(ImTokenData::class.java), false)
        // The non-null cast means a null converter result throws inside this try, which is then
        // reported below and returns null.
        return response.request.converter().onConvert<ImTokenData>(convertCallback, response) as ImTokenData
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (error: Throwable) {
        ConverterErrorReporter.reportConvertError(
            response,
            "An unexpected error occurred in the converter",
            error,
            8,
        )
        return null
    }
}
