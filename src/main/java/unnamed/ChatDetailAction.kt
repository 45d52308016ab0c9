/*
 * Runs one of three chat-detail actions on a ChatDetailActivity, picked by the integer type fixed
 * at construction. Because it is a () -> Unit, an instance can be handed over wherever a
 * no-argument callback is expected. Type 0 asks the view model to delete the friend and handles
 * the reply on the UI thread. Type 1 lifts a group member's mute by passing a zero duration. Any
 * other value wipes the local private chat with this user. Nothing is cached, so each call reads
 * userId, groupId and the view model from the activity at that moment.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.PrivateChatClearedEvent
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.showToast

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * 聊天详情页的操作：删除好友、取消群成员禁言、清空本地单聊记录
 */
class ChatDetailAction(private val activity: ChatDetailActivity, private val type: Int) : () -> Unit {

    override fun invoke() {
        // Any type other than 0 or 1, negatives included, falls through to the local-clear branch.
        when (type) {
            0 -> {
                // 删除好友
                if (!activity.isCustomerService()) {
                    activity.viewModel.deleteFriend(
                        activity.userId,
                        { ok, message ->
                            activity.runOnUiThread {
                                if (ok) {
                                    // Local cleanup and the toast come before finish() closes the
                                    // screen, and a failed request leaves the screen open.
                                    activity.deleteFriend()
                                    showToast(activity.getString(R.string.chat_detail_delete_friend_success))
                                    activity.finish()
                                } else {
                                    showToast(message.ifBlank { activity.getString(R.string.chat_detail_delete_friend_fail) })
                                }
                            }
                        }
                    )
                }
            }
            1 -> {
                // 取消禁言
                activity.viewModel.setGroupMemberMute(
                    activity.groupId,
                    activity.userId,
                    0L,
                    GroupMuteCallback(activity, 0L, activity.getString(R.string.group_member_unmute_success))
                )
            }
            else -> {
                // 删除聊天记录：清空本地单聊消息并移除会话
                GroupPrefStore.markPrivateCleared(activity.userId)
                RongIMClient.getInstance().clearMessages(
                    Conversation.ConversationType.PRIVATE,
                    activity.userId.toString(),
                    null
                )
                RongIMClient.getInstance().removeConversation(
                    Conversation.ConversationType.PRIVATE,
                    activity.userId.toString(),
                    null
                )
                // Posted right after both Rong calls are issued; those calls pass null callbacks,
                // so their outcome is never awaited.
                FlowEvent.postNow(PrivateChatClearedEvent(activity.userId))
                showToast(ResourceUtils.getString(R.string.chatdetailactivity_code_text_3))
            }
        }
    }
}
