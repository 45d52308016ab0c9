/*
 * Builds a GET request tied to the calling coroutine, lets the caller's block and then the global
 * interceptor adjust it, executes it and converts the body to ImTokenData. Cancellation and
 * network exceptions reach the caller. Any other failure during conversion is reported and gives
 * null.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.ImTokenData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Sends a GET request to [path] and converts the response body into [ImTokenData].
 */
suspend fun CoroutineScope.fetchImTokenData(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?
): ImTokenData? {
    val request = NetRequestHelper.urlRequest(this)
    request.setPath(path)
    request.method = Method.GET
    NetRequestHelper.attachContext(this.coroutineContext, CoroutineExceptionHandler, request, tag)
    block?.invoke(request)

    // The interceptor runs after the caller's block, so it sees the final request. It is skipped
    // when none is configured.
    NetConfig.requestInterceptor?.interceptor(request)

    val response = NetRequestHelper.execute(request, NetRequestHelper.buildTypedRequest(ImTokenData::class.java, request.okHttpRequest, request))
    return try {
        // A converter result of another type fails the cast inside the try, so it is reported and
        // null is returned.
        val result = response.request.converter().onConvert<Any>(KTypeFactory.createType(ImTokenData::class, false), response)
        result as ImTokenData
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (throwable: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", throwable, 8)
        null
    }
}
