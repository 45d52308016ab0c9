/*
 * Builds one emoji category for a picker. It reads the category's emoji data from a file cache
 * under the cache lock, or on a miss generates it with EmojiIconProvider and saves it. The cache
 * file name encodes the category index and two flags written as 1 or 0, so a change in either flag
 * selects a different file. The result pairs the data with that category's name and header icon.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import androidx.emoji2.emojipicker.EmojiPickerView
import java.io.File

class CachedEmojiCategoryLoader(private val emojiFileCache: EmojiFileCache, private val index: Int, private val context: Context, private val typedArray: TypedArray, private val categoryHeaderIconIds: IntArray, private val categoryNames: Array<String>) {

    suspend fun load(): EmojiCategory {
        val cacheKey = "emoji.v1.${if (EmojiPickerView.l) 1 else 0}.$index.${if (EmojiSupport.availableSdkAPI("🥱")) 1 else 0}"
        val provider = EmojiIconProvider(context, typedArray, index)
        // Holding emojiFileCache.lock keeps concurrent loaders from clearing or writing the
        // directory at the same time.
        val cached = synchronized(emojiFileCache.lock) {
            val cacheDir = emojiFileCache.cacheDir
            val cacheName = emojiFileCache.cacheName
            val file = File(cacheDir, cacheName)
            // Drop the content of other cache versions before creating the current one
            if (!file.exists()) {
                // When the current cache folder is missing, everything else in cacheDir is deleted
                // first. listFiles returns null when cacheDir is not a readable directory, and the
                // cleanup is then skipped.
                emojiFileCache.cacheDir.listFiles()?.let { files ->
                    files.forEach { it.deleteRecursively() }
                }
                file.mkdirs()
            }
            val cacheFile = File(file, cacheKey)
            EmojiFileCache.load(cacheFile) ?: EmojiFileCache.save(cacheFile, provider)
        }
        return EmojiCategory(
            categoryNames[index],
            categoryHeaderIconIds[index],
            cached,
        )
    }
}
