package unnamed

import android.content.Context
import android.content.res.TypedArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Loads every emoji category of [ta] in parallel and waits for all of them. */
suspend fun CoroutineScope.loadEmojiCategories(
    ta: TypedArray,
    emojiFileCache: EmojiFileCache,
    context: Context,
    categoryHeaderIconIds: IntArray,
    categoryNames: Array<String>
) = (0 until ta.length()).map { index ->
    async { CachedEmojiCategoryLoader(emojiFileCache, index, context, ta, categoryHeaderIconIds, categoryNames).load() }
}.awaitAll()
