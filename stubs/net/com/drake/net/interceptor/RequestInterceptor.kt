// Stand-in for com.drake.net (Net), handing on to OkHttp: a hook run on each request before it is sent.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
