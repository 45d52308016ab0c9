/*
 * Sends a GET request for the given path and returns its body converted to AppConfig. The request
 * is tied to the calling coroutine's context and tag and changed by the caller's block before the
 * global request interceptor runs, so the interceptor sees those changes. Cancellation and network
 * exceptions propagate, and any other converter failure is reported and returns null.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.dorvetor.tybase.model.AppConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchAppConfig(path: String, tag: Any? = null, block: (UrlRequest.() -> Unit)? = null): AppConfig? {
    val nr = NetRequestHelper.urlRequest(this)
    nr.setPath(path)
    nr.method = Method.GET
    NetRequestHelper.attachContext(coroutineContext, CoroutineExceptionHandler.Key, nr, tag)
    block?.invoke(nr)
    NetConfig.requestInterceptor?.interceptor(nr)
    val response = NetRequestHelper.execute(nr, NetRequestHelper.buildTypedRequest(AppConfig::class.java, nr.okHttpRequest, nr))
    return try {
        response.request.converter().onConvert<AppConfig>(typeOf<AppConfig>().javaType, response) as AppConfig
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e)
        null
    }
}
