/*
 * Sends a POST with a String reply through the same steps as the other group POST helpers, except
 * that the block is a plain function of BodyRequest. The request is bound to the receiver scope,
 * so its context and tag come from that scope before the block and the interceptor shape it. The
 * result is null when conversion fails unexpectedly.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import unnamed.ConverterErrorReporter
import unnamed.KClassMapper
import unnamed.KTypeFactory
import unnamed.ListUtils
import unnamed.NetRequestHelper

// Builds and executes a POST request, converting the response body to a String.
suspend fun CoroutineScope.removeGroupMemberPost(
    path: String, tag: Any?, block: ((BodyRequest) -> Unit)?
): String? {
    val request = NetRequestHelper.createBodyRequest(this)
    request.setPath(path)
    request.method = Method.POST
    NetRequestHelper.applyContextAndTag(
        this.coroutineContext,
        CoroutineExceptionHandler.Key,
        request,
        tag
    )
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)

    // The response keeps its request, which supplies the converter used below.
    val response = ListUtils.execute(request, NetRequestHelper.buildCall(String::class.java, request.okHttpRequest, request))

    return try {
        response.request.converter().onConvert(KTypeFactory.createType(KClassMapper.getKotlinClass(String::class.java), false), response) as String?
    } catch (e: CancellationException) {
        throw e
    } catch (e2: NetException) {
        throw e2
    } catch (e3: Throwable) {
        ConverterErrorReporter.report(
            response, "An unexpected error occurred in the converter",
            e3,
            8
        )
        null
    }
}
