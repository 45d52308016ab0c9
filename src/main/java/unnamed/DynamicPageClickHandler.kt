/*
 * Routes the dynamic page's callbacks by the case number fixed at construction: filling the feed
 * and hot-topic lists from page data, binding their rows, acting on a post's buttons, opening
 * screens from header views, switching tabs and showing a notice dot. Cases 2 and 3 bind rows, and
 * case 2 hands each feed row new handlers for cases 4 to 8, so per-post actions also come back
 * through this class. All state lives on the fragment and is reached through its binding and
 * methods. Each case casts the argument to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicPageData
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.ui.dynamic.DynamicNoticeActivity
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.hl.ui.dynamic.DynamicPublishActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone
import com.dorvetor.tybase.view.CommonDialogShowUtils

/**
 * Callback shared by the dynamic page; [caseId] selects which action is performed.
 */
internal class DynamicPageClickHandler(
    private val fragment: DynamicPageFragment,
    private val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val f = fragment
        when (caseId) {
            0 -> {
                // If the argument is not page data, the page number defaults to 1 and the list to
                // empty, so the feed is cleared and the empty text is shown. For example, 10 rows
                // already shown plus page 2 with 5 items gives 15 rows.
                val data = p1 as? DynamicPageData<*>
                // Later pages are appended to the rows already shown; page 1 replaces them.
                val list = (if ((data?.page ?: 1) > 1) f.getFeedItems() else emptyList()) + (data?.list ?: emptyList())
                if (list.isNotEmpty()) {
                    // Assigning models replaces every row, so both the append case and the replace
                    // case go through this one assignment.
                    f.binding.rvDynamic.models = list
                    f.binding.tvEmpty.visibleOrGone(false)
                } else {
                    f.binding.rvDynamic.models = emptyList<DynamicFeedItem>()
                    f.binding.tvEmpty.visibleOrGone(true)
                }
            }
            1 -> {
                val data = p1 as? DynamicPageData<*>
                val list = data?.list ?: emptyList()
                // The tab flag follows whether any topic came back, and it is set before
                // updateEmptyViews is called.
                f.tabVisible = list.isNotEmpty()
                // Only the first three topics are kept, with ranks counted from 1. Each element is
                // cast to DynamicTopic, so any other element type throws.
                f.binding.rvHotTopic.models = list.take(3).mapIndexed { index, topic ->
                    RankedDynamicTopic(topic as DynamicTopic, index + 1)
                }
                f.updateEmptyViews()
            }
            2 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item = holder.getModel<DynamicFeedItem>()
                val v = holder.itemView
                // The trailing 0 is passed through unchanged.
                DynamicFeedBinder.bindFeedItem(
                    v,
                    item,
                    DynamicPageClickHandler(f, 4),
                    DynamicPageClickHandler(f, 5),
                    DynamicPageClickHandler(f, 6),
                    DynamicPageClickHandler(f, 7),
                    DynamicPageClickHandler(f, 8),
                    0
                )
            }
            3 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item = holder.getModel<RankedDynamicTopic>()
                holder.itemView.findViewById<TextView>(R.id.tvRank)!!.text = item.rank.toString()
                holder.itemView.findViewById<TextView>(R.id.tvTopic)!!.text =
                    f.getString(R.string.dynamic_topic_tag, item.topic.title)
                // The divider shows under ranks 1 and 2 and is hidden on rank 3.
                holder.itemView.findViewById<View>(R.id.topicDivider)!!.visibleOrGone(item.rank < 3)
                // A row click is forwarded to DynamicCallback case 13 together with the ranked
                // topic.
                holder.itemView.click { view ->
                    DynamicCallback(13, f, item).invoke(view)
                }
            }
            4 -> {
                val item = p1 as DynamicFeedItem
                // Case 7 makes the same call with true as the last argument.
                DynamicShareHelper.openDetail(f.requireContext(), item, false)
            }
            5 -> {
                val item = p1 as DynamicFeedItem
                DynamicFeedBinder.showReportDialog(f.requireContext(), PostActionCallback(f, item.id))
            }
            6 -> {
                val item = p1 as DynamicFeedItem
                // Delete confirmation is offered only for the user's own posts. Tapping on anyone
                // else's post does nothing.
                if (item.mine) {
                    CommonDialogShowUtils.showConfirmDialog(
                        f.requireContext(),
                        f.getString(R.string.dynamic_delete_title),
                        f.getString(R.string.dynamic_delete_confirm),
                        DynamicPostAction(f, item)
                    )
                }
            }
            7 -> {
                val item = p1 as DynamicFeedItem
                DynamicShareHelper.openDetail(f.requireContext(), item, true)
            }
            8 -> {
                val item = p1 as DynamicFeedItem
                // The action is built before the login check but runs only for a logged-in user.
                // Otherwise the login screen opens and the action is dropped.
                val action = DynamicPostAction(item, f)
                if (UserCache.needsLogin()) {
                    LoginLauncher.startLoginActivity(f.requireContext(), true)
                } else {
                    action.invoke()
                }
            }
            9 -> {
                // The cast serves only as a type check. Case 12 opens the same screen from an
                // ImageView.
                p1 as LinearLayout
                val context = f.requireContext()
                context.startActivity(Intent(context, DynamicTopicSelectActivity::class.java))
            }
            10 -> {
                p1 as FrameLayout
                // Publishing needs a logged-in user. Opening the notice screen in case 11 does
                // not.
                if (UserCache.needsLogin()) {
                    LoginLauncher.startLoginActivity(f.requireContext(), true)
                } else {
                    val context = f.requireContext()
                    context.startActivity(Intent(context, DynamicPublishActivity::class.java))
                }
            }
            11 -> {
                p1 as FrameLayout
                val context = f.requireContext()
                context.startActivity(Intent(context, DynamicNoticeActivity::class.java))
            }
            12 -> {
                p1 as ImageView
                val context = f.requireContext()
                context.startActivity(Intent(context, DynamicTopicSelectActivity::class.java))
            }
            13 -> {
                p1 as LinearLayout
                // Cases 13, 14 and 15 select tabs 0, 1 and 2, each with false as the second
                // argument.
                f.selectTab(0, false)
            }
            14 -> {
                p1 as LinearLayout
                f.selectTab(1, false)
            }
            15 -> {
                p1 as LinearLayout
                f.selectTab(2, false)
            }
            else -> {
                // Any case number outside 0 to 15 lands here. A count above 0 shows the dot, and 0
                // or a negative count hides it.
                val count = p1 as Int
                f.binding.viewNotifyDot.visibleOrGone(count > 0)
            }
        }
    }
}
