// Stand-in for com.drake.net (Net), handing on to OkHttp: the shared client and its settings.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    /** Prefix for request paths that are not full URLs. */
    var host: String = ""
    lateinit var app: Context
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter.DEFAULT
    var requestInterceptor: RequestInterceptor? = null
    /** When set, failed requests are written to the log. */
    var debug: Boolean = false

    /** Builds [okHttpClient] from [config]; the okhttp extensions called inside it set the fields above. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        context?.let { app = it.applicationContext ?: it }
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
