/*
 * Reassigns a field, then makes bodyAdapter rebind every row.
 */
package unnamed

import androidx.emoji2.emojipicker.EmojiPickerView

/**
 * 重新生成表情选择器的展示数据，并通知 bodyAdapter 刷新整个列表。
 */
suspend fun EmojiPickerView.EmojiPickerRefreshCoroutine() {
    i = a()
    bodyAdapter.notifyDataSetChanged()
}
