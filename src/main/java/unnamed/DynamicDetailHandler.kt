/*
 * Handles clicks and results for one comment on the dynamic detail screen; the comment is fixed at
 * construction and kind picks the action. Kinds 0 and 2 both make the comment the reply target,
 * put its author in the input hint and focus the input. Kind 1 opens the report dialog with a
 * kind-3 handler for the same comment, which files the chosen reason. Any other kind applies a
 * like result.
 */
package unnamed

import android.view.View
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.tybase.utils.showToast

class DynamicDetailHandler(
    val activity: DynamicDetailActivity,
    val comment: DynamicComment,
    val kind: Int,
) : ResultCallback {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val it = arg as View
                activity.replyTarget = comment
                activity.binding.etComment.hint = activity.getString(R.string.dynamic_reply_hint, comment.authorName)
                activity.focusCommentInput()
            }
            1 -> {
                val it = arg as View
                DynamicFeedBinder.showReportDialog(activity, DynamicDetailHandler(activity, comment, 3))
            }
            2 -> {
                val it = arg as View
                activity.replyTarget = comment
                activity.binding.etComment.hint = activity.getString(R.string.dynamic_reply_hint, comment.authorName)
                activity.focusCommentInput()
            }
            3 -> {
                val reason = arg as String
                activity.viewModel.reportComment(comment.id, reason)
                showToast(activity.getString(R.string.social_report_success))
            }
            else -> {
                val ok = arg as Boolean
                // The id leaves pendingIds even when the comment is no longer in the list.
                activity.pendingIds.remove(comment.id)
                val idx = activity.comments.indexOfFirst { it.id == comment.id }
                if (idx >= 0) {
                    val cur = activity.comments[idx]
                    if (cur.liked != ok) {
                        // The count changes only when the liked state really changes, and it is
                        // clamped at zero: likeCount 0 with ok false gives -1, which is stored as
                        // 0.
                        val newCount = (cur.likeCount + if (ok) 1 else -1).coerceAtLeast(0)
                        activity.comments[idx] = cur.copy(liked = ok, likeCount = newCount)
                        activity.updateList(false)
                    }
                }
            }
        }
        return Unit
    }
}
