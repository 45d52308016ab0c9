// Stand-in for com.drake.net (Net), handing on to OkHttp: logs each request and response when enabled.
package com.drake.net.interceptor

import android.util.Log
import com.drake.net.body.peekBytes
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** Subclasses shape the text; at most [requestByteCount] / [responseByteCount] body bytes are read. */
open class LogRecordInterceptor @JvmOverloads constructor(
    val enabled: Boolean,
    val requestByteCount: Long = 1024 * 1024,
    val responseByteCount: Long = 4 * 1024 * 1024,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (enabled) getRequestLog(request)?.let { Log.d(TAG, it) }
        val response = chain.proceed(request)
        if (enabled) getResponseLog(response)?.let { Log.d(TAG, it) }
        return response
    }

    @Throws(IOException::class)
    open fun getRequestLog(request: Request): String? =
        "${request.method} ${request.url}\n${request.body?.peekBytes(requestByteCount)?.utf8().orEmpty()}"

    @Throws(IOException::class)
    open fun getResponseLog(response: Response): String? =
        "${response.code} ${response.request.url}\n${response.body?.peekBytes(responseByteCount)?.utf8().orEmpty()}"

    private companion object {
        const val TAG = "NetLog"
    }
}
