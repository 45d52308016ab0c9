// Stand-in for com.drake.net (Net), handing on to OkHttp: request helpers and the call itself.
package com.drake.net.request

import android.util.Log
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import okhttp3.Request

/** Keeps the expected result type on the request, for converters that read it. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

fun Request.converter(): NetConverter = NetConfig.converter

/** Runs the request on [NetConfig.okHttpClient] and converts the response to [type]. */
@OptIn(ExperimentalStdlibApi::class)
@PublishedApi
internal fun <M> BaseRequest.execute(type: KType): M {
    okHttpRequest.setKType(type)
    val request = buildRequest()
    try {
        val response = try {
            NetConfig.okHttpClient.newCall(request).execute()
        } catch (e: NetException) {
            throw e
        } catch (e: IOException) {
            throw NetException(request, "${e.javaClass.simpleName}: ${e.message}", e)
        }
        val result = try {
            request.converter().onConvert<Any?>(type.javaType, response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        if (result == null && !type.isMarkedNullable) throw ConvertException(response, "The converter returned null for $type")
        @Suppress("UNCHECKED_CAST")
        return result as M
    } catch (e: NetException) {
        if (NetConfig.debug) Log.e("Net", "${request.method} ${request.url} failed", e)
        throw e
    }
}
