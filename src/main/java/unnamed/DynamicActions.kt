package unnamed

import android.app.Activity
import android.content.Intent
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.databinding.ActivityDynamicPublishBinding
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.ui.dynamic.DynamicNoticeActivity
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.hl.ui.dynamic.DynamicPublishActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity
import com.dorvetor.tybase.utils.showToast

/** The dynamic screens' kinds 10-15 of DispatchCallback (src/pending); [p] is the clicked view, or the reason for kind 10. */
class DynamicCallback(val kind: Int, val owner: Any?, val arg: Any?) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            10 -> {
                val activity = owner as DynamicDetailActivity
                // The toast does not wait for the request's outcome.
                activity.viewModel.report(feedId = (arg as DynamicFeedItem).id, reason = p as String)
                showToast(activity.getString(R.string.social_report_success))
            }
            11 -> {
                val activity = owner as DynamicDetailActivity
                val thread = arg as DynamicCommentThread
                // Replies always target the thread root.
                activity.replyTarget = thread.root
                activity.binding.etComment.hint = activity.getString(R.string.dynamic_reply_hint, thread.root.authorName)
                activity.focusCommentInput()
            }
            12 -> {
                val activity = owner as DynamicNoticeActivity
                val target = (arg as ImMessageSummary).target
                // Only a post notice with a positive id opens the post.
                if (target != null && target.groupId > 0L && listOf("dynamic", "post", "dynamic_post").any { target.type.equals(it, true) }) {
                    activity.startActivity(Intent(activity, DynamicDetailActivity::class.java).putExtra("feed_id", target.groupId).putExtra("focus_comment", false))
                }
            }
            13 -> {
                val context = (owner as DynamicPageFragment).requireContext()
                context.startActivity(Intent(context, DynamicTopicDetailActivity::class.java).putExtra("topic_id", (arg as RankedDynamicTopic).topic.id))
            }
            14 -> {
                val activity = owner as DynamicPublishActivity
                if (!activity.hasContent()) {
                    showToast(activity.getString(R.string.dynamic_publish_empty_tip))
                    return
                }
                val content = (arg as ActivityDynamicPublishBinding).etContent.text?.toString()?.trim().orEmpty()
                // The selected media label maps to the type sent; empty when none.
                val mediaType = when (activity.content) {
                    activity.getString(R.string.dynamic_media_image) -> "image"
                    activity.getString(R.string.dynamic_media_video) -> "video"
                    else -> ""
                }
                activity.viewModel.publish(activity, content, activity.topic?.id, mediaType, activity.selectedImages, activity.mediaUri)
            }
            15 -> {
                val activity = owner as DynamicTopicSelectActivity
                val topic = arg as DynamicTopic
                // In picker mode the topic goes back to the caller; otherwise its page opens.
                if (activity.isAddMode.value) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("topic_id", topic.id).putExtra("topic_title", topic.title))
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, DynamicTopicDetailActivity::class.java).putExtra("topic_id", topic.id))
                }
            }
        }
    }
}

/** The dynamic screens' kinds 12 and 14 of DelegatingAction (src/pending): delete a post from its detail or topic page. */
class DynamicDeleteAction(val kind: Int, val owner: Any?, val item: DynamicFeedItem) : () -> Unit {
    override fun invoke() {
        if (kind == 12) {
            val activity = owner as DynamicDetailActivity
            activity.viewModel.deletePost(item.id, DynamicDetailClickHandler(activity, 6))
        } else {
            val activity = owner as DynamicTopicDetailActivity
            activity.viewModel.deletePost(item.id, DynamicActionLambda(activity, item, 1))
        }
    }
}
