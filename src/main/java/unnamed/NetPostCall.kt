/*
 * Sends a POST to path and returns the response body converted to a String. A body request is
 * built for this scope and tied to the coroutine context together with tag. It then goes to the
 * optional init callback and the global request interceptor before it runs, so both can change
 * anything set earlier.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.netPostCall(path: String, tag: Any?, init: ResultCallback?): String? {
    val request = NetRequestSupport.createBodyRequest(this)
    request.setPath(path)
    request.method = Method.POST
    NetRequestSupport.attachToContext(this.coroutineContext, CoroutineExceptionHandler.Key, request, tag)
    init?.invoke(request)
    val interceptor = NetConfig.requestInterceptor
    interceptor?.interceptor(request)
    val response = NetCallExecutor.execute(
        request,
        NetRequestSupport.newCall(String::class.java, request.okHttpRequest, request)
    )
    try {
        // The request's own converter turns the response into a String. Cancellation and
        // NetException pass through to the caller, while any other converter error is reported
        // through ConvertFailures and gives a null result.
        return response.request.converter().onConvert<String>(typeOf<String>().javaType, response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConvertFailures.report(response, "An unexpected error occurred in the converter", e, 8)
        return null
    }
}
