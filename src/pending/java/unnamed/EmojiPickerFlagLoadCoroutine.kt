/*
 * Sets the picker's f to true, then calls b, in that order.
 */
package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView

class EmojiPickerFlagLoadCoroutine(private val view: EmojiPickerView) {
    suspend fun invoke() {
        view.f = true
        view.b()
    }
}
