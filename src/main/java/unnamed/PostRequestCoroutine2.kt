/*
 * Sends a POST request inside the caller's scope and converts the response to a String. The
 * request is built, given its context and tag, adjusted by block and the global interceptor,
 * executed and then converted.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * 扩展函数：在协程作用域内发送 POST 请求并返回结果。
 *
 * [path] 请求路径，[tag] 请求标签，[block] 请求配置回调。
 *
 * 使用 NetRequestHelper 构建 POST 请求，执行后用请求的转换器把响应转换为 String；
 * 转换器抛出的非取消、非 NetException 异常会交给 ConvertErrorHelper 处理并返回 null。
 */
internal suspend fun CoroutineScope.PostRequestCoroutine2(
    path: String, tag: Any?, block: ResultCallback?
): String? {
    val request = NetRequestHelper.createRequest(this).apply {
        setPath(path)
        this.method = Method.POST
    }
    NetRequestHelper.attachContext(this.coroutineContext, CoroutineExceptionHandler.Key, request, tag)
    // block runs after the context is attached and before the interceptor, so the interceptor sees
    // block's changes.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    val response = NetRequestHelper.execute(
        request,
        NetRequestHelper.prepareOkHttpRequest(String::class.java, request.okHttpRequest, request)
    )
    return try {
        response.request.converter().onConvert<String>(KTypeFactory.createType(String::class, false), response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        ConverterErrorReporter.report(response, "An unexpected error occurred in the converter", e, 8)
        null
    }
}
