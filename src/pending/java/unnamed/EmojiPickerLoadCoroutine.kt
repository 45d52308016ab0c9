/*
 * Only calls b on the wrapped emoji picker view.
 */
package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView

class EmojiPickerLoadCoroutine(private val view: EmojiPickerView) {
    suspend fun invoke() {
        view.b()
    }
}
