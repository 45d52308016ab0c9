/*
 * Wraps each OkHttp call to track the health of the current API host and to spot responses that
 * mean the login session is gone. For requests to the host ApiHostManager currently names, a 5xx
 * status or a thrown exception counts as a host failure. Any other status resets the failure count
 * and records that host as last_ok_host. After a response arrives, its body is peeked by
 * parseResult. If the body reports a login error, the request token is passed to
 * SessionInvalidHandler, unless the request carried no token or targets the push API.
 */
package unnamed

import com.dorvetor.tybase.utils.AuthDebugLog
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class AuthInterceptor : Interceptor {
    companion object {
        /**
         * Only the first 8192 bytes are read, so a longer body is cut off and its JSON parsing
         * throws, which yields the default AuthResult. needsSession is true only when code is
         * exactly "error" and msg contains one of four login phrases.
         */
        fun parseResult(response: Response): AuthResult {
            return runCatching {
                //use peekBody，避免 response.body().string() 消耗 stream
                val body = response.peekBody(8192).string()
                if (body.isBlank()) return@runCatching AuthResult()
                val json = JSONObject(body)
                val code = json.optString("code", "")
                val msg = json.optString("msg", "")
                if (code != "error") return@runCatching AuthResult(code = code, msg = msg)
                AuthResult(
                    code = code,
                    msg = msg,
                    needsSession = msg.contains("请先登录") ||
                        msg.contains("登录已过期") ||
                        msg.contains("登录失效") ||
                        msg.contains("重新登录")
                )
            }.getOrDefault(AuthResult())
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.host
        val normalized = ApiHostManager.getCurrentHost()
            .removePrefix("https://")
            .removePrefix("http://")
            .substringBefore('/')
            .substringBefore(':')
        // Requests to any other host leave ApiHostManager's state untouched.
        val isApiHost = url == normalized
        val requestToken = request.header("token").orEmpty()
        val requestHasToken = requestToken.isNotBlank()
        try {
            val response = chain.proceed(request)
            if (isApiHost) {
                if (response.code in 500..599) {
                    ApiHostManager.onHostFailure()
                } else {
                    // Any non-5xx status, including 4xx, counts as the host answering.
                    // last_ok_host is written only when it differs, which avoids redundant storage
                    // writes.
                    ApiHostManager.failureCount.set(0)
                    val host = ApiHostManager.getCurrentHost()
                    if (ApiHostManager.storage().decodeString("last_ok_host", "") != host) {
                        ApiHostManager.storage().encode("last_ok_host", host)
                    }
                }
            }

            // A 401 or 403 is only logged here; session invalidation depends on the parsed body,
            // not on the HTTP status.
            if (requestHasToken && response.code in listOf(401, 403)) {
                AuthDebugLog.log(
                    "api.http_auth_error",
                    "source=${request.method} ${request.url.encodedPath}, http=${response.code}, requestToken=${AuthDebugLog.token(requestToken)}"
                )
            }
            val parsed = parseResult(response)
            val message = parsed.msg
            if (parsed.needsSession) {
                val path = request.url.encodedPath
                val isPushApi = path == "/api/push" || path.startsWith("/api/push/")
                val source = "${request.method} ${request.url.encodedPath}"
                val reason = "source=$source, http=${response.code}, code=${parsed.code}, msg=$message, pushApi=$isPushApi, requestToken=${AuthDebugLog.token(requestToken)}"
                // The branch order decides the outcome: a request without a token is only logged,
                // even on the push API. The session is invalidated only for a request that carries
                // a token and is not a push call.
                when {
                    !requestHasToken -> {
                        AuthDebugLog.log("api.invalid_token.no_request_token", reason)
                    }
                    isPushApi -> {
                        AuthDebugLog.log("api.invalid_token.ignored_push", reason)
                    }
                    else -> {
                        AuthDebugLog.log("api.invalid_token.trigger_session", reason)
                        SessionInvalidHandler.handleInvalidSession(requestToken, source, message)
                    }
                }
            }
            return response
        } catch (e: Exception) {
            if (isApiHost) ApiHostManager.onHostFailure()
            throw e
        }
    }
}
