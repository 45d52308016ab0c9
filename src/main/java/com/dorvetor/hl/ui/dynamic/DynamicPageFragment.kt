package com.dorvetor.hl.ui.dynamic

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.databinding.FragmentDynamicPageBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone
import unnamed.DynamicPageBinder
import unnamed.isVisitor

/**
 * Feed screen with three tabs: 0 "all", 1 "following", 2 "mine".
 */
class DynamicPageFragment : ShyBaseFragment<FragmentDynamicPageBinding, DynamicViewModel>() {

    private var currentTab = 0
    private var tabVisible = false

    override fun initObserve() {
        // The notice button shows only while unread. With nothing unread, both texts reset before
        // returning.
        viewModel.dynamicNoticeUnread.observe(viewLifecycleOwner) { unread ->
            binding.layoutNotifyFab.visibleOrGone(unread)
            binding.ivNotifyAgenda.visibleOrGone(unread)
            if (!unread) {
                binding.tvNotifyAgenda.text = "\u52a8\u6001\u901a\u77e5"
                binding.tvNotifyMessage.text = "0\u6761\u65b0\u6d88\u606f"
                return@observe
            }
            binding.tvNotifyAgenda.text = "\u52a8\u6001\u901a\u77e5 \u00b7 Lumen \u8d5e\u8d4f\u4e86"
            binding.tvNotifyMessage.text = "\u60a8\u7684\u52a8\u6001"
        }
        viewModel.feedPage.observe(viewLifecycleOwner) { list ->
            binding.rvDynamic.models = list
            updateEmptyViews()
        }
        viewModel.topicPage.observe(viewLifecycleOwner) { list ->
            binding.rvHotTopic.models = list
            // Hot topics need a non-empty topic list, and updateEmptyViews also requires tab 0.
            tabVisible = list.isNotEmpty()
            updateEmptyViews()
        }
    }

    override fun initView(mBinding: FragmentDynamicPageBinding) {
        // Title bar is 60dp tall plus its top padding.
        val titleLayout = mBinding.titleLayout
        // Converts 60dp to pixels, rounding half up. At density 3.0 that is 180.5 → 180 px; at
        // 2.75 it is 165.5 → 165 px.
        val titleHeight = (titleLayout.resources.displayMetrics.density * 60.0f + 0.5f).toInt()
        val targetHeight = titleLayout.paddingTop + titleHeight
        val layoutParams = titleLayout.layoutParams
        // Reassign only on change, since setting layoutParams requests a new layout.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight
            titleLayout.layoutParams = layoutParams
        }
        binding.rvHotTopic.setup {
            addType<DynamicTopic>(R.layout.item_dynamic_topic)
            onBind { DynamicPageBinder.bindTopic(this, getModel()) }
        }
        binding.rvDynamic.setup {
            addType<DynamicFeedItem>(R.layout.item_dynamic_feed)
            onBind { DynamicPageBinder.bindFeed(this, getModel()) }
        }
        binding.tvSearch.click { startActivity(DynamicSearchActivity.intent(requireContext())) }
        binding.tvPublish.click {
            RouteUtils.visitor(requireContext()) {
                requireContext().startActivity(Intent(requireContext(), PublishDynamicActivity::class.java))
            }
        }
        binding.layoutNotifyFab.click {
            startActivity(Intent(requireContext(), DynamicNoticeActivity::class.java))
            // The unread tip is cleared as soon as the notice screen opens.
            viewModel.clearDynamicNoticeTip()
        }
        binding.tvMoreTopic.click { startActivity(HotTopicActivity.intent(requireContext())) }
        binding.tabAll.click { selectTab(0) }
        binding.tabFollowing.click { selectTab(1) }
        binding.tabMine.click { selectTab(2) }
        viewModel.fetchTopics(limit = 10)
        selectTab(0, refreshAlways = true)
    }

    private fun getFeedItems(): List<DynamicFeedItem> {
        return binding.rvDynamic.models?.filterIsInstance<DynamicFeedItem>() ?: emptyList()
    }

    private fun updateEmptyViews() {
        val hotTopicVisible = currentTab == 0 && tabVisible
        binding.layoutHotTopic.visibleOrGone(hotTopicVisible)
        binding.rvHotTopic.visibleOrGone(hotTopicVisible)
    }

    private fun styleTab(view: TextView, selected: Boolean) {
        view.setTextColor(requireContext().getColor(if (selected) R.color.figma_black_100 else R.color.dynamic_text_secondary))
        view.textSize = if (selected) 16f else 14f
        view.typeface = Typeface.create("sans-serif-medium", if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun selectTab(tab: Int, refreshAlways: Boolean = false) {
        currentTab = tab
        styleTab(binding.tvTabAll, tab == 0)
        styleTab(binding.tvTabFollowing, tab == 1)
        styleTab(binding.tvTabMine, tab == 2)
        // All indicators stay hidden, so text style alone marks the selected tab.
        binding.indicatorAll.visibility = View.GONE
        binding.indicatorFollowing.visibility = View.GONE
        binding.indicatorMine.visibility = View.GONE
        updateEmptyViews()
        // Visitors get no fetch on tab taps. The initial call passes refreshAlways, so the first
        // load still happens.
        if (!refreshAlways && UserCache.isVisitor()) return
        viewModel.fetchFeed(
            when (tab) {
                1 -> "following"
                2 -> "mine"
                else -> "all"
            },
        )
    }

    /**
     * Every resume refetches the current tab and the unread state, visitor or not.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchFeed(
            when (currentTab) {
                1 -> "following"
                2 -> "mine"
                else -> "all"
            },
        )
        viewModel.fetchDynamicNoticeUnread()
    }
}
