/*
 * Fetches the app config with a GET on the given path and converts the response into an AppConfig.
 * The request gets the coroutine context and tag first, then the caller's block, then the global
 * interceptor. The interceptor therefore sees the caller's changes. Cancellation and NetException
 * propagate to the caller, and any other converter failure is reported and turns into null.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.AppConfig
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.requestAppConfig(path: String, tag: Any?, block: ((UrlRequest) -> Unit)?): AppConfig? {
    val request = NetRequestHelper.urlRequest(this)
    request.setPath(path)
    request.method = Method.GET
    NetRequestHelper.attachContext(this.coroutineContext, CoroutineExceptionHandler, request, tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    val response = NetRequestHelper.execute(request, NetRequestHelper.buildTypedRequest(AppConfig::class.java, request.okHttpRequest, request))
    return try {
        // The unchecked cast fails inside this try when the converter yields another type, so that
        // failure also ends in the reporting branch.
        response.request.converter().onConvert<AppConfig>(typeOf<AppConfig>(), response) as AppConfig
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: NetException) {
        throw exception
    } catch (exception: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", exception, 8)
        null
    }
}
