/*
 * Shows the feed screen with three tabs, a hot topic strip and a paged post list. initView sizes
 * the title bar, sets up both lists, wires clicks to handler objects built with numeric codes, and
 * loads topics and the first tab. feedPage and feedHasMore, filled by the feed observer, drive
 * loading of further pages when the scroll view reaches its end. currentTab decides which tab name
 * each fetch uses, including the refetch in onResume.
 */
package com.dorvetor.hl.ui.dynamic

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.databinding.FragmentDynamicPageBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone
import unnamed.DynamicPageClickHandler
import unnamed.RankedDynamicTopic
import unnamed.isVisitor

class DynamicPageFragment : ShyBaseFragment<FragmentDynamicPageBinding, DynamicViewModel>() {

    /**
     * Tab index: 0 all, 1 following, 2 mine; tabName maps any other value to all.
     */
    private var currentTab = 0
    var tabVisible = false

    // The last feed page shown and whether the server has another one after it.
    private var feedPage = 1
    private var feedHasMore = false

    override fun initObserve() {
        // The red dot on the notice button shows while there are unread notices.
        viewModel.dynamicNoticeUnread.observe(viewLifecycleOwner) { DynamicPageClickHandler(this, 16).invoke(it) }
        viewModel.feedPage.observe(viewLifecycleOwner) { page ->
            feedPage = page?.page ?: 1
            feedHasMore = page?.hasMore == true
            DynamicPageClickHandler(this, 0).invoke(page)
        }
        viewModel.topicPage.observe(viewLifecycleOwner) { DynamicPageClickHandler(this, 1).invoke(it) }
    }

    override fun initView(mBinding: FragmentDynamicPageBinding) {
        // Title bar is 60dp tall plus its top padding.
        val titleLayout = mBinding.titleLayout
        // Converts 60dp to pixels and rounds to the nearest pixel; at density 3.0 this gives 180
        // px, to which the top padding is added.
        val titleHeight = (titleLayout.resources.displayMetrics.density * 60.0f + 0.5f).toInt()
        val targetHeight = titleLayout.paddingTop + titleHeight
        val layoutParams = titleLayout.layoutParams
        // Layout params are reassigned only when the height differs, so an unchanged bar does not
        // trigger a new layout.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight
            titleLayout.layoutParams = layoutParams
        }
        binding.rvHotTopic.setup {
            addType<RankedDynamicTopic>(R.layout.item_dynamic_hot_topic)
            onBind(DynamicPageClickHandler(this@DynamicPageFragment, 3))
        }
        binding.rvDynamic.setup {
            addType<DynamicFeedItem>(R.layout.item_dynamic_feed)
            onBind(DynamicPageClickHandler(this@DynamicPageFragment, 2))
        }
        // The next page of the current tab loads when the list is scrolled to its end.
        mBinding.root.findViewById<NestedScrollView>(R.id.scroll)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                if (feedHasMore && !v.canScrollVertically(1)) {
                    // The flag is cleared before the request so repeated scroll events at the end
                    // do not send the same page twice; the feed observer sets it again from the
                    // next page.
                    feedHasMore = false
                    viewModel.fetchFeed(tabName(currentTab), feedPage + 1)
                }
            },
        )
        binding.tvSearch.click(block = DynamicPageClickHandler(this, 9))
        binding.tvPublish.click(block = DynamicPageClickHandler(this, 10))
        binding.layoutNotifyFab.click(block = DynamicPageClickHandler(this, 11))
        binding.tvMoreTopic.click(block = DynamicPageClickHandler(this, 12))
        binding.tabAll.click(block = DynamicPageClickHandler(this, 13))
        binding.tabFollowing.click(block = DynamicPageClickHandler(this, 14))
        binding.tabMine.click(block = DynamicPageClickHandler(this, 15))
        viewModel.fetchTopics(size = 10)
        selectTab(0, refreshAlways = true)
    }

    fun getFeedItems(): List<DynamicFeedItem> {
        // Returns only the post rows, and an empty list when no models are set yet.
        return binding.rvDynamic.models?.filterIsInstance<DynamicFeedItem>() ?: emptyList()
    }

    fun updateEmptyViews() {
        // Hot topics show only on the all tab and only while tabVisible is true.
        val hotTopicVisible = currentTab == 0 && tabVisible
        binding.layoutHotTopic.visibleOrGone(hotTopicVisible)
        binding.rvHotTopic.visibleOrGone(hotTopicVisible)
    }

    private fun styleTab(view: TextView, selected: Boolean) {
        view.setTextColor(requireContext().getColor(if (selected) R.color.figma_black_100 else R.color.dynamic_text_secondary))
        view.textSize = if (selected) 16f else 14f
        view.typeface = Typeface.create("sans-serif-medium", if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    fun selectTab(tab: Int, refreshAlways: Boolean = false) {
        currentTab = tab
        styleTab(binding.tvTabAll, tab == 0)
        styleTab(binding.tvTabFollowing, tab == 1)
        styleTab(binding.tvTabMine, tab == 2)
        // All three indicators are hidden whatever the tab; only the text style marks the
        // selection.
        binding.indicatorAll.visibility = View.GONE
        binding.indicatorFollowing.visibility = View.GONE
        binding.indicatorMine.visibility = View.GONE
        updateEmptyViews()
        // Visitors switching tabs get no fetch; refreshAlways lets the first load from initView
        // through anyway.
        if (!refreshAlways && UserCache.isVisitor()) return
        viewModel.fetchFeed(tabName(tab))
    }

    private fun tabName(tab: Int) = when (tab) {
        1 -> "following"
        2 -> "mine"
        else -> "all"
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the first page of the current tab and the unread notice count, with
        // no visitor check.
        viewModel.fetchFeed(tabName(currentTab))
        viewModel.fetchDynamicNoticeUnread()
    }
}
