package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that calls the picker's [EmojiPickerView.c] when launched.
 */
fun EmojiPickerView.refreshCoroutine2(): suspend CoroutineScope.() -> Unit = {
    c()
}
