/*
 * Acts as a single function object whose action number picks one mine-page callback: opening
 * pages, filling the profile header from an observed user, reacting to an update-check result,
 * clearing the login, and showing confirm or teen-mode dialogs. Only actions 2 (user info) and 3
 * (update info) read the invoke argument; the rest ignore it, and every branch returns Unit.
 * Confirm dialogs hand their outcome to MinePageDialogCallback, with selector 0 from action 6 and
 * selector 1 from action 12.
 */
package unnamed

import android.content.Intent
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.databinding.FragmentMinePageBinding
import com.dorvetor.hl.ui.login.ResetPasswordActivity
import com.dorvetor.hl.ui.mine.AboutUsActivity
import com.dorvetor.hl.ui.mine.BlacklistActivity
import com.dorvetor.hl.ui.mine.CancelAccountActivity
import com.dorvetor.hl.ui.mine.FeedbackActivity
import com.dorvetor.hl.ui.mine.MinePageFragment
import com.dorvetor.hl.ui.mine.ProfileEditActivity
import com.dorvetor.hl.ui.mine.PushSettingActivity
import com.dorvetor.hl.ui.mine.UserQrCodeActivity
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.model.UpdateInfo
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.startPage
import com.dorvetor.tybase.view.CommonDialogShowUtils

/** Click and observer callbacks of the mine page, selected by [action]. */
class MinePageActionHandler(private val fragment: MinePageFragment, private val action: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (action) {
            0 -> {
                // Actions 0, 1, 7 and 8 go through startPageIfLoggedIn. Action 10 and the else
                // branch call startPage directly, with no login check in this code.
                fragment.startPageIfLoggedIn(ProfileEditActivity::class.java)
            }

            1 -> {
                fragment.startPageIfLoggedIn(CancelAccountActivity::class.java)
            }

            2 -> {
                // When logged out, the view is reset through updateUserInfoView whatever arg
                // holds. A null user while logged in leaves the header unchanged.
                val user = arg as UseInfo?
                if (!MinePageFragment.isLoggedIn()) {
                    fragment.updateUserInfoView()
                } else if (user != null) {
                    // A blank resolved avatar URL falls back to a fixed default image. The same
                    // value is reused below for the chat-room user, so both show the same picture.
                    val avatar = UrlUtils.fullUrl(user.avatarImg).let {
                        if (it.isBlank()) "https://down.example/official/default-avatar/default_avatar.png" else it
                    }
                    (fragment.binding as FragmentMinePageBinding).ivHead.loadImg(
                        avatar,
                        shouldResizeBitmap = true
                    )
                    (fragment.binding as FragmentMinePageBinding).tvName.text =
                        if (user.nickname.isBlank()) "用户" else user.nickname
                    (fragment.binding as FragmentMinePageBinding).tvDesc.text = fragment.getString(
                        R.string.mine_account_format,
                        MinePageFragment.Companion.displayAccount(user)
                    )
                    // The chat-room identity is refreshed only while RongChatRoomManager reports a
                    // connection; otherwise this step is skipped. It uses the same blank-nickname
                    // fallback as the name label.
                    RongChatRoomManager.takeIf { it.isConnected() }?.apply {
                        setCurrentUser(
                            currentUserId,
                            if (user.nickname.isBlank()) "用户" else user.nickname,
                            avatar
                        )
                    }
                }
            }

            3 -> {
                // A null result shows one toast and a result with hasUpdate false shows another.
                // Only an available update opens the dialog.
                val info = arg as UpdateInfo?
                if (info == null) {
                    showToast(ResourceUtils.getString(R.string.minepagefragment_code_text_1))
                } else if (!info.hasUpdate) {
                    showToast(ResourceUtils.getString(R.string.minepagefragment_code_text_2))
                } else {
                    fragment.requireContext().showUpdateDialog(info)
                }
            }

            4 -> {
                // The permanent notification is switched off and the IM link disconnected before
                // the cached tokens and user are cleared. The login screen then starts and the
                // host activity finishes, so the page behind it is closed.
                AppKeepAlive.setPermanentNotification(fragment.requireContext(), false)
                RongChatRoomManager.disconnect()
                UserCache.instance.token = ""
                UserCache.instance.imToken = ""
                UserCache.instance.user = null
                showToast(ResourceUtils.getString(R.string.minesettingactivity_code_text_1))
                LoginLauncher.startLoginActivity(fragment.requireContext(), false)
                fragment.activity?.finish()
            }

            5 -> {
                // Logged-out users are sent to login instead of the blacklist page; action 12
                // repeats the same check.
                if (UserCache.isLoggedOut()) {
                    LoginLauncher.startLoginActivity(fragment.requireContext(), false)
                } else {
                    fragment.requireContext().startActivity(
                        Intent(
                            fragment.requireContext(),
                            BlacklistActivity::class.java
                        )
                    )
                }
            }

            6 -> {
                // This only shows the confirmation; what happens on confirm is left to
                // MinePageDialogCallback with selector 0.
                CommonDialogShowUtils.showConfirmDialog(
                    fragment.requireContext(),
                    ResourceUtils.getString(R.string.cancelaccountactivity_code_text_3),
                    ResourceUtils.getString(R.string.minesettingactivity_code_text_2),
                    MinePageDialogCallback(fragment, 0)
                )
            }

            7 -> {
                fragment.startPageIfLoggedIn(UserQrCodeActivity::class.java)
            }

            8 -> {
                fragment.startPageIfLoggedIn(FeedbackActivity::class.java)
            }

            9 -> {
                // The current teen-mode flag is read from MMKV, defaulting to false when it was
                // never stored, and is handed to the dialog binder.
                val enabled = MMKVUtil.getBoolean("mine_teen_mode_enabled", false)
                CustomDialog.show(TeenModeDialogBinder(fragment, enabled)).setCancelable(true)
                    .setMaskColor(fragment.requireContext().getColor(com.dorvetor.tybase.R.color.color_50000000))
                    .show()
            }

            10 -> {
                fragment.startPage(AboutUsActivity::class.java)
            }

            11 -> {
                (fragment.viewModel as MineViewModel).checkUpdate(
                    if ("yyb".isBlank()) "official" else "yyb",
                    "1.0.0",
                    100,
                    "com.hlim.huil0505"
                )
            }

            12 -> {
                if (UserCache.isLoggedOut()) {
                    LoginLauncher.startLoginActivity(fragment.requireContext(), false)
                } else {
                    // A user without a phone number is first prompted to bind one (selector 1).
                    // Otherwise the reset-password screen opens with the change-password extra set
                    // to true.
                    val phone = UserCache.instance.user?.phone
                    if (phone.isNullOrBlank()) {
                        CommonDialogShowUtils.showConfirmDialog(
                            fragment.requireContext(),
                            ResourceUtils.getString(R.string.login_phone_bind_prompt_title),
                            ResourceUtils.getString(R.string.login_phone_bind_prompt_content),
                            MinePageDialogCallback(fragment, 1),
                            confirmButtonText = ResourceUtils.getString(R.string.login_phone_bind_prompt_confirm)
                        )
                    } else {
                        fragment.requireContext().startActivity(
                            Intent(
                                fragment.requireContext(),
                                ResetPasswordActivity::class.java
                            ).putExtra("extra_change_password", true)
                        )
                    }
                }
            }

            else -> {
                // Any action number not listed above, including negative ones, opens push
                // settings.
                fragment.startPage(PushSettingActivity::class.java)
            }
        }
        return Unit
    }
}
