/*
 * Handles one callback of the topic detail screen, and the index fixed at construction picks what
 * it does. Each case casts value to the type it expects, so a handler given the wrong value type
 * fails on the cast. Cases that change the activity's posts, sortType or topic end with sortPosts.
 * Case 7 builds the per-row handlers 8, 9, 10, 1 and 2 for each feed item. Any index not matched
 * above, not only 10, falls into the delete case.
 */
package unnamed

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.data.DynamicTopicDetailData
import com.dorvetor.hl.ui.dynamic.DynamicPublishActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.view.CommonDialogShowUtils

/**
 * DynamicTopicDetailActivity 中的点击回调处理器。
 *
 * - [index] 0: 返回按钮点击 → 关闭 Activity
 * - [index] 1: 动态回调 → DynamicShareHelper.openDetail(activity, item, true)
 * - [index] 2: 点赞按钮点击 → 切换点赞状态并更新 UI
 * - [index] 3: 发布按钮点击 → 跳转到发布页面
 * - [index] 4: 排序标签点击 → 切换排序类型为 0
 * - [index] 5: 排序标签点击 → 切换排序类型为 1
 * - [index] 6: 话题详情加载回调 → 解析数据并绑定话题信息
 * - [index] 7: RecyclerView 绑定回调 → 使用 DynamicFeedBinder.bindFeedItem 绑定数据并注册各回调
 * - [index] 8: 动态回调 → DynamicShareHelper.openDetail(activity, item, false)
 * - [index] 9: 动态回调 → DynamicFeedBinder.showReportDialog
 * - [index] 10: 动态删除回调 → 本人动态时显示删除确认弹窗
 */
class DynamicTopicDetailHandler(
    val activity: DynamicTopicDetailActivity,
    val index: Int
) : ResultCallback {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                value as ImageView
                activity.finish()
            }
            1 -> {
                value as DynamicFeedItem
                DynamicShareHelper.openDetail(activity, value, true)
            }
            2 -> {
                value as DynamicFeedItem
                // Trace: liked true with likeCount 5 gives false and 4; liked false with 0 gives
                // true and 1.
                val newLiked = !value.liked
                val newCount = value.likeCount + if (value.liked) -1 else 1
                // Only the post with the same id is replaced by a copy. The count is clamped so
                // that liked true with 0 gives 0, not -1.
                activity.posts = activity.posts.map { post ->
                    if (post.id != value.id) post
                    else post.copy(
                        liked = newLiked,
                        likeCount = newCount.coerceAtLeast(0)
                    )
                }
                // The list is changed and re-sorted locally before the like request is sent.
                activity.sortPosts()
                (activity.viewModel as DynamicViewModel).like("post", value.id)
            }
            3 -> {
                value as FrameLayout
                activity.startActivity(Intent(activity, DynamicPublishActivity::class.java))
            }
            4 -> {
                value as LinearLayout
                // Tapping the tab that is already selected does nothing, which skips a redundant
                // tab update and re-sort.
                if (activity.sortType != 0) {
                    activity.sortType = 0
                    activity.updateSortTabs()
                    activity.sortPosts()
                }
            }
            5 -> {
                value as LinearLayout
                if (activity.sortType != 1) {
                    activity.sortType = 1
                    activity.updateSortTabs()
                    activity.sortPosts()
                }
            }
            6 -> {
                // This is a nullable cast, so a null result is ignored and the current topic and
                // posts are kept.
                val data = value as DynamicTopicDetailData?
                if (data != null) {
                    activity.topic = DynamicTopic(
                        id = data.id,
                        title = data.title,
                        description = data.description,
                        readCount = data.readCount,
                        postCount = data.postCount
                    )
                    // The whole post list is replaced by the loaded page, and earlier local
                    // changes are dropped.
                    activity.posts = data.posts.list
                    // The topic is bound before sorting, using the topic just assigned above.
                    activity.bindTopicInfo()
                    activity.sortPosts()
                }
            }
            7 -> {
                val adapter = value as BindingAdapter.BindingViewHolder
                val item = adapter.getModel<DynamicFeedItem>()
                val view = adapter.itemView
                // Row clicks route to index 8, which passes false, and to index 1, which passes
                // true. The trailing 4 is passed through unchanged.
                DynamicFeedBinder.bindFeedItem(
                    view, item,
                    DynamicTopicDetailHandler(activity, 8),
                    DynamicTopicDetailHandler(activity, 9),
                    DynamicTopicDetailHandler(activity, 10),
                    DynamicTopicDetailHandler(activity, 1),
                    DynamicTopicDetailHandler(activity, 2),
                    4
                )
            }
            8 -> {
                value as DynamicFeedItem
                DynamicShareHelper.openDetail(activity, value, false)
            }
            9 -> {
                value as DynamicFeedItem
                DynamicFeedBinder.showReportDialog(activity, DynamicActionLambda(activity, value, 0))
            }
            else -> {
                value as DynamicFeedItem
                // Only the user's own posts get a confirmation dialog. For anyone else's post this
                // does nothing.
                if (value.mine) {
                    CommonDialogShowUtils.showConfirmDialog(
                        activity,
                        activity.getString(R.string.dynamic_delete_title),
                        activity.getString(R.string.dynamic_delete_confirm),
                        DynamicDeleteAction(14, activity, value)
                    )
                }
            }
        }
    }
}
