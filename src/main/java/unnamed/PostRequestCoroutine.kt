package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response

/**
 * POST 请求协程体：构建 [BodyRequest]、执行请求，并把响应转换为 String。
 */
internal suspend fun postRequestCoroutine(
    scope: CoroutineScope,
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Any?)?,
): String? {
    val req = NetRequestSupport.newBodyRequest(scope)
    req.setPath(path)
    req.method = Method.POST

    // The request is bound to this coroutine's context before the caller's block runs, so the
    // block works on the bound request.
    NetRequestSupport.bindRequest(scope.coroutineContext, CoroutineExceptionHandler.Key, req, tag)

    block?.invoke(req)

    // The global interceptor runs after the block, so it sees the path, method and params the
    // caller set.
    val interceptor = NetConfig.requestInterceptor
    interceptor?.interceptor(req)

    val response: Response = BuilderAppender.executeCall(
        req,
        NetRequestSupport.buildCall(String::class.java, req.okHttpRequest, req),
    )

    // Cancellation and network errors pass through unchanged; any other converter failure goes to
    // raiseConvertError with the response, and null is returned only if that call returns.
    return try {
        response.request.converter()
            .onConvert<String>(KTypeFactory.createType(String::class, false), response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
