/*
 * Routes one chat-detail event to its effect. The integer action fixed at construction picks the
 * branch, and the untyped result is cast to what that branch expects. Several branches start an
 * operation and pass a new handler with another code as its callback, so one flow spans instances.
 * Code 14 opens an input dialog whose text reaches code 7, which reports the user and sends the
 * outcome to code 10. Code 4 applies for friendship with code 6 as its callback. Code 3 opens a
 * mute dialog whose choice reaches code 8. All state read or written lives on the shared activity.
 */
package unnamed

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.data.HuiliaoSettings
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity
import com.dorvetor.hl.viewmodel.ChatViewModel
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils
import unnamed.ResourceUtils.getString as getAppString

/**
 * Implements a one-argument function type, so an instance can be passed anywhere such a callback
 * is wanted.
 */
internal class ChatDetailActionHandler(
    private val activity: ChatDetailActivity,
    private val action: Int
) : (Any?) -> Unit {

    /**
     * Codes 0, 11 and 12 use safe casts with a fallback. The other branches use hard casts, so a
     * result of the wrong type there throws ClassCastException.
     */
    @Suppress("UNUSED_VALUE")
    override fun invoke(result: Any?) {
        when (action) {
            0 -> {
                // A null or non-Boolean result counts as false. Outside customer-service chats the
                // label is then refreshed from it, so avatarLoaded true shows the unblock text.
                activity.avatarLoaded = result as? Boolean ?: false
                if (!activity.isCustomerService()) {
                    activity.binding.tvBlockTitle.text =
                        activity.getString(if (activity.avatarLoaded) R.string.chat_detail_unblock else R.string.chat_detail_block)
                }
            }

            1 -> {
                val itemView = result as ConstraintLayout
                if (!activity.isCustomerService()) {
                    // The shared text is built from the display name and the user id, and the
                    // chooser lets the user pick the receiving app.
                    val shareContent = activity.getString(
                        R.string.chat_detail_share_card_content,
                        activity.getDisplayName(),
                        activity.userId
                    )
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareContent)
                    }
                    activity.startActivity(
                        Intent.createChooser(intent, activity.getString(R.string.chat_detail_share_card))
                    )
                }
            }

            2 -> {
                val itemView = result as ConstraintLayout
                if (!activity.isCustomerService() && !activity.isCustomerService()) {
                    // The dialog offers the opposite of the current state. With avatarLoaded false
                    // it asks to block and passes true to setBlock; with it true it asks to
                    // unblock and passes false. isBlocking is captured now, so confirming uses the
                    // state seen when the dialog opened.
                    val isBlocking = !activity.avatarLoaded
                    val title = activity.getString(
                        if (!activity.avatarLoaded) R.string.chat_detail_block_confirm_title else R.string.chat_detail_unblock_confirm_title
                    )
                    val content = activity.getString(
                        if (!activity.avatarLoaded) R.string.chat_detail_block_confirm_content else R.string.chat_detail_unblock_confirm_content
                    )
                    CommonDialogShowUtils.showConfirmDialog(activity, title, content, { activity.viewModel.setBlock(activity.userId, isBlocking) })
                }
            }

            3 -> {
                val itemView = result as ConstraintLayout
                if (activity.canManageGroup()) {
                    // The second argument treats groupMutedUntil as seconds and compares it with
                    // the clock converted from milliseconds. At 1,700,000,000,000 ms the clock is
                    // 1,700,000,000 s, so a groupMutedUntil of 1,700,000,600 gives true and 0
                    // gives false.
                    MuteDurationDialogs.showMuteDurationDialog(
                        activity,
                        activity.groupMutedUntil > System.currentTimeMillis() / 1000,
                        ChatDetailAction(activity, 1),
                        ChatDetailActionHandler(activity, 8)
                    )
                }
            }

            4 -> {
                val itemView = result as TextView
                // A request is sent only when canAddFriend allows it. Otherwise a confirm dialog
                // is shown, and confirming runs ChatDetailAction code 2.
                if (activity.canAddFriend()) {
                    (activity.viewModel as ChatViewModel).applyFriend(
                        activity.userId,
                        ChatDetailActionHandler(activity, 6)
                    )
                } else {
                    CommonDialogShowUtils.showConfirmDialog(
                        activity,
                        getAppString(R.string.cancelaccountactivity_code_text_3),
                        getAppString(R.string.chatdetailactivity_code_text_4),
                        ChatDetailAction(activity, 2)
                    )
                }
            }

            5 -> {
                val itemView = result as TextView
                // Deletion is offered only to a friend outside customer-service chats. Confirming
                // runs ChatDetailAction code 0.
                if (!activity.isCustomerService() && activity.isFriend) {
                    if (!activity.isCustomerService()) {
                        val confirmTitle = activity.getString(R.string.chat_detail_delete_friend_confirm_title)
                        val confirmContent = activity.getString(R.string.chat_detail_delete_friend_confirm_content)
                        CommonDialogShowUtils.showConfirmDialog(activity, confirmTitle, confirmContent, ChatDetailAction(activity, 0))
                    }
                }
            }

            6 -> {
                val isSuccess = result as Boolean
                // The request callback is moved to the UI thread before toasting. On success the
                // friend status is fetched again.
                activity.runOnUiThread {
                    if (isSuccess) {
                        showToast("好友申请已发送")
                        activity.viewModel.fetchFriendStatus(activity.userId)
                    } else {
                        showToast("好友申请发送失败")
                    }
                }
            }

            7 -> {
                // The reason typed into the dialog from code 14 is passed on unchanged, with the
                // user and group ids.
                val reason = result as String
                (activity.viewModel as ChatViewModel).reportUser(
                    activity.userId,
                    activity.groupId,
                    reason,
                    ChatDetailActionHandler(activity, 10)
                )
            }

            8 -> {
                val selectedMuteUntil = result as Long
                // The success text is resolved here and handed to GroupMuteCallback together with
                // the chosen time.
                val successToast = activity.getString(R.string.group_member_mute_success)
                (activity.viewModel as ChatViewModel).setGroupMemberMute(
                    activity.groupId,
                    activity.userId,
                    selectedMuteUntil,
                    GroupMuteCallback(activity, selectedMuteUntil, successToast)
                )
            }

            9 -> {
                // A null pair does nothing. Otherwise first becomes avatarLoaded. True also runs
                // deleteFriend, while false with groupId 0 or below posts FriendRestoredEvent and
                // reloads the friend status. second is shown as a toast in every non-null case.
                val pair = result as Pair<Boolean, String>?
                if (pair != null) {
                    activity.avatarLoaded = pair.first
                    if (pair.first) {
                        activity.deleteFriend()
                    } else if (activity.groupId <= 0L) {
                        FlowEvent.postNow(FriendRestoredEvent(activity.userId))
                        (activity.viewModel as ChatViewModel).fetchFriendStatus(activity.userId)
                    }
                    if (!activity.isCustomerService()) {
                        activity.binding.tvBlockTitle.text =
                            activity.getString(if (activity.avatarLoaded) R.string.chat_detail_unblock else R.string.chat_detail_block)
                    }
                    pair.second.showToast()
                }
            }

            10 -> {
                val isSuccess = result as Boolean
                activity.runOnUiThread {
                    // The outcome is moved to the UI thread, as in code 6, and picks between the
                    // success and failure messages.
                    showToast(activity.getString(if (isSuccess) R.string.chat_detail_report_success else R.string.social_report_fail))
                }
            }

            11 -> {
                activity.isFriend = result as? Boolean ?: false
                activity.updateVisibility()
                // Block state is fetched only for a friend outside customer-service chats.
                if (activity.isFriend && !activity.isCustomerService()) {
                    (activity.viewModel as ChatViewModel).fetchBlockState(activity.userId)
                }
            }

            12 -> {
                val huiliaoSettings = result as? HuiliaoSettings
                // A missing settings object or a null flag leaves isGroupRestricted false.
                activity.isGroupRestricted = huiliaoSettings?.allowGroupMemberAddFriend == true
                activity.updateVisibility()
            }

            13 -> {
                val clickedView = result as ImageView
                activity.finish()
            }

            14 -> {
                val itemView = result as ConstraintLayout
                val reportDialogTitle = activity.getString(R.string.social_report_user)
                val hint = activity.getString(R.string.social_report_hint)
                // The report dialog opens with empty prefilled text.
                CommonDialogShowUtils.showInputDialog(activity, reportDialogTitle, hint, "", ChatDetailActionHandler(activity, 7))
            }

            15 -> {
                val itemView = result as ConstraintLayout
                CustomDialog.show(ChatRemarkDialogBinder(activity))
                    .setCancelable(true)
                    .setMaskColor(activity.getColor(R.color.group_notice_scrim))
                    .show()
            }

            else -> {
                val itemView = result as ConstraintLayout

                val targetUid = activity.userId
                val displayName = activity.getDisplayName()
                val avatar = activity.avatarUrl
                // Search opens only for a positive user id; otherwise the click does nothing. The
                // id is passed twice: as a Long under extra_target_uid and as text under
                // extra_target_id.
                if (targetUid > 0L) {
                    val intent = Intent(activity, ChatHistorySearchActivity::class.java).apply {
                        putExtra("extra_target_uid", targetUid)
                        putExtra(
                            "extra_target_id",
                            targetUid.toString()
                        )
                        putExtra("extra_title", displayName)
                        putExtra("extra_avatar", avatar)
                        putExtra("extra_conversation_type", "private")
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
