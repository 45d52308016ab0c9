package com.dorvetor.hl.ui.dynamic

import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.databinding.ActivityDynamicTopicSelectBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import unnamed.DynamicTopicSelectHandler
import unnamed.MultiTextWatcher

/**
 * 话题选择页。
 *
 * 两种用途：
 * - 浏览全部话题，点击进入话题详情
 * - 发布动态时选择话题，将话题 id 与标题返回给发布页
 *
 * 由启动参数 "picker_mode" 区分两种模式。
 */
class DynamicTopicSelectActivity : ShyBaseActivity<ActivityDynamicTopicSelectBinding, DynamicViewModel>() {

    // 当前启动模式：发布动态前选择话题时为 true。
    // Read on first use. A missing extra means browse mode.
    val isAddMode: Lazy<Boolean> = lazy { intent.getBooleanExtra("picker_mode", false) }

    override fun initObserve() {
        // 话题分页结果统一由 VM 推送。
        viewModel.topicPage.observe(this) { DynamicTopicSelectHandler(this, 0).invoke(it) }
    }

    override fun initView(binding: ActivityDynamicTopicSelectBinding) {
        binding.run {
            val rvTopic = binding.rvTopic
            ivBack.click { DynamicTopicSelectHandler(this@DynamicTopicSelectActivity, 1).invoke(it) }
            tvTitle.text = if (isAddMode.value) {
                getString(R.string.dynamic_add_topic)
            } else {
                getString(R.string.dynamic_topic_all_title)
            }

            // A tap returns topic_id and topic_title in pick mode, or opens the topic's page.
            rvTopic.setup {
                addType<DynamicTopic>(R.layout.item_dynamic_topic)
                onBind(DynamicTopicSelectHandler(this@DynamicTopicSelectActivity, 2))
            }
            // 按关键词搜索话题（服务端过滤）。
            tvSearch.addTextChangedListener(MultiTextWatcher(this@DynamicTopicSelectActivity, 4))
            rvTopic.models = emptyList()
            viewModel.fetchTopics()
        }
    }
}
