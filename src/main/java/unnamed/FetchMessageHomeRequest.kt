/*
 * Returns a suspend block that sends a GET request to the given path and converts the response
 * into MessageHomeData. The block builds the request from the coroutine scope and attaches the
 * context and tag. It then applies the caller's block before the global interceptor, so the
 * interceptor sees the caller's settings. Cancellation and network exceptions propagate, and any
 * other converter failure is reported and yields null.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.hl.data.MessageHomeData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** GET request for [path] whose response is converted to [MessageHomeData]. */
@OptIn(ExperimentalStdlibApi::class)
fun fetchMessageHome(
    path: String,
    tag: Any? = null,
    block: (UrlRequest.() -> Unit)? = null
): suspend CoroutineScope.() -> MessageHomeData? = {
    val request = NetRequestHelper.urlRequest(this)
    request.setPath(path)
    request.method = Method.GET
    NetRequestHelper.attachContext(this.coroutineContext, CoroutineExceptionHandler.Key, request, tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    val response = NetRequestHelper.execute(request, NetRequestHelper.buildTypedRequest(MessageHomeData::class.java, request.okHttpRequest, request))
    try {
        // Converts using the full reflected type of MessageHomeData, and the result is cast to
        // that class.
        response.request.converter()
            .onConvert<MessageHomeData>(typeOf<MessageHomeData>().javaType, response) as MessageHomeData
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the catch-all below never swallows it.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Reports converter failures other than cancellation and NetException, together with the
        // response and cause, and the block returns null.
        ConverterErrorReporter.reportConverterError(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
