/*
 * Fetches an IM token from the current API host and, when one arrives, caches it and connects IM
 * with it. reason only labels the log entries and the connect call.
 */
package unnamed

import android.util.Log
import com.drake.net.Get
import com.dorvetor.hl.TyApplication
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.utils.AuthDebugLog
import kotlinx.coroutines.CoroutineScope

internal class ImTokenFetcher(
    private val application: TyApplication,
    private val reason: String
) {
    /**
     * 从服务器获取 IM Token
     */
    suspend fun run(scope: CoroutineScope) {
        // A failed request is logged and becomes an empty token, and a null token field also
        // becomes empty. Both cases end at the blank check below.
        val token =
            runCatching {
                scope.Get<ImTokenData>(
                    "${ApiHostManager.getCurrentHost()}/api"
                        .plus("/im/gettoken")
                ).await()
                    .token
            }.getOrElse { e ->
                Log.w(TAG, "fetch IM token failed: $reason, ${e.message}")
                AuthDebugLog.log(
                    "app.im_token.fetch_failed",
                    "reason=$reason, appToken=${UserCache.appTokenForLog(AuthDebugLog)}, error=${e.message}",
                    error = e
                )
                ""
            }.orEmpty()
        // The in-progress flag is cleared before the outcome is checked, so it is reset on failure
        // and on success alike.
        application.imTokenFetching.set(false)
        if (token.isBlank()) {
            Log.w(TAG, "fetch IM token empty: $reason")
            AuthDebugLog.log(
                "app.im_token.fetch_empty",
                "reason=$reason, appToken=${UserCache.appTokenForLog(AuthDebugLog)}"
            )
            return
        }
        AuthDebugLog.log(
            "app.im_token.fetch_success",
            "reason=$reason, imToken=${AuthDebugLog.token(token)}"
        )
        // The token is cached before connectIm is called, and connectIm receives the reason with
        // /fetched appended.
        UserCache.getInstance().setImToken(token)
        application.connectIm(token, "$reason/fetched")
    }

    private companion object {
        const val TAG = "TyApplication"
    }
}
