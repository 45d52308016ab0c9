/*
 * Shows one topic's header, its posts sorted by "hot" or "latest", and a button that opens
 * publishing. initView reads topic_id, draws a placeholder header from DynamicTopic(topicId), sets
 * up the list with handler mode 7 as binder and requests fetchTopicDetail. The observer passes the
 * response to handler mode 6. The public fields topicId, topic, sortType and posts hold all state.
 * sortPosts, bindTopicInfo and updateSortTabs only read those fields and redraw, so they must run
 * after the fields change. posts keeps the unsorted source, so switching tabs re-sorts without
 * fetching again.
 */
package com.dorvetor.hl.ui.dynamic

import android.graphics.Typeface
import android.view.View
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.databinding.ActivityDynamicTopicDetailBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import unnamed.DynamicTopicDetailHandler

/**
 * 话题详情页：展示话题头部统计、按“最热/最新”排序的动态流，
 * 并支持由此页直接拉起“发布动态”。
 */
class DynamicTopicDetailActivity : ShyBaseActivity<ActivityDynamicTopicDetailBinding, DynamicViewModel>() {

    // 当前话题 ID，默认走兜底值，保证页面至少可打开。
    var topicId: Long = DEFAULT_TOPIC_ID

    // 当前话题展示信息。
    var topic = DynamicTopic()

    // 排序口径：0=最热，1=最新。
    var sortType = SORT_TYPE_HOT

    // 原始帖子数据，排序时基于此源重新生成排序视图。
    var posts: List<DynamicFeedItem> = emptyList()

    override fun initObserve() {
        // 话题详情返回后更新头部信息与列表，并按当前排序重排。
        viewModel.topicDetailData.observe(this) { DynamicTopicDetailHandler(this, 6).invoke(it) }
    }

    override fun initView(binding: ActivityDynamicTopicDetailBinding) {
        binding.run {
            // If the intent or its extra is missing, the page falls back to topic 2 so it can
            // still load.
            topicId = intent?.getLongExtra("topic_id", DEFAULT_TOPIC_ID) ?: DEFAULT_TOPIC_ID
            // A placeholder topic lets the header render with fallback text before any data
            // arrives.
            topic = DynamicTopic(topicId)

            ivBack.click { DynamicTopicDetailHandler(this@DynamicTopicDetailActivity, 0).invoke(it) }
            bindTopicInfo()
            updateSortTabs()

            rvTopicFeed.setup {
                addType<DynamicFeedItem>(R.layout.item_dynamic_feed_card)
                onBind(DynamicTopicDetailHandler(this@DynamicTopicDetailActivity, 7))
            }
            // The list starts empty until the detail response fills posts.
            rvTopicFeed.models = emptyList()

            // 进入发布页。
            fabPublish.click { DynamicTopicDetailHandler(this@DynamicTopicDetailActivity, 3).invoke(it) }
            tabHot.click { DynamicTopicDetailHandler(this@DynamicTopicDetailActivity, 4).invoke(it) }
            tabLatest.click { DynamicTopicDetailHandler(this@DynamicTopicDetailActivity, 5).invoke(it) }
            // 请求话题详情。
            viewModel.fetchTopicDetail(topicId)
        }
    }

    /** 按当前排序类型刷新 Feed 列表。 */
    fun sortPosts() {
        // sortedWith returns a new list, so posts keeps its original order for the next tab
        // switch.
        val rawPosts = posts
        // Both orders end with id descending as a tie-breaker. For example, two posts with equal
        // likes, comments and reads and ids 7 and 9 always show 9 first.
        val sortedPosts = if (sortType == SORT_TYPE_LATEST) {
            // 最新：按创建时间倒序。
            rawPosts.sortedWith(compareByDescending<DynamicFeedItem> { it.createTime }.thenByDescending { it.id })
        } else {
            // 最热：点赞，再由评论、阅读量兜底，保持可重现顺序。
            rawPosts.sortedWith(
                compareByDescending<DynamicFeedItem> { it.likeCount }
                    .thenByDescending { it.commentCount }
                    .thenByDescending { it.readCount }
                    .thenByDescending { it.id }
            )
        }
        // Replaces the whole list with the sorted copy.
        binding.rvTopicFeed.models = sortedPosts
    }

    /** 渲染话题头部信息：标题、阅读量/帖子数统计与描述。 */
    fun bindTopicInfo() = binding.run {
        // A blank title falls back to the generic topic string, and that string also feeds the
        // default description below.
        val safeTitle = topic.title.ifBlank { getString(R.string.dynamic_topic) }
        // 标题以话题风格展示，缺少 # 前缀时补上。
        tvTopicTitle.text = if (safeTitle.startsWith("#")) safeTitle else "#$safeTitle"

        // 阅读量可用展示字符串优先，缺失则由数值格式化为摘要。
        val rawReadText = topic.readCountText.trim().removeSuffix("人阅读").removeSuffix("阅读")
        // Any non-blank display text wins over the number. "1.2万人阅读" becomes "1.2万" after both
        // suffixes are stripped.
        val readText = if (rawReadText.isNotBlank()) {
            rawReadText
        } else if (topic.readCount <= 0) {
            // readCount 无效时显示“0”。
            "0"
        } else if (topic.readCount >= 10000) {
            "%.1f万".format(topic.readCount / 10000.0).replace(".0万", "万")
        } else {
            topic.readCount.toString()
        }
        tvStats.text = getString(
            R.string.dynamic_topic_stats_figma,
            readText,
            topic.postCount
        )
        // 描述为空时使用默认文案。
        tvDesc.text = topic.description.ifBlank {
            getString(
                R.string.dynamic_topic_default_desc,
                safeTitle.removePrefix("#")
            )
        }
    }

    /** 根据当前排序类型更新最热/最新的选中态和下划线显示。 */
    fun updateSortTabs() = binding.run {
        val lightUnselectedColor = R.color.dynamic_text_tertiary
        tvTabHot.setTextColor(getColor(if (sortType == SORT_TYPE_HOT) R.color.figma_black_100 else lightUnselectedColor))
        tvTabHot.setTypeface(if (sortType == SORT_TYPE_HOT) Typeface.DEFAULT_BOLD else Typeface.DEFAULT_BOLD)
        // INVISIBLE instead of GONE keeps the underline's space, so the tabs do not shift when
        // selection changes.
        indicatorHot.visibility = if (sortType == SORT_TYPE_HOT) View.VISIBLE else View.INVISIBLE

        tvTabLatest.setTextColor(getColor(if (sortType == SORT_TYPE_LATEST) R.color.figma_black_100 else lightUnselectedColor))
        tvTabLatest.setTypeface(if (sortType == SORT_TYPE_LATEST) Typeface.DEFAULT_BOLD else Typeface.DEFAULT_BOLD)
        indicatorLatest.visibility = if (sortType == SORT_TYPE_LATEST) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        private const val DEFAULT_TOPIC_ID = 2L
        private const val SORT_TYPE_HOT = 0
        private const val SORT_TYPE_LATEST = 1
    }
}
