// Stand-in for com.drake.net (Net), handing on to OkHttp: a request being built.
package com.drake.net.request

import com.drake.net.NetConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

abstract class BaseRequest {
    open var method: Method = Method.GET
    /** Headers, tags and the rest of the OkHttp request; url and method are set by [buildRequest]. */
    val okHttpRequest: Request.Builder = Request.Builder()
    var httpUrl: HttpUrl.Builder? = null

    /** A path that is not a full http(s) URL is resolved against [NetConfig.host]. */
    fun setPath(path: String?) {
        val p = path.orEmpty()
        val url = if (p.startsWith("http://", true) || p.startsWith("https://", true)) p else NetConfig.host + p
        httpUrl = (url.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid request url: $url")).newBuilder()
    }

    /** Null values are left out. */
    abstract fun param(name: String, value: String?)
    fun param(name: String, value: Number?) = param(name, value?.toString())
    fun param(name: String, value: Boolean?) = param(name, value?.toString())

    fun setHeader(name: String, value: String) {
        okHttpRequest.header(name, value)
    }

    open fun buildRequest(): Request {
        val url = httpUrl ?: throw IllegalStateException("Request path not set")
        return okHttpRequest.url(url.build()).method(method.name, null).build()
    }
}
