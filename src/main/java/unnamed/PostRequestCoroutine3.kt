/*
 * Sends a POST request to path and returns the response body converted to a String. A helper
 * builds the request, which is tied to the caller's coroutine context and tag, then adjusted first
 * by the optional block and then by the global request interceptor. The request is executed and
 * its response is passed to the request's converter.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class PostRequestCoroutine3(
    private val path: String,
    private val tag: Any?,
    private val block: ResultCallback?
) {
    suspend fun CoroutineScope.invoke(): String? {
        val request = NetRequestHelper.bodyRequest(this).apply {
            setPath(path)
            method = Method.POST
            NetRequestHelper.attachContext(
                this@invoke.coroutineContext,
                CoroutineExceptionHandler.Key,
                this,
                tag,
            )
            block?.invoke(this)
            // The global interceptor runs after block, so it sees the changes the block made.
            NetConfig.requestInterceptor?.interceptor(this)
        }

        val call = NetRequestHelper.createCall(String::class.java, request.okHttpRequest, request)
        val response = NetRequestHelper.execute(request, call)
        return try {
            response.request.converter()
                .onConvert<String>(typeOf<String>(), response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            // Cancellation and network exceptions propagate to the caller; any other converter
            // failure is reported and yields null.
            throw e
        } catch (t: Throwable) {
            ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", t, 8)
            null
        }
    }
}
