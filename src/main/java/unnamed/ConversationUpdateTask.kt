package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.dorvetor.hl.ui.social.MessagePageFragment

/**
 * Writes the IM client's state of one conversation into its row, unless the row was meanwhile bound to another
 * target: the preview, the time and, when the conversation is not muted, the unread badge.
 */
class ConversationUpdateTask(
    private val fragment: MessagePageFragment,
    private val previewView: TextView,
    private val targetId: String,
    private val preview: String,
    private val sentTime: Long,
    private val unreadView: TextView,
    private val showUnread: Boolean,
    private val timeView: TextView,
    private val mutedView: ImageView,
    private val unreadCount: Int,
) : Runnable {
    override fun run() {
        if (previewView.tag != targetId || !fragment.isResumed) return
        if (preview.isNotBlank()) previewView.text = preview
        if (sentTime > 0) timeView.text = MessagePageFragment.formatTimeLabel(sentTime)
        mutedView.isVisible = !showUnread
        unreadView.isVisible = showUnread && unreadCount > 0
        if (unreadView.isVisible) unreadView.text = MessagePageFragment.formatUnreadBadge(unreadCount)
    }
}
