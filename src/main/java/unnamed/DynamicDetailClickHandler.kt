/*
 * Routes every callback of the dynamic detail screen through one function object, where kind picks
 * the case. The cases cover back, the send-comment result, report, delete, the more menu, like,
 * the delete result, focusing the input, the loaded detail and a loaded comment page. Each case
 * casts arg to the type it expects, so a mismatched arg throws. Most cases update the activity's
 * feedItem or comments list and then call updateList to redraw.
 */
package unnamed

import android.widget.EditText
import android.widget.ImageView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.DynamicDetailData
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicPageData
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils

class DynamicDetailClickHandler(val activity: DynamicDetailActivity, val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val backView = arg as ImageView
                activity.finish()
            }
            1 -> {
                // The result is nullable; a null result only re-enables the send button, with no
                // comment added and no toast shown.
                val result = arg as Boolean?
                activity.replyPending = false
                activity.binding.tvSend.isEnabled = true
                activity.binding.tvSend.alpha = 1.0f
                if (result == true) {
                    // A draft of only whitespace trims to empty, so no comment is added, but the
                    // input, reply target and quoted comment are still cleared below.
                    val draft = activity.draftComment.trim().toString()
                    if (draft.isNotEmpty()) {
                        val replyTarget = activity.quotedComment
                        val currentUser = UserCache.instance.user
                        // The comment count is bumped locally without waiting for a reload; a null
                        // feedItem stays null.
                        activity.feedItem = activity.feedItem?.let { o2 -> o2.copy(commentCount = o2.commentCount + 1) }
                        val nickname = currentUser?.nickname?.takeIf { !it.isBlank() } ?: activity.getString(R.string.dynamic_me)
                        val fallbackNow = activity.getString(R.string.dynamic_now)
                        // The new comment is built locally, with the current time as its id. A
                        // reply points at the root of the quoted comment, and a top-level comment
                        // uses 0. A missing user gives uid 0 and an empty avatar.
                        val newComment = DynamicComment(
                            System.currentTimeMillis(),
                            activity.feedId,
                            if (replyTarget == null) 0L else DynamicDetailActivity.rootCommentId(replyTarget),
                            currentUser?.id?.toLong() ?: 0L,
                            replyTarget?.uid ?: 0L,
                            nickname,
                            currentUser?.avatarImg ?: "",
                            content = draft,
                            replyTo = replyTarget?.authorName ?: "",
                            replyContent = replyTarget?.content ?: "",
                            timeText = fallbackNow,
                            likeCount = 0
                        )
                        activity.comments.add(newComment)
                        activity.updateList(true)
                    }
                    activity.binding.etComment.setText("")
                    activity.replyTarget = null
                    activity.binding.etComment.hint = activity.getString(R.string.dynamic_comment_hint)
                    activity.draftComment = ""
                    activity.quotedComment = null
                } else if (result == false) {
                    activity.getString(R.string.social_send_fail).showToast()
                }
            }
            2 -> {
                val target = arg as DynamicFeedItem
                DynamicFeedBinder.showReportDialog(activity, DynamicCallback(10, activity, target))
            }
            3 -> {
                val target = arg as DynamicFeedItem
                // Only the user's own posts get a delete confirmation; for others the click does
                // nothing.
                if (target.mine) {
                    val activityContext = activity
                    CommonDialogShowUtils.showConfirmDialog(activityContext, activityContext.getString(R.string.dynamic_delete_title), activityContext.getString(R.string.dynamic_delete_confirm), DynamicDeleteAction(12, activityContext, target))
                }
            }
            4 -> {
                val moreView = arg as ImageView
                // First positive id of the loaded item, the parsed item, then the page's own id
                val targetId = activity.feedItem?.id?.takeIf { it > 0L }
                    ?: activity.parsedFeedItem?.id?.takeIf { it > 0L }
                    ?: activity.feedId.takeIf { it > 0L }
                    ?: return
                val post = activity.feedItem
                // Another's post offers following its author beside the report.
                if (post != null && post.uid > 0L && post.uid != UserCache.instance.user?.id?.toLong()) {
                    val menu = androidx.appcompat.widget.PopupMenu(moreView.context, moreView)
                    menu.menu.add(0, 1, 0, activity.getString(if (post.followed) R.string.dynamic_unfollow else R.string.dynamic_follow))
                    menu.menu.add(0, 2, 1, activity.getString(R.string.dynamic_report_title))
                    menu.setOnMenuItemClickListener {
                        if (it.itemId == 1) {
                            // Follow is flipped locally before the request, and updateList is not
                            // called here.
                            activity.feedItem = post.copy(followed = !post.followed)
                            activity.viewModel.follow(post.uid, !post.followed)
                        } else {
                            DynamicFeedBinder.showReportDialog(activity, PostActionCallback(activity, targetId))
                        }
                        true
                    }
                    menu.show()
                    return
                }
                DynamicFeedBinder.showReportDialog(activity, PostActionCallback(activity, targetId))
            }
            5 -> {
                val target = arg as DynamicFeedItem
                val liked = target.liked
                // The count is clamped at zero. For example, liked true with a count of 0 gives
                // -1, which is stored as 0 with liked false. The list redraws before the like
                // request is sent.
                val likeCount = target.likeCount + (if (liked) -1 else 1)
                activity.feedItem = target.copy(likeCount = if (likeCount < 0) 0 else likeCount, liked = !liked)
                activity.updateList(false)
                activity.viewModel.like("post", target.id)
            }
            6 -> {
                val success = arg as Boolean
                if (success) {
                    activity.getString(R.string.dynamic_delete_success).showToast()
                    activity.finish()
                } else {
                    activity.getString(R.string.dynamic_delete_fail).showToast()
                }
            }
            7 -> {
                val input = arg as EditText
                activity.focusCommentInput()
            }
            8 -> {
                val detail = arg as DynamicDetailData?
                if (detail != null) {
                    var incoming = detail.toFeedItem()
                    val parsed = activity.parsedFeedItem
                    val savedComments = activity.comments
                    // Keep the media of the parsed item when the loaded one has none
                    if (parsed != null && incoming.mediaUrl.isBlank() && incoming.mediaThumb.isBlank() && incoming.imageRes == 0) {
                        incoming = incoming.copy(imageRes = parsed.imageRes, mediaType = parsed.mediaType, mediaUrl = parsed.mediaUrl, mediaThumb = parsed.mediaThumb)
                    }
                    activity.feedItem = incoming
                    // An empty comment list in the detail does not wipe comments already loaded by
                    // a page. For example, 5 saved comments and 0 incoming keeps the 5.
                    if (detail.comments.isNotEmpty() || savedComments.isEmpty()) {
                        savedComments.clear()
                        savedComments.addAll(detail.comments)
                    }
                    activity.updateList(false)
                }
            }
            else -> {
                // A null page or a null list leaves the current comments untouched; otherwise they
                // are replaced wholesale.
                @Suppress("UNCHECKED_CAST") val pageData = arg as DynamicPageData<DynamicComment>?
                val list = pageData?.list
                if (list != null) {
                    activity.comments.clear()
                    activity.comments.addAll(list)
                    activity.updateList(false)
                }
            }
        }
    }
}
