/*
 * Acts as a callback whose action depends on type. Type 0 binds a row of the dynamic detail list
 * by model kind: the feed item, a comment header string or a comment thread. Type 1 clears the
 * reply target so the next comment goes to the post. Any other type sends the typed comment. Click
 * listeners are built as new instances of this class and of other handlers, each with an integer
 * code. Sending uses state held on the activity: replyPending blocks repeat sends, draftComment
 * and quotedComment record what was sent, and the send button is disabled before the view model's
 * addComment call.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.databinding.ActivityDynamicDetailBinding
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

/**
 * Each type expects a different argument: 0 a BindingViewHolder, 1 a DynamicFeedItem and any other
 * value a TextView. The casts throw ClassCastException on a mismatch.
 */
class DynamicDetailItemBinder(
    val activity: DynamicDetailActivity,
    val binding: ActivityDynamicDetailBinding,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val itemView = holder.itemView
                // This when has no else branch, so a model of any other kind leaves the row
                // untouched.
                when (val item = holder.getModel<Any?>()) {
                    is DynamicFeedItem -> DynamicFeedBinder.bindFeedItem(
                        itemView,
                        item,
                        null,
                        DynamicDetailClickHandler(activity, 2),
                        DynamicDetailClickHandler(activity, 3),
                        DynamicDetailItemBinder(activity, binding, 1),
                        DynamicDetailClickHandler(activity, 5),
                        520,
                    )

                    is String -> {
                        // Only this exact string is the hot header. Any other string shows the
                        // all-comments title with the size of activity.comments.
                        val hot = item == "comment_header_hot"
                        val title = itemView.findViewById<TextView>(R.id.tvHeaderTitle)!!
                        title.text = if (hot) {
                            "热门评论 ${DynamicDetailActivity.hotComments(activity.buildCommentTree()).size}"
                        } else {
                            "全部评论 ${activity.comments.size}"
                        }
                        title.setTextColor(activity.getColor(if (hot) R.color.color_FFFF4081 else R.color.text_title))
                    }

                    is DynamicCommentThread -> {
                        val root = item.root
                        val avatar = itemView.findViewById<ImageView>(R.id.ivAvatar)!!
                        // A nonzero local drawable takes precedence. Otherwise the remote avatar
                        // loads through UrlUtils.fullUrl, with ic_logo as the placeholder.
                        if (root.avatarRes != 0) {
                            avatar.setImageResource(root.avatarRes)
                        } else {
                            avatar.loadImg(UrlUtils.fullUrl(root.authorAvatar), R.mipmap.ic_logo, true)
                        }
                        itemView.findViewById<TextView>(R.id.tvAuthor)!!.text = root.authorName
                        itemView.findViewById<TextView>(R.id.tvContent)!!.text = root.content

                        val quoteView = itemView.findViewById<TextView>(R.id.tvReplyQuote)!!
                        val quoteAuthor = root.replyTo.orEmpty().trim()
                        val quoteText = root.replyContent.orEmpty().trim()
                        // The quote is hidden when both parts are blank. If only the author is
                        // set, a fixed placeholder body follows "author: ". If only the text is
                        // set, it shows uncoloured. With replyTo "Ann", the first five characters
                        // get the tertiary colour.
                        val quoteTextPair = if (quoteAuthor.isBlank() && quoteText.isBlank()) {
                            null
                        } else {
                            val prefix = if (quoteAuthor.isBlank()) "" else "$quoteAuthor: "
                            val body = if (quoteText.isBlank()) "该评论暂无内容" else quoteText
                            SpannableString(prefix + body).apply {
                                if (prefix.isNotEmpty()) {
                                    setSpan(
                                        ForegroundColorSpan(activity.getColor(R.color.text_tertiary)),
                                        0,
                                        prefix.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                }
                            }
                        }
                        // The text is set to null when the quote is hidden, so a recycled row does
                        // not keep an old quote.
                        quoteView.isVisible = quoteTextPair != null
                        quoteView.text = quoteTextPair

                        val replyContainer = itemView.findViewById<View>(R.id.layoutReplies)!! as LinearLayout
                        // Rows are recycled, so old reply views must go before adding new ones, or
                        // replies from another thread would pile up.
                        replyContainer.removeAllViews()
                        if (item.replies.isEmpty()) {
                            replyContainer.visibility = View.GONE
                        } else {
                            replyContainer.visibility = View.VISIBLE
                            item.replies.forEachIndexed { index, reply ->
                                val replyView = TextView(replyContainer.context)
                                // A blank author name is replaced by the dynamic_me string.
                                val authorName = reply.authorName.ifBlank { activity.getString(R.string.dynamic_me) }
                                val replyText = "$authorName：${reply.content}"
                                replyView.text = SpannableString(replyText).apply {
                                    // The span covers the name and the full-width colon, so
                                    // "Bo：hi" colours its first three characters.
                                    setSpan(
                                        ForegroundColorSpan(activity.getColor(R.color.text_tertiary)),
                                        0,
                                        "$authorName：".length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                }
                                replyView.setTextColor(activity.getColor(R.color.text_secondary))
                                replyView.textSize = 13f
                                replyView.includeFontPadding = false
                                replyView.maxLines = 2
                                replyView.ellipsize = TextUtils.TruncateAt.END
                                // Adds 2dp of line spacing, rounded to whole pixels: at density
                                // 2.75, 5.5 + 0.5 truncates to 6px.
                                replyView.setLineSpacing(
                                    (activity.resources.displayMetrics.density * 2f + 0.5f).toInt().toFloat(),
                                    1f,
                                )
                                // Each reply view gets a code-11 callback that receives the whole
                                // thread, not the tapped reply.
                                replyView.click { DynamicCallback(11, activity, item).invoke(it) }
                                replyView.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                ).apply {
                                    // Adds a 5dp gap between replies and none above the first: at
                                    // density 3, 15 + 0.5 truncates to 15px.
                                    if (index > 0) {
                                        topMargin = (activity.resources.displayMetrics.density * 5f + 0.5f).toInt()
                                    }
                                }
                                replyContainer.addView(replyView)
                            }
                        }

                        // timeText is preferred and createTime is the fallback. When both are
                        // blank, the dynamic_now string is shown.
                        val timeText = root.timeText.ifBlank { root.createTime }
                        itemView.findViewById<TextView>(R.id.tvTime)!!.text = if (timeText.isBlank()) {
                            activity.getString(R.string.dynamic_now)
                        } else {
                            // "2024-01-01T10:00:00.000+08:00" -> "2024-01-01 10:00"
                            timeText.replace('T', ' ').substringBefore('.').substringBefore('+').substringBefore('Z').let {
                                // Longer strings are cut to 16 characters. Shorter ones pass
                                // through unchanged.
                                if (it.length > 16) it.substring(0, 16) else it
                            }
                        }
                        // A zero or negative count shows a fixed label in place of a number.
                        itemView.findViewById<TextView>(R.id.tvLike)!!.text =
                            if (root.likeCount > 0) root.likeCount.toString() else "赞"

                        // A parentId of 0 or less marks a root comment. The like control is shown
                        // only for those, and the same flag goes to DialogActionHandler.
                        val isRootComment = root.parentId <= 0L
                        val likedColor = activity.getColor(if (root.liked) R.color.color_CC5F5F else R.color.dynamic_text_secondary)
                        itemView.findViewById<View>(R.id.layoutLike)!!.apply {
                            visibility = if (isRootComment) View.VISIBLE else View.GONE
                            click { DialogActionHandler(isRootComment, activity, root, 1).invoke(it) }
                        }
                        itemView.findViewById<ImageView>(R.id.ivCommentLike)!!.apply {
                            setImageResource(
                                if (root.liked) R.drawable.ic_dynamic_like_filled else R.drawable.ic_dynamic_like,
                            )
                            imageTintList = ColorStateList.valueOf(likedColor)
                        }
                        // The reply button, the more icon and the whole row share
                        // DynamicDetailHandler, with codes 0, 1 and 2.
                        itemView.findViewById<View>(R.id.tvReply)!!.click {
                            DynamicDetailHandler(activity, root, 0).invoke(it)
                        }
                        itemView.findViewById<View>(R.id.ivMore)!!.click {
                            DynamicDetailHandler(activity, root, 1).invoke(it)
                        }
                        itemView.click {
                            DynamicDetailHandler(activity, root, 2).invoke(it)
                        }
                    }
                }
            }

            1 -> {
                p1 as DynamicFeedItem
                // With no reply target, the next send passes 0L for both the parent comment id and
                // the target uid.
                activity.replyTarget = null
                binding.etComment.hint = activity.getString(R.string.dynamic_comment_hint)
                activity.focusCommentInput()
            }

            else -> {
                p1 as TextView
                // While a send is in progress, further taps do nothing.
                if (activity.replyPending) return
                val content = binding.etComment.text?.toString().orEmpty().trim()
                // Text that is blank after trimming sends nothing and leaves the state unchanged.
                if (content.isBlank()) return
                // When a target is set, its root comment id from rootCommentId and its uid become
                // the parent id and target uid of the request.
                val replyTarget = activity.replyTarget
                activity.draftComment = content
                activity.quotedComment = replyTarget
                activity.replyPending = true
                binding.tvSend.isEnabled = false
                // The button is disabled and dimmed to 45% before the request, so a pending send
                // can be seen.
                binding.tvSend.alpha = 0.45f
                (activity.viewModel as DynamicViewModel).addComment(
                    activity.feedId,
                    content,
                    replyTarget?.let { DynamicDetailActivity.rootCommentId(it) } ?: 0L,
                    replyTarget?.uid ?: 0L,
                )
            }
        }
    }
}
