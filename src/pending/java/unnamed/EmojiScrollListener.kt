package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * Keeps the selected header group in sync with the scrolled emoji list and
 * refreshes the recent group when it is out of view.
 */
internal class
ScrollEventListener(
    private val emojiAdapter: EmojiPickerAdapter,
    private val emojiPickerView: EmojiPickerView,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        emojiPickerView.run {
            val items = emojiPickerItems
            // The position is reduced by each group's size until it falls inside a group. For
            // example, with group sizes 10 and 20, position 15 lands in group 1. A position of -1,
            // meaning none, selects group 0.
            var completelyVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            for ((itemGroupIndex, itemGroup) in items.sources.withIndex()) {
                // Checks if visible emojis are from the current group
                // If they are not, select the group they are from
                if (completelyVisibleItemPos < itemGroup.size()) {
                    if (itemGroupIndex != emojiAdapter.selectedGroupIndex) {
                        // Both the old and the new header items are refreshed so both redraw their
                        // selection state.
                        emojiAdapter.notifyItemChanged(emojiAdapter.selectedGroupIndex)
                        emojiAdapter.notifyItemChanged(itemGroupIndex)
                        emojiAdapter.selectedGroupIndex = itemGroupIndex
                    }

                    // When the recent group is not visible, refresh it in the background
                    if (f) {
                        val groupTo = emojiPickerItems.getRangeOf(recentItemGroup)
                        val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                        // The recent group is appended only while none of its range is at the
                        // first visible position.
                        if (firstVisibleItemPos !in groupTo) {
                            d.launch {
                                emojiPickerItems.appendRecent()
                            }
                            return
                        }
                    }
                    return
                }
                completelyVisibleItemPos -= itemGroup.size()
            }
            // This is reached only when the position is at or beyond the total item count of all
            // groups.
            throw IndexOutOfBoundsException()
        }
    }
}
