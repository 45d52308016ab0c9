/*
 * Runnable that reports a finished chat send back to a ChatRoomActivity, with the branch picked by
 * mode. Every mode posts notice 100 for localId, sets the failure flag when success is false, and
 * shows the send-failure toast on failure. Only mode 0 does more after a success.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupConversationRevivedEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.showToast

class ChatSendStatusTask(
    val activity: ChatRoomActivity,
    val localId: String,
    val success: Boolean,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                activity.postUiNotice(100, localId, !success)
                if (!success) showToast(activity.getString(R.string.social_send_fail))
                // This runs only in a group (groupId above 0). It clears the group's hidden
                // preference and announces its revival before the conversation reloads.
                if (success && activity.groupId > 0L) {
                    GroupPrefStore.setHidden(activity.groupId, false)
                    FlowEvent.postNow(GroupConversationRevivedEvent(activity.groupId))
                }
                if (success) activity.loadConversation()
            }

            1 -> {
                activity.postUiNotice(100, localId, !success)
                if (!success) showToast(activity.getString(R.string.social_send_fail))
            }

            else -> {
                activity.postUiNotice(100, localId, !success)
                if (!success) showToast(activity.getString(R.string.social_send_fail))
            }
        }
    }
}
