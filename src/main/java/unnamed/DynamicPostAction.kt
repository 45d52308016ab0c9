/*
 * Runs one no-argument action on a feed item for a DynamicPageFragment, and the public constructor
 * chosen sets which action runs. The item-first constructor toggles the like, and the
 * fragment-first constructor deletes the post through the fragment's viewModel.
 */
package unnamed

import com.drake.brv.utils.setModels
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment

class DynamicPostAction private constructor(
    private val mode: Int,
    private val fragment: DynamicPageFragment,
    private val feedItem: DynamicFeedItem
) : () -> Unit {

    constructor(feedItem: DynamicFeedItem, fragment: DynamicPageFragment) : this(0, fragment, feedItem)
    constructor(fragment: DynamicPageFragment, feedItem: DynamicFeedItem) : this(1, fragment, feedItem)

    override fun invoke() {
        return when (mode) {
            0 -> {
                val newLiked = !feedItem.liked
                // Liking adds one and unliking removes one, floored at 0. Each list item with the
                // same id gets the new values, and the list is redrawn before viewModel.like is
                // called, so the row changes without waiting for the request.
                val newLikeCount = (feedItem.likeCount + if (feedItem.liked) -1 else 1).let { if (it < 0) 0 else it }
                val targetId = feedItem.id
                val updated = fragment.getFeedItems().map { item ->
                    if (item.id == targetId) item.copy(likeCount = newLikeCount, liked = newLiked) else item
                }
                val binding = fragment.binding
                binding.rvDynamic.setModels(updated)
                val vm = fragment.viewModel
                vm.like("post", feedItem.id)
                Unit
            }
            else -> {
                val vm = fragment.viewModel
                // Deletion is handed to the view model, with a PostCallbackAction for the same
                // fragment and item as its callback.
                vm.deletePost(feedItem.id, PostCallbackAction(fragment, feedItem, 1))
                Unit
            }
        }
    }
}
