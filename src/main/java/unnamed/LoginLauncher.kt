/*
 * Logs an auth debug point with a stack trace and whether a token is cached, then opens the login
 * screen, passing a flag that says whether to open the main screen after login.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.AuthDebugLog

object LoginLauncher {
    fun startLoginActivity(context: Context, openMainAfterLogin: Boolean) {
        AuthDebugLog.log(
            point = "login.start",
            detail = "openMainAfterLogin=$openMainAfterLogin, currentToken=${if (UserCache.getInstance().token.isNullOrEmpty()) "empty" else "present"}",
            withStack = true
        )
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("extra_open_main_after_login", openMainAfterLogin)
        context.startActivity(intent)
    }
}
