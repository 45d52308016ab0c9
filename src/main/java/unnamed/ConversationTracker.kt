package unnamed

import com.dorvetor.hl.TyApplication
import io.rong.imlib.model.Conversation

/** Records which conversation is on screen, so its incoming messages raise no notification. */
object ConversationTracker {
    @JvmStatic
    fun setActive(type: Conversation.ConversationType?, targetId: String?) {
        TyApplication.activeConversationType.set(type?.name.orEmpty())
        TyApplication.activeConversationTargetId.set(targetId.orEmpty())
    }
}
