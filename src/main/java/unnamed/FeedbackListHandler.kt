/*
 * Drives the feedback screen through one callback type, with kind picking the action. The actions
 * are closing on the back icon, handling a submit result, pushing the loaded history into the
 * list, and binding each history row. A successful submit clears the input and asks the view model
 * to fetch the list again.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.FeedbackItem
import com.dorvetor.hl.databinding.ItemFeedbackRecordBinding
import com.dorvetor.hl.ui.mine.FeedbackActivity
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visibleOrGone
import unnamed.ResourceUtils.getString as resString

class FeedbackListHandler(
    val activity: FeedbackActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val it = arg as ImageView
                activity.finish()
            }
            1 -> {
                // Null and false are both ignored. Only an explicit true shows the toast, clears
                // the input and refetches.
                val success = arg as Boolean?
                if (success == true) {
                    showToast(resString(R.string.feedbackactivity_code_text_1))
                    activity.binding.etContent.setText("")
                    activity.viewModel.fetchFeedbackList(false)
                }
            }
            2 -> {
                val items = (arg as List<FeedbackItem>?).orEmpty()
                // Models are set only when the list's adapter is a BindingAdapter, but the empty
                // label follows the items in every case. A null list counts as empty.
                activity.binding.rvFeedbackRecords.adapter?.let { adapter ->
                    if (adapter is BindingAdapter) adapter.models = items
                }
                activity.binding.tvHistoryEmpty.visibleOrGone(items.isEmpty())
            }
            else -> {
                val holder = arg as BindingAdapter.BindingViewHolder
                val item = holder.getModel<FeedbackItem>()
                // Bind the item view once and cache the binding on the holder
                val binding = if (holder.viewBinding == null) {
                    val bound = ItemFeedbackRecordBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemFeedbackRecordBinding
                    holder.viewBinding = bound
                    bound
                } else {
                    holder.viewBinding as ItemFeedbackRecordBinding
                }
                // A blank time shows "--". When the reply is blank its block is hidden, but its
                // text is still set.
                binding.tvTime.text = if (item.createTime.isBlank()) "--" else item.createTime
                binding.tvContent.text = item.content
                binding.layoutReply.visibleOrGone(item.replyContent.isNotBlank())
                binding.tvReplyContent.text = item.replyContent
                // Status 1 means replied and 2 means closed. Every other value, such as 0 or 3,
                // falls to pending. The three when blocks must keep the same cases so that text,
                // background and colour agree.
                val statusText = when (item.status) {
                    1 -> resString(R.string.feedback_status_replied)
                    2 -> resString(R.string.feedback_status_closed)
                    else -> resString(R.string.feedback_status_pending)
                }
                val bgRes = when (item.status) {
                    1 -> R.drawable.bg_feedback_status_replied
                    2 -> R.drawable.bg_feedback_status_closed
                    else -> R.drawable.bg_feedback_status_pending
                }
                val colorRes = when (item.status) {
                    1 -> com.dorvetor.tybase.R.color.color_FF1B8A4A
                    2 -> com.dorvetor.tybase.R.color.text_secondary
                    else -> com.dorvetor.tybase.R.color.color_FFFF9800
                }
                binding.tvStatus.apply {
                    text = statusText
                    setBackgroundResource(bgRes)
                    setTextColor(activity.getColor(colorRes))
                }
            }
        }
        return Unit
    }
}
