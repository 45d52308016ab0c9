/*
 * Handles a long press on a chat message by building a popup with copy, delete, quote and recall
 * actions. The popup's width depends on how many actions are visible, and it is placed centred
 * above the anchor, inside the window. Delete, quote and recall close the popup and then pass the
 * message to the owner, while copy writes the text to the clipboard. Returning true consumes the
 * long press.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hlim.huil0505.R
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.getDp
import com.dorvetor.tybase.utils.visibleOrGone

class MessageLongClickListener(
    val owner: MessageActionOwner,
    val anchor: View,
    val message: SocialChatMessage,
    val copyText: String?,
    val showCopy: Boolean,
) : View.OnLongClickListener {
    private val Int.pxInt: Int
        get() = this.getDp()

    override fun onLongClick(view: View): Boolean {
        val activity = owner.activity

        val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_chat_message_actions, null, false)

        // System messages can never be recalled. Own messages need a source message, a non-blank
        // uid or a positive sent time. Other people's messages need resourceHelper() to be true, a
        // positive senderUid, and either a non-blank uid or a positive sent time.
        val canRecall = message.run { !isSystem && ( if (isMine) sourceMessage != null || messageUid.isNotBlank() || sentTime > 0L else owner.resourceHelper() && senderUid > 0L && ( !messageUid.isNullOrBlank() || sentTime > 0L ) ) }

        // 可见操作项数量：复制、删除、引用、撤回
        val supportQuote = listOf(showCopy, true, true, canRecall).count { it }

        // supportQuote counts visible actions, not quotes. The width is 40 plus 48 per action,
        // each passed through getDp; with copy hidden and recall allowed, 3 actions give 40 + 144
        // = 184 before scaling.
        val popupWidth = 40.pxInt + supportQuote * 48.pxInt
        val popupHeight = 55.pxInt

        val popupWindow = PopupWindow(contentView, popupWidth, popupHeight, true).apply {
            isOutsideTouchable = true
            // The background is a transparent ColorDrawable, paired with outside-touchable, so
            // that a tap outside the popup closes it.
            setBackgroundDrawable(ColorDrawable(0))
            elevation = 8.pxInt.toFloat()
        }
        contentView.findViewById<TextView>(R.id.tvActionCopy).apply {
            visibleOrGone(showCopy)
            click {
                // A null or blank copyText skips the clipboard, but the popup still closes.
                copyText
                    ?.takeIf { it.isNotBlank() }
                    ?.let { copiedText ->
                        ContextCompat.getSystemService(
                            activity,
                            android.content.ClipboardManager::class.java,
                        )?.setPrimaryClip(
                            android.content.ClipData.newPlainText("chat_message", copiedText),
                        )
                    }
                popupWindow.dismiss()
            }
        }
        // Wraps an owner action so the popup closes first and the action then receives the
        // message.
        fun dismissPopup(action: (SocialChatMessage) -> Unit): (SocialChatMessage) -> Unit =
            {
                popupWindow.dismiss()
                action(it)
            }
        contentView.findViewById<View>(R.id.tvActionDelete).click { dismissPopup(owner::showDeletePopup)(message) }
        contentView.findViewById<View>(R.id.tvActionQuote).click { dismissPopup(owner::setReferenceMessage)(message) }
        contentView.findViewById<TextView>(R.id.tvActionRecall).apply {
            visibleOrGone(canRecall)
            click { dismissPopup(owner::showRecallPopup)(message) }
        }
        val decorView = activity.window.decorView
        val rootLoc = IntArray(2)
        val anchorLoc = IntArray(2)
        decorView.getLocationOnScreen(rootLoc)
        anchor.getLocationOnScreen(anchorLoc)
        // X is the anchor's centre minus half the popup width, measured from the decor view, and
        // clamped to an 8-unit margin. The upper bound is raised to at least 8 so coerceIn cannot
        // get max < min on a narrow window. For example, an anchor centre at 50 with a width of
        // 184 gives -42, which is clamped up to 8.
        val targetX = (anchorLoc[0] - rootLoc[0] + anchor.width / 2 - popupWidth / 2)
            .coerceIn(8.pxInt, (decorView.width - popupWidth - 8.pxInt).coerceAtLeast(8.pxInt))
        // Puts the popup's bottom 8 units above the anchor's top, but never closer than 8 units to
        // the top of the window.
        val targetY = (anchorLoc[1] - rootLoc[1] - popupHeight - 8.pxInt)
            .coerceAtLeast(8.pxInt)
        popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, targetX, targetY)
        return true
    }
}
