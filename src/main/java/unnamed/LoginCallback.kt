/*
 * The class handles login-screen events, chosen by caseId. These are the IM token result (case 0),
 * the app token result (any unlisted case), loading GeetestConfig (case 11), and clicks that flip
 * the agreement checkbox, show or hide the password, open password reset, switch between account
 * and phone-code modes, or close the screen. Login ends through activity.completeLogin. That call
 * happens either directly or after the IM connection result reaches activity.onImConnected on the
 * UI thread. Every case returns Unit.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GeetestConfig
import com.dorvetor.hl.push.OppoPushManager
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.login.ResetPasswordActivity
import com.dorvetor.hl.viewmodel.LoginViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.MMKVUtil

class LoginCallback(
    val activity: LoginActivity,
    val caseId: Int
) : ResultCallback {
    override fun invoke(arg: Any?): Any {
        when (caseId) {
            // A non-blank IM token is cached and used to connect, and the connect result is passed
            // back on the UI thread to onImConnected together with that token. A null or blank
            // token skips the IM connection and finishes login at once.
            0 -> (arg as String?).let { imToken ->
                if (!imToken.isNullOrBlank()) {
                    AuthDebugLog.log("login.im_token.success", "imToken=${AuthDebugLog.token(imToken)}")
                    UserCache.instance.imToken = imToken
                    RongChatRoomManager.connect(imToken) { activity.runOnUiThread { activity.onImConnected(it, imToken) } }
                } else {
                    AuthDebugLog.log(
                        "login.im_token.empty",
                        "appToken=${UserCache.appTokenForLog(AuthDebugLog)}"
                    )
                    activity.completeLogin()
                }
            }
            1 -> (arg as LinearLayout).let {
                // Flipping the current value lets a tap anywhere on the row act like a tap on the
                // checkbox.
                activity.binding.cbAgreement.isChecked = !activity.binding.cbAgreement.isChecked
            }
            2 -> (arg as TextView).let {
                activity.startActivity(Intent(activity, ResetPasswordActivity::class.java))
            }
            3 -> (arg as TextView).let {
                // Cases 3, 6, 7 and 9 all switch to account mode, and cases 4 and 8 switch to
                // phone-code mode, each from a different view.
                activity.switchLoginMode(LoginMode.ACCOUNT)
            }
            4 -> (arg as TextView).let {
                activity.switchLoginMode(LoginMode.PHONE_CODE)
            }
            5 -> (arg as ImageView).let {
                activity.finish()
            }
            6 -> (arg as TextView).let {
                activity.switchLoginMode(LoginMode.ACCOUNT)
            }
            7 -> (arg as View).let {
                activity.switchLoginMode(LoginMode.ACCOUNT)
            }
            8 -> (arg as View).let {
                activity.switchLoginMode(LoginMode.PHONE_CODE)
            }
            9 -> (arg as View).let {
                activity.switchLoginMode(LoginMode.ACCOUNT)
            }
            10 -> (arg as ImageView).let {
                // The flag is flipped first so that updatePasswordVisibility reads the new value.
                activity.passwordVisible = !activity.passwordVisible
                activity.updatePasswordVisibility()
            }
            // A null config is replaced by a default GeetestConfig, so this case never stores
            // null.
            11 -> (arg as GeetestConfig?).let { config ->
                activity.geetestConfig = config ?: GeetestConfig()
            }
            else -> (arg as String?).let { token ->
                if (!token.isNullOrBlank()) {
                    AuthDebugLog.log("login.app_token.success", "token=${AuthDebugLog.token(token)}")
                    // A null or blank app token matches no branch, so neither token is touched and
                    // login does not complete. A valid token is stored, and any cached IM token is
                    // blanked.
                    UserCache.instance.token = token
                    UserCache.instance.imToken = ""
                    // Reset to false here; LoginActivity.onImConnected reads this flag to allow one IM
                    // reconnect retry before giving up.
                    activity.agreementAccepted = false
                    // When the view model has a pending bind-phone prompt, three MMKV keys are
                    // written: a "1" marker, the current foreground id as a string, and an empty
                    // user id.
                    if ((activity.viewModel as LoginViewModel).pendingBindPhonePrompt) {
                        MMKVUtil.putString("bind_phone_prompt_after_account_register", "1")
                        MMKVUtil.putString(
                            "bind_phone_prompt_skip_foreground_id",
                            TyApplication.foregroundId.get().toString()
                        )
                        MMKVUtil.putString("bind_phone_prompt_user_id", "")
                    }
                    (activity.viewModel as LoginViewModel).syncWelcomeMessage()
                    // All three push helpers get the activity and true to sync their registration
                    // ids before completeLogin runs.
                    XiaomiPushHelper.syncRegId(activity, true)
                    VivoPushHelper.syncRegId(activity, true)
                    OppoPushManager.syncRegIdIfNeeded(activity, true)
                    activity.completeLogin()
                }
            }
        }
        return Unit
    }
}
