package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response

/**
 * The steps Net's inline Get/Post expand to, as the app's copies of them call them: a new request, the caller's tag, the
 * OkHttp request built with its result type, the call on Net's client, and URL parts joined. The copies call each step
 * by several names; the other names below stand for these.
 */
object NetRequestHelper {
    fun urlRequest(scope: CoroutineScope) = UrlRequest()

    fun bodyRequest(scope: CoroutineScope) = BodyRequest()

    /** Keeps [tag] on the request; Net also files it under the context's [key] element to cancel it by group. */
    fun attachContext(context: CoroutineContext, key: CoroutineContext.Key<*>, request: BaseRequest, tag: Any?) {
        request.okHttpRequest.tag(tag)
    }

    /** Builds [request], carrying its result [type] as Net's converters may read it. */
    fun buildTypedRequest(type: Class<*>, builder: Request.Builder, request: BaseRequest): Request {
        builder.setKType(KClassMapper.typeOf(type))
        return request.buildRequest()
    }

    /** Runs [call] on Net's client; not reaching the server is a NetException, as Net reports it. */
    fun execute(request: BaseRequest, call: Request): Response = try {
        NetConfig.okHttpClient.newCall(call).execute()
    } catch (e: IOException) {
        throw e as? NetException ?: NetException(call, "${e.javaClass.simpleName}: ${e.message}", e)
    }

    @JvmStatic
    fun concat(vararg parts: Any?) = parts.joinToString("")

    val newUrlRequest = ::urlRequest
    val createUrlRequest = ::urlRequest
    val newBodyRequest = ::bodyRequest
    val createBodyRequest = ::bodyRequest
    val createRequest = ::bodyRequest
    val addCoroutineContext = ::attachContext
    val addBodyCoroutineContext = ::attachContext
    val applyBodyContext = ::attachContext
    val applyUrlContext = ::attachContext
    val applyContextAndTag = ::attachContext
    val attachCoroutine = ::attachContext
    val attachTag = ::attachContext
    val attachToContext = ::attachContext
    val bindRequest = ::attachContext
    val bindBodyRequest = ::attachContext
    val bindUrlRequest = ::attachContext
    val setCoroutineTag = ::attachContext
    val setUrlCoroutineTag = ::attachContext
    val buildTypedBodyRequest = ::buildTypedRequest
    val buildTypedUrlRequest = ::buildTypedRequest
    val buildCall = ::buildTypedRequest
    val createCall = ::buildTypedRequest
    val createTypedCall = ::buildTypedRequest
    val newCall = ::buildTypedRequest
    val prepareCall = ::buildTypedRequest
    val prepareOkHttpRequest = ::buildTypedRequest
    val responseType = ::buildTypedRequest
    val executeCall = ::execute
    val executeBodyCall = ::execute
    val executeBodyRequest = ::execute
    val executeUrlCall = ::execute
    val executeUrlRequest = ::execute
    fun concatWithId(vararg parts: Any?) = concat(*parts)
    fun joinPath(vararg parts: Any?) = concat(*parts)
    fun joinPaths(vararg parts: Any?) = concat(*parts)
    fun joinUrl(vararg parts: Any?) = concat(*parts)
    fun appendPaths(vararg parts: Any?) = concat(*parts)
}

typealias BuilderAppender = NetRequestHelper
typealias NetRequestSupport = NetRequestHelper
typealias NetCalls = NetRequestHelper
typealias NetUtils = NetRequestHelper
typealias NetCallExecutor = NetRequestHelper
typealias ConvertFailures = ConverterErrorReporter
typealias TypeProjectionFactory = KTypeProjection

/** A converter failure other than cancellation or a NetException: thrown as a ConvertException, as Net does. */
object ConverterErrorReporter {
    /** [defaults] is the default-argument mask the compiled call passed. */
    fun report(response: Response, message: String?, throwable: Throwable?, defaults: Int = 8): Nothing =
        throw ConvertException(response, message, throwable)

    val reportConvertError = ::report
    val reportConverterError = ::report
}
