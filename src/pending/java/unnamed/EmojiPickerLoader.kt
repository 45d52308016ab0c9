/*
 * Loads the emoji categories first, then refreshes the picker view on the main thread, where view
 * updates must run.
 */
package unnamed

import android.content.Context
import androidx.emoji2.emojipicker.EmojiPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadEmojiPicker(context: Context, view: EmojiPickerView) {
    EmojiCategoryLoader.loadEmojiCategories(context)
    withContext(Dispatchers.Main) { view.EmojiPickerRefreshCoroutine() }
}
