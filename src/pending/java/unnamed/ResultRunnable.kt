/*
 * The class carries the result of an async operation back to a screen or camera and applies it
 * when run; kind selects the case. The cases are: joining a group from contact search (0), QR scan
 * (6) or discovery (2); deleting a friend (1); dismissing a group (3); saving group text (4); the
 * IM connect result at login (5); and setting the torch (7). target holds the object each case
 * casts to, success is the outcome or requested state, and payload holds the group, message, token
 * or callback. If a target or payload does not match its kind, the cast throws ClassCastException
 * when run is called.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactSearchGroup
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.ui.contact.AddContactsActivity
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.ui.social.DiscoverGroupActivity
import com.dorvetor.hl.ui.social.GroupManageActivity
import com.dorvetor.hl.ui.social.GroupTextEditActivity
import com.dorvetor.hl.ui.social.QrScanActivity
import com.dorvetor.hl.viewmodel.LoginViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.showToast

class ResultRunnable(
    val kind: Int,
    val target: Any?,
    val success: Boolean,
    val payload: Any?
) : Runnable {
    /**
     * Argument order differs from the primary constructor, so ResultRunnable(activity, true, 3,
     * msg) gives kind 3, target activity, success true and payload msg.
     */
    constructor(
        activity: ShyBaseActivity,
        value: Boolean,
        selector: Int,
        data: Any?
    ) : this(selector, activity, value, data)

    /**
     * The torch form always uses kind 7, stores the requested torch state in success and the
     * optional callback in payload.
     */
    constructor(cameraView: TorchController, callback: CameraCallback?, value: Boolean) : this(
        kind = 7,
        target = cameraView,
        success = value,
        payload = callback
    )

    override fun run() {
        // The join-failure text used by kinds 0 and 6; kind 2 looks up the same resource directly.
        val messageRes = R.string.social_join_fail
        when (kind) {
            0 -> {
                val activity = target as AddContactsActivity
                val group = payload as ContactSearchGroup
                // Kind 0 always shows a toast, and on success also opens ChatRoomActivity with the
                // group id, rong group id and name taken from the search result.
                val msg = if (success) activity.getString(R.string.social_joined) else activity.getString(messageRes)
                showToast(msg)
                if (success) {
                    activity.startActivity(
                        Intent(activity, ChatRoomActivity::class.java)
                            .putExtra("extra_group_id", group.groupId)
                            .putExtra("extra_rong_group_id", group.rongGroupId)
                            .putExtra("extra_group_name", group.groupName)
                    )
                }
            }

            1 -> {
                val activity = target as ChatDetailActivity
                val message = payload as String
                if (success) {
                    // On success the friend is removed locally before the toast and finish; on
                    // failure a blank message falls back to the default delete-failure text.
                    activity.deleteFriend()
                    showToast(activity.getString(R.string.chat_detail_delete_friend_success))
                    activity.finish()
                } else {
                    showToast(message.ifBlank { activity.getString(R.string.chat_detail_delete_friend_fail) })
                }
            }

            2 -> {
                val activity = target as DiscoverGroupActivity
                val group = payload as ImGroup
                if (success) {
                    activity.startActivity(
                        Intent(activity, ChatRoomActivity::class.java)
                            .putExtra("extra_group_id", group.id)
                            .putExtra("extra_rong_group_id", group.rongGroupId)
                            .putExtra("extra_group_name", group.name)
                    )
                } else {
                    showToast(activity.getString(R.string.social_join_fail))
                }
            }

            3 -> {
                val activity = target as GroupManageActivity
                val message = payload as String
                if (success) {
                    showToast(activity.getString(R.string.group_dismiss_success))
                    // The GroupQuitEvent for this groupId is posted at once, before the screen
                    // returns RESULT_OK and closes.
                    FlowEvent.postNow(GroupQuitEvent(activity.groupId))
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    showToast(message.ifBlank { activity.getString(R.string.group_member_manage_fail) })
                }
            }

            4 -> {
                val activity = target as GroupTextEditActivity
                val message = payload as String
                // Success always shows the fixed saved text; failure shows the given message, or
                // the default save-failure text when it is blank.
                val text = if (success) activity.getString(R.string.group_save_success) else message.ifBlank {
                    activity.getString(R.string.group_save_fail)
                }
                showToast(text)
                if (success) {
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
            }

            5 -> {
                val activity = target as LoginActivity
                // agreementAccepted works here as a one-shot retry flag, which the app-token step
                // sets to false. The first failed connect finds it false, sets it true, clears the
                // cached IM token and fetches a new one. A second failure finds it true, clears
                // the token, shows the not-connected toast and still completes login.
                val token = payload as String?
                if (success) {
                    AuthDebugLog.log("login.im_connect.success")
                    activity.completeLogin()
                } else if (!activity.agreementAccepted) {
                    AuthDebugLog.log("login.im_connect.failed_retry", "imToken=${AuthDebugLog.token(token)}")
                    activity.agreementAccepted = true
                    // 清除旧的缓存，重新拉取 token
                    UserCache.instance.imToken = ""
                    (activity.viewModel as LoginViewModel).fetchImToken()
                } else {
                    AuthDebugLog.log("login.im_connect.failed_give_up", "imToken=${AuthDebugLog.token(token)}")
                    UserCache.instance.imToken = ""
                    showToast(activity.getString(R.string.social_im_not_connected))
                    activity.completeLogin()
                }
            }

            6 -> {
                val activity = target as QrScanActivity
                val group = payload as ContactSearchGroup
                val text = if (success) activity.getString(R.string.qr_scan_group_joined) else activity.getString(messageRes)
                showToast(text)
                if (success) {
                    activity.startActivity(
                        Intent(activity, ChatRoomActivity::class.java)
                            .putExtra("extra_group_id", group.groupId)
                            .putExtra("extra_rong_group_id", group.rongGroupId)
                            .putExtra("extra_group_name", group.groupName)
                    )
                    // The scan screen closes only after a successful join; on failure it stays
                    // open and resetScanState is called.
                    activity.finish()
                } else {
                    activity.resetScanState()
                }
            }

            7 -> {
                val cameraView = target as TorchController
                val callback = payload as CameraCallback?
                val torchState = cameraView.torchState
                // Without a flash unit the callback fails and no torch state changes.
                if (!cameraView.hasFlashUnit) {
                    callback?.setException(IllegalStateException("No flash unit"))
                    return
                }
                if (!cameraView.isActive) {
                    // An inactive camera records the torch state as 0, the same value used for a
                    // request to turn it off, before failing the callback.
                    TorchController.setTorchState(torchState, 0)
                    callback?.setException(CameraControlException("Camera is not active."))
                    return
                }
                // The requested state is stored on the controller and sent to cameraControl, then
                // recorded as 1 for on or 0 for off.
                cameraView.targetTorchEnabled = success
                cameraView.cameraControl.setTorchEnabled(success)
                TorchController.setTorchState(torchState, if (success) 1 else 0)
                
                // 取消上一个尚未完成的回调，并保存新的回调
                val previousCompleter = cameraView.torchCompleter
                previousCompleter?.setException(CameraControlException("There is a new enableTorch being set"))
                cameraView.torchCompleter = callback
            }

            else -> com.geetest.captcha.v.a(target as com.geetest.captcha.v, success, payload as String?)
        }
    }
}
