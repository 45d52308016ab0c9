package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.showToast
import io.rong.imlib.model.Conversation

/** Sends a private text, carrying the quoted message (if any) in the extra; the sent message then replaces the local row. */
class SendTextTask(val activity: ChatActivity, val text: String, val reply: SocialChatMessage?) : () -> Unit {
    override fun invoke() {
        val extra = reply?.let { ValueUtils.buildExtra(ValueUtils.replyOf(it)) }
        RongGroupManager.sendText(Conversation.ConversationType.PRIVATE, activity.targetUid.toString(), text, extra) { ok ->
            activity.runOnUiThread {
                activity.textSending = false
                // The sent message comes back with the history, and takes the local row's place.
                if (ok) activity.loadPrivateHistory() else showToast(activity.getString(R.string.social_send_fail))
            }
        }
    }
}
