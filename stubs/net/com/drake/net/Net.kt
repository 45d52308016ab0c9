// Stand-in for com.drake.net (Net), handing on to OkHttp: the request verbs the app uses.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.execute
import com.drake.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/** GET [path] on the IO dispatcher and convert the body to [M]; failures surface at await. */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null,
): NetDeferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    UrlRequest().prepare(path, Method.GET, tag, block).execute<M>(typeOf<M>())
})

/** POST [path] (form or multipart body from the params) and convert the body to [M]. */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): NetDeferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    BodyRequest().prepare(path, Method.POST, tag, block).execute<M>(typeOf<M>())
})

/** The caller's block runs first, then the global interceptor, so it sees the final params. */
@PublishedApi
internal fun <R : BaseRequest> R.prepare(path: String, method: Method, tag: Any?, block: (R.() -> Unit)?): R {
    setPath(path)
    this.method = method
    tag?.let { okHttpRequest.tag(it) }
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    return this
}
