package unnamed

import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatRoomActivity

/** Highlights the row reached from the mention badge, and ends the highlight after 1.5 s. */
class MentionHighlightTask(
    val activity: ChatRoomActivity,
    val index: Int,
    val message: SocialChatMessage,
    val key: String,
) : Runnable {
    override fun run() {
        activity.binding.rvChat.adapter?.notifyItemChanged(index, message)
        activity.binding.rvChat.postDelayed({ activity.clearHighlight(key) }, 1500L)
        activity.updateMentionButton()
    }
}
