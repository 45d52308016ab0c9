/*
 * Handles clicks and results on the settings screen, where kind picks the case. Kind 0 ends the
 * local session: it turns off the permanent notification, disconnects chat, blanks both tokens and
 * drops the user, then shows a toast, opens login and finishes. The last case only asks for
 * confirmation and calls the view model's logout. Password change and blacklist go to login when
 * logged out, while cancel-account opens LoginActivity through startPage instead.
 */
package unnamed

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.login.ResetPasswordActivity
import com.dorvetor.hl.ui.mine.BlacklistActivity
import com.dorvetor.hl.ui.mine.CancelAccountActivity
import com.dorvetor.hl.ui.mine.MineSettingActivity
import com.dorvetor.hl.ui.mine.PushSettingActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.startPage
import com.dorvetor.tybase.view.CommonDialogShowUtils
import unnamed.ResourceUtils as ShyBroadcastReceiver

class MineSettingClickHandler(val activity: MineSettingActivity, val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The result is never checked, so the session is cleared on true, false or null
                // alike.
                val logoutResult = arg as Boolean?
                AppKeepAlive.setPermanentNotification(activity, false)
                RongChatRoomManager.disconnect()
                UserCache.instance.token = ""
                UserCache.instance.imToken = ""
                UserCache.instance.user = null
                ShyBroadcastReceiver.getString(R.string.minesettingactivity_code_text_1).showToast()
                LoginActivity.Companion.startLoginActivity(activity, false)
                activity.finish()
            }
            1 -> {
                val backView = arg as ImageView
                activity.finish()
            }
            2 -> {
                val changePasswordItem = arg as ConstraintLayout
                if (UserCache.isLoggedOut()) {
                    LoginActivity.Companion.startLoginActivity(activity, false)
                } else {
                    // ResetPasswordActivity is opened with extra_change_password set to true.
                    activity.startActivity(Intent(activity, ResetPasswordActivity::class.java).putExtra("extra_change_password", true))
                }
            }
            3 -> {
                val cancelAccountItem = arg as ConstraintLayout
                if (UserCache.isLoggedOut()) {
                    activity.startPage(LoginActivity::class.java)
                } else {
                    activity.startPage(CancelAccountActivity::class.java)
                }
            }
            4 -> {
                val pushSettingItem = arg as ConstraintLayout
                // Push settings open without any login check, unlike the other items.
                activity.startPage(PushSettingActivity::class.java)
            }
            5 -> {
                val blacklistItem = arg as ConstraintLayout
                if (UserCache.isLoggedOut()) {
                    LoginActivity.Companion.startLoginActivity(activity, false)
                } else {
                    activity.startActivity(Intent(activity, BlacklistActivity::class.java))
                }
            }
            else -> {
                val logoutButton = arg as TextView
                val status = ShyBroadcastReceiver.getString(R.string.cancelaccountactivity_code_text_3)
                val message = ShyBroadcastReceiver.getString(R.string.minesettingactivity_code_text_2)
                // The confirm action only starts the logout request; clearing the session is left
                // to kind 0.
                CommonDialogShowUtils.showConfirmDialog(activity, status, message, { activity.viewModel.logout() })
            }
        }
    }
}
