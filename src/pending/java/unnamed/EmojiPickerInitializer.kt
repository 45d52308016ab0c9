/*
 * When emoji initialization succeeds, sets EmojiPickerView.l to true and runs loadEmojiPickerData
 * for this view on Dispatchers.IO via view.d; onFailed does nothing.
 */
package unnamed

import android.content.Context
import androidx.emoji2.emojipicker.EmojiPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmojiPickerInitializer(
    val view: EmojiPickerView,
    val context: Context
) : EmojiInitCallback() {
    override fun onInitialized() {
        EmojiPickerView.l = true
        view.d.launch(Dispatchers.IO) {
            loadEmojiPickerData(context, view)
        }
    }

    override fun onFailed(error: Throwable?) {
    }
}
