/*
 * Loads emoji categories on the IO dispatcher, suspending the caller until loading finishes.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initContext(context: Context) {
        withContext(Dispatchers.IO) {
            EmojiCategoryLoader.loadEmojiCategories(context)
        }
    }
