/*
 * Posts to the given path and reads the response back as a String, with the caller's block filling
 * in the body. The steps run in a fixed order: path, method, tag, block, global interceptor, then
 * execution.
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
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.NetRequestHelper

internal suspend fun CoroutineScope.postSetGroupAllMute(path: String, tag: Any?, block: ((BodyRequest) -> Unit)?): String? {
    val request = NetRequestHelper.createBodyRequest(this)
    request.setPath(path)
    request.method = Method.POST
    NetRequestHelper.attachTag(this.coroutineContext, CoroutineExceptionHandler, request, tag)
    block?.invoke(request)
    // Because the interceptor runs after the block, it can inspect or override whatever the block
    // added; a null interceptor is simply skipped.
    NetConfig.requestInterceptor?.interceptor(request)
    // Errors thrown while executing are not caught below and go straight to the caller.
    val response = BuilderAppender.execute(request, NetRequestHelper.responseType(String::class.java, request.okHttpRequest, request))
    try {
        val converter = response.request.converter()
        val type = KTypeFactory.create(KClassMapper.create(String::class.java), false)
        return converter.onConvert(type, response) as String?
    } catch (e: Throwable) {
        // Only conversion errors reach this branch. Cancellation and network errors are rethrown,
        // while anything else is reported along with the response and gives a null result.
        if (e is CancellationException || e is NetException) {
            throw e
        } else {
            val throwable = e
            val exception =
                "An unexpected error occurred in the converter"
            val cause = throwable
            ConverterErrorReporter.report(response, exception, cause, 8)
            return null
        }
    }
}
