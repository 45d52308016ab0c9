package unnamed

import android.content.Context
import android.view.ViewGroup

// The emoji picker's popup pieces that ClickDispatcher's kinds 1 to 3 act on; nothing in the app creates them.

abstract class BidirectionalEmojiPopup(@JvmField val context: Context, @JvmField val popupView: ViewGroup) {
    @JvmField var facingLeft = false
    abstract fun updateTemplate()
    abstract fun getRowCount(): Int
    abstract fun addRows()
}

class EmojiCellItem(@JvmField val variants: List<String>)

class EmojiPopupController(@JvmField val popupWindow: Any)

class StickyVariantStore(@JvmField val stickyVariants: Any, @JvmField val preferences: Any)

class EmojiItemHolder(
    @JvmField val onEmojiPicked: (EmojiItemHolder, String) -> Unit,
    @JvmField val onItemPicked: (EmojiItemHolder, Any) -> Unit,
    @JvmField val stickyVariantStore: StickyVariantStore,
) {
    @JvmField var item: EmojiCellItem? = null
    @JvmField var popupController: EmojiPopupController? = null

    companion object {
        @JvmStatic fun toPickedItem(emoji: String): Any = emoji
    }
}

abstract class TransientNotice {
    abstract fun dismissWithEvent(event: Int)
}

abstract class ActionNotice : TransientNotice()
