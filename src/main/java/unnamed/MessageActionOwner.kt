package unnamed

import android.app.Activity
import com.dorvetor.hl.data.SocialChatMessage

/** What a message's long-press menu acts on: the private chat screen or the group message binder. */
interface MessageActionOwner {
    val activity: Activity

    /** Whether others' messages may be recalled here (group moderators). */
    fun resourceHelper(): Boolean

    fun showDeletePopup(message: SocialChatMessage)

    fun setReferenceMessage(message: SocialChatMessage)

    fun showRecallPopup(message: SocialChatMessage)
}
