package com.dorvetor.hl.ui.dynamic

import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.databinding.ActivityDynamicNoticeBinding
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import unnamed.DynamicNoticeBinder

/**
 * Lists dynamic notices in a paged view. A tap opens the post the notice points at.
 */
class DynamicNoticeActivity : ShyBaseActivity<ActivityDynamicNoticeBinding, MessagePageViewModel>() {
    // Set once the unread notices have been marked read.
    var loaded = false

    override fun initObserve() {
        viewModel.noticePage.observe(this) { DynamicNoticeBinder(this, 0).invoke(it) }
    }

    override fun initView(mBinding: ActivityDynamicNoticeBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click { DynamicNoticeBinder(this, 1).invoke(it) }
        binding.rvNotices.setup {
            addType<ImMessageSummary>(R.layout.item_dynamic_notice)
            onBind(DynamicNoticeBinder(this@DynamicNoticeActivity, 3))
        }
        // Each refresh or load-more fetches the page the layout is on.
        binding.page.onRefresh { DynamicNoticeBinder(this@DynamicNoticeActivity, 2).invoke(this) }.autoRefresh()
    }

    companion object {
        const val defaultPage = 1
    }
}
