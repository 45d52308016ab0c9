/*
 * Lets a coroutine call the EmojiPickerView's b method through a suspend run.
 */
package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView

class EmojiPickerLoadTask(private val view: EmojiPickerView) {
    suspend fun run() {
        view.b()
    }
}
