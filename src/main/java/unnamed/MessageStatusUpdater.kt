/*
 * Runs as a Runnable that writes a new send progress and failure flag into one message of an open
 * chat screen, then redraws that screen's list. A kind of 0 targets a ChatActivity, and any other
 * kind targets a ChatRoomActivity; the cast throws if the activity is the other type.
 */
package unnamed

import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.tybase.base.ShyBaseActivity

/** Updates the progress of the message with [localId] and refreshes the message list. */
class MessageStatusUpdater(private val activity: ShyBaseActivity<*, *>, private val index: Int, private val flag: Boolean, private val localId: String, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val chatActivity = activity as ChatActivity
                // Messages are matched by localId. If none matches, nothing changes and no refresh
                // happens.
                val targetIdx = chatActivity.messages.indexOfFirst { item: SocialChatMessage -> item.localId == localId }
                if (targetIdx >= 0) {
                    // The stored message is replaced by a copy rather than changed in place, and
                    // progress is clamped, so 150 becomes 100 and -5 becomes 0.
                    chatActivity.messages[targetIdx] = chatActivity.messages[targetIdx].copy(sendProgress = index.coerceIn(0, 100), sendFailed = flag)
                    chatActivity.refreshMessageList(true, false)
                }
            }

            else -> {
                val chatRoomActivity = activity as ChatRoomActivity
                val targetIdx = chatRoomActivity.messages.indexOfFirst { item: SocialChatMessage -> item.localId == localId }
                if (targetIdx >= 0) {
                    chatRoomActivity.messages[targetIdx] = chatRoomActivity.messages[targetIdx].copy(sendProgress = index.coerceIn(0, 100), sendFailed = flag)
                    chatRoomActivity.refreshMessages()
                }
            }
        }
    }
}
