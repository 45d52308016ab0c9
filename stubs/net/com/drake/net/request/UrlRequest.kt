// Stand-in for com.drake.net (Net), handing on to OkHttp: a request whose params go in the query.
package com.drake.net.request

open class UrlRequest : BaseRequest() {
    override fun param(name: String, value: String?) {
        value ?: return
        val url = httpUrl ?: throw IllegalStateException("Set the path before params")
        url.addQueryParameter(name, value)
    }
}
