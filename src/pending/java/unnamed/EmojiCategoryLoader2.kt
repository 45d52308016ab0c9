/*
 * Loads emoji categories from resource arrays and publishes them in two shared nullable
 * properties, which stay null until the first load finishes. It chooses between two raw-resource
 * arrays based on EmojiSupport and creates one shared ResourceCache. Parsing of each category is
 * handed to an overload inside a coroutineScope. It then builds a lookup from every variant to its
 * full variant list.
 */
package unnamed

import android.content.Context
import com.hlim.huil0505.R
import kotlinx.coroutines.coroutineScope

object EmojiCategoryLoader {
    // 分类信息
    var categories: List<EmojiCategory>? = null

    // Emoji 表情到其变体列表的映射
    var emojiMap: Map<String, List<String>>? = null

    /**
     * 加载所有表情数据
     */
    suspend fun loadEmojiCategories(context: Context) {

            // Names and icon ids are read by index; the icon TypedArray is recycled as soon as its
            // ids are copied.
            val categoryNames = context.resources.getStringArray(R.array.category_names)
            val iconsTypedArray =
                context.resources.obtainTypedArray(R.array.emoji_categories_icons)
            val iconIds =
                IntArray(iconsTypedArray.length()) { iconsTypedArray.getResourceId(it, 0) }.also { iconsTypedArray.recycle() }
            val categoriesResId =
                if (EmojiSupport.isSupported("🥱"))
                    R.array.emoji_by_category_raw_resources_gender_inclusive
                else
                    R.array.emoji_by_category_raw_resources

            // 双重检查加锁获取缓存单例
            val cache = ResourceCache.instance ?: synchronized(ResourceCache.lock) {
                // The second check inside the lock means that if two callers race, only one
                // ResourceCache is created and stored.
                ResourceCache.instance ?: ResourceCache(context).also { ResourceCache.instance = it }
            }

            val emoji= context.resources.obtainTypedArray(categoriesResId)

            // coroutineScope waits for all child work of the overload, so the emoji TypedArray is
            // recycled only after parsing has finished.
            val categoryList = coroutineScope { loadEmojiCategories(emoji, cache, context, iconIds, categoryNames) }

            emoji.recycle()

            // categories is set before emojiMap, so a reader in between can see new categories
            // alongside an older or null map.
            categories = categoryList
            // Each variant becomes an EmojiItem that carries the whole variant list; items with no
            // variants add nothing. Variants [a, a1, a2] give three keys, each mapped to [a, a1,
            // a2]; if a key repeats, associate keeps the last one.
            val totalEmoji = categoryList.flatMap { category ->
                category.emojiItems.flatMap { emojiData ->
                    if (emojiData.variants.isNotEmpty()) {
                        emojiData.variants.map { variant ->
                            EmojiItem(variant, emojiData.variants)
                        }
                    } else {
                        emptyList()
                    }
                }
            }

            // 构建 emoji -> 变体列表 的映射

            emojiMap = totalEmoji.associate { it.emoji to it.variants }
        }

}
