package com.dorvetor.hl.ui.dynamic

import android.content.Intent
import androidx.core.widget.addTextChangedListener
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityDynamicTopicSelectBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click

/**
 * 话题选择页。
 *
 * 两种用途：
 * - 浏览全部话题，点击进入话题详情
 * - 发布动态时选择话题，将话题 name 返回给发布页
 *
 * 由启动参数 "add_topic" 区分两种模式。
 */
class DynamicTopicSelectActivity : ShyBaseActivity<ActivityDynamicTopicSelectBinding, DynamicViewModel>() {

    // 当前启动模式：发布动态前选择话题时为 true。
    private val isAddMode by lazy {
        // Read on first use. A missing extra means browse mode.
        intent.getBooleanExtra("add_topic", false)
    }

    override fun initObserve() {
        // 话题分页结果统一由 VM 推送。
        viewModel.topicPage.observe(this) { response ->
            response.onSuccess { list, total -> }.onFailure {
                showToast(it.message.toString())
            }
        }
    }

    override fun initView(binding: ActivityDynamicTopicSelectBinding) {
        binding.run {
            val rvTopic = binding.rvTopic
            ivBack.click { finish() }
            tvTitle.text = if (isAddMode) {
                getString(R.string.dynamic_add_topic)
            } else {
                getString(R.string.dynamic_topic_all_title)
            }

            rvTopic.setup {
                addType<DynamicTopicItem>(R.layout.item_dynamic_topic)
                onClick(R.id.item_root) {
                    val currentModel = getModel<DynamicTopicItem>()
                    if (isAddMode) {
                        // 添加模式下只返回 name。
                        setResult(RESULT_OK, Intent().putExtra("topic_name", currentModel.name))
                        finish()
                    } else {
                        startActivity(
                            Intent(this@DynamicTopicSelectActivity, DynamicTopicDetailActivity::class.java).apply {
                                // The detail page reads this with getLongExtra, so the value must
                                // be put as a Long. Otherwise the page falls back to its default
                                // id.
                                putExtra("topic_id", currentModel.topicId)
                            })
                    }
                }
            }
            // 按关键词过滤话题。
            tvSearch.addTextChangedListener(
                afterTextChanged = {
                    val keyword = it?.toString()?.trim().orEmpty()
                    rvTopic.models = viewModel.searchTopics(keyword)
                }
            )
            // The list stays empty until the search text changes.
            rvTopic.models = emptyList()
            viewModel.fetchTopics()
        }
    }
}
