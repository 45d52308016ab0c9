package unnamed

import com.dorvetor.hl.ui.social.ChatRoomActivity

/**
 * No-argument callbacks of the group chat. Kind 15 follows a loaded history page to its end; any
 * other kind tells whether the user moderates the group (owner or admin).
 */
class MessageFormatter(val activity: ChatRoomActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        15 -> activity.scrollToEnd()
        else -> activity.roleLevel > 0
    }
}
