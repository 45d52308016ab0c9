/*
 * Runs one chat-room follow-up on a ChatRoomActivity, picked by kind and driven by a success flag:
 * join state (0, 1), connection checks (2, 3), a history reload (4) and send results (5 and every
 * other value). The runnable holds only its three constructor values and acts through the
 * activity's fields and methods. On failure, kinds 1 and 3 discard the pending text, reply target
 * and mentions before showing a toast.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupConversationRevivedEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.tybase.event.FlowEvent

class ChatRoomRunnable(
    val activity: ChatRoomActivity,
    val flag: Boolean,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.groupJoined = flag
                if (flag) {
                    activity.onGroupJoined()
                }
            }
            1 -> {
                if (!flag) {
                    activity.pendingText = null
                    activity.replyMessage = null
                    activity.pendingMentions = emptyList()
                    activity.showToastRes(R.string.social_join_fail)
                } else {
                    val activityCopy = activity
                    activityCopy.groupJoined = true
                    activityCopy.onGroupJoined()
                }
            }
            2 -> {
                if (!flag) activity.showToastRes(R.string.social_im_not_connected)
            }
            3 -> {
                if (!flag) {
                    activity.pendingText = null
                    activity.replyMessage = null
                    activity.pendingMentions = emptyList()
                    activity.showToastRes(R.string.social_im_not_connected)
                } else {
                    // Unlike kind 1, success here clears the history before the join callback and
                    // leaves groupJoined as it is.
                    activity.resetHistory()
                    activity.onGroupJoined()
                }
            }
            4 -> {
                if (flag) {
                    activity.resetHistory()
                    activity.loadConversation()
                }
            }
            5 -> {
                if (!flag) activity.showToastRes(R.string.social_send_fail)
            }
            else -> {
                // This is reset before the flag is checked, so it clears on both failure and
                // success. Kind 6 and any other unlisted value, including negatives, land here.
                activity.sendingInProgress = false
                if (!flag) {
                    activity.showToastRes(R.string.social_send_fail)
                } else {
                    val gid = activity.groupId
                    // A group id of zero or below skips the unhide and the revive event but still
                    // reloads the conversation.
                    if (gid > 0) {
                        GroupPrefStore.setHidden(gid, false)
                        FlowEvent.postNow(GroupConversationRevivedEvent(gid))
                    }
                    // The sent copy is read back from the history, so it carries its IM id (recall needs it).
                    activity.loadConversation()
                }
            }
        }
    }

    /**
     * Builds the same runnable with the first two arguments swapped, so callers may pass the flag
     * first.
     */
    constructor(flag: Boolean, activity: ChatRoomActivity, kind: Int) : this(activity, flag, kind)
}
