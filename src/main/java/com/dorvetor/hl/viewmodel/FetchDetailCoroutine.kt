/*
 * Loads one dynamic's detail with a GET to the current host's /api/dynamic/detail, passing the id
 * as a parameter, and hands the parsed DynamicDetailData to the view model's detailData. Building,
 * interception, execution and conversion run in an IO-dispatched async block wrapped in
 * NetDeferred. The function suspends on await and updates the holder only after the network work
 * completes.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.hl.data.DynamicDetailData
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.ConverterErrorReporter
import unnamed.NetRequestHelper

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchDetail(viewModel: DynamicViewModel, id: Long) {
    val liveData = viewModel.detailData
    val host = ApiHostManager.getCurrentHost()
    val path = BuilderAppender.joinPath(host, "/api", "/dynamic/detail")

    val result =
        NetDeferred(
            async(context = Dispatchers.IO + SupervisorJob()) {
                val request = NetRequestHelper.createUrlRequest(this).apply {
                    setPath(path)
                    method = Method.GET
                    NetRequestHelper.setUrlCoroutineTag(coroutineContext, CoroutineExceptionHandler.Key, this, null)
                    // The id parameter is added before the request interceptor, so interceptors
                    // see it.
                    applyIdParam(id, this)
                    NetConfig.requestInterceptor?.interceptor(this)
                }
                val c = BuilderAppender.createTypedCall(DynamicDetailData::class.java, request.okHttpRequest, request)
                val response = BuilderAppender.executeUrlCall(request, c)
                try {
                    response.request.converter()
                        .onConvert(typeOf<DynamicDetailData>().javaType, response) as DynamicDetailData
                } catch (e: Throwable) {
                    // Cancellation and network errors escape through await, so update is never
                    // reached for them. Other converter failures are reported and produce null.
                    if (e is CancellationException || e is NetException) throw e
                    ConverterErrorReporter.reportConvertError(response, "An unexpected error occurred in the converter", e, 8)
                    null
                }
            },
        ).await()
    // When conversion failed, result is null and update receives null.
    liveData.update(result)
}

fun applyIdParam(id: Long, request: UrlRequest) {
    request.param("id", id)
}
