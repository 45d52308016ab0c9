/*
 * Clears the stored login once for each invalid-session report, with handling as an atomic gate.
 * Reports that arrive while the gate is set are only logged. A stale report reopens the gate and
 * returns. Otherwise the credentials are wiped, the IM connection is closed and a ReloginNotifier
 * is posted.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.dorvetor.hl.TyApplication
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.utils.AuthDebugLog
import java.util.concurrent.atomic.AtomicBoolean

object SessionInvalidHandler {
    @JvmField
    val handling = AtomicBoolean(false)

    @JvmStatic
    fun handleInvalidSession(invalidToken: String?, source: String?, serverMsg: String) {
        val currentToken = UserCache.instance.token
        // The atomic compareAndSet lets exactly one caller through when reports arrive at the same
        // time. On the clear path, this method leaves the flag set.
        if (!handling.compareAndSet(false, true)) {
            AuthDebugLog.log(
                "session_invalid.drop_already_handling",
                "source=$source, current=${AuthDebugLog.token(currentToken)}, invalid=${AuthDebugLog.token(invalidToken)}, serverMsg=$serverMsg"
            )
            return
        }

        AuthDebugLog.log(
            "session_invalid.handle_enter",
            "source=$source, current=${AuthDebugLog.token(currentToken)}, invalid=${AuthDebugLog.token(invalidToken)}, serverMsg=$serverMsg",
            true
        )

        // Trace: current "A" with invalid "B" is skipped. An invalid token that is null or blank
        // counts as matching any non-blank current token.
        if (currentToken.isNullOrBlank() || (!invalidToken.isNullOrBlank() && !currentToken.equals(invalidToken))) {
            AuthDebugLog.log(
                "session_invalid.skip_stale_token",
                "source=$source, current=${AuthDebugLog.token(currentToken)}, invalid=${AuthDebugLog.token(invalidToken)}"
            )
            handling.set(false)
            return
        }

        AuthDebugLog.log(
            "session_invalid.clear_login",
            "source=$source, token=${AuthDebugLog.token(currentToken)}, serverMsg=$serverMsg",
            true
        )
        UserCache.instance.token = ""
        UserCache.instance.imToken = ""
        UserCache.instance.user = null
        RongChatRoomManager.disconnect()

        // Posting to the main looper runs the notifier on the UI thread, whatever thread the
        // caller is on.
        Handler(Looper.getMainLooper()).post(
            ReloginNotifier(
                TyApplication.inst,
                "登录已失效，请重新登录",
                source,
                serverMsg,
                invalidToken
            )
        )
    }
}
