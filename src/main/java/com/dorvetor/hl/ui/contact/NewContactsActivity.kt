package com.dorvetor.hl.ui.contact

import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactApplyItem
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.databinding.ActivityNewContactsBinding
import com.dorvetor.hl.viewmodel.ContactPageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click

// 新的朋友页面
class NewContactsActivity : ShyBaseActivity<ActivityNewContactsBinding, ContactPageViewModel>() {

    // 底层缓存：拉取到的全部申请列表
    private val allApplies: MutableList<ContactApplyItem> = mutableListOf()

    override fun initView(binding: ActivityNewContactsBinding) {
        setStatusBar(binding.titleLayout)
        binding.backIcon.click {
            finish()
        }
        // Page 与列表的关系：
        // PageRefreshLayout 只负责底层的「下拉刷新 + 内容/无数据/加载中状态视图」切换
        // RecyclerView 只负责上层列表展示和点击事件
        binding.pageLayout.setEnableRefresh(false)
        binding.pageLayout.setEnableLoadMore(false)
        binding.contactsList.layoutManager = LinearLayoutManager(this)
        binding.contactsList.setup {
            // 条目类型：分组头部 + 申请条目
            addType<ContactSectionHeader> { R.layout.item_contact_container }
            addType<ContactApplyItem> { R.layout.item_new_contact }

            onClick(R.id.btn_accept){
                // getModel returns the row whose accept button was tapped. The list itself only
                // changes when applyItems emits again.
                viewModel.acceptApply(getModel<ContactApplyItem>().applicationUid)
            }
        }

        binding.searchInput.addTextChangedListener(onTextChanged = { text, _, _, _ ->
            filterApplies(text?.toString().orEmpty())
        })
    }

    override fun initData() {
        viewModel.fetchApplyList()
    }

    override fun initObserve() {
        // 观察好友申请列表
        viewModel.applyItems.observe(this) { items ->
            allApplies.clear()
            allApplies.addAll(items)
            // Reads the current search text, so refreshed data keeps the typed filter.
            filterApplies(binding.searchInput.text?.toString().orEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        // 每次回到新朋友页，从后台重新拉取一次申请数据
        viewModel.fetchApplyList()
    }

    /**
     * Builds up to two sections, recent and older, each added only when non-empty. If no items
     * remain, the page shows its empty state.
     */
    private fun filterApplies(text: String) {
        val query = text.trim()

        // 第一步：按用户名或 UID 过滤
        val filteredByQuery = if (query.isBlank()) {
            allApplies
        } else {
            allApplies.filter { item ->
                item.displayName().contains(query, ignoreCase = true) ||
                    item.chatUid().toString().contains(query, ignoreCase = false)
            }
        }

        // 第二步：按申请时间分为最近 3 天和更早两组
        val recent = filteredByQuery
                // 最近 3 天
                .filter { it.applyTime > 0L && System.currentTimeMillis() - it.applyTime <= 3 * 24 * 60 * 60 * 1000L }
                .sortedByDescending { it.applyTime }

        // Three days is 259,200,000 ms. Items with applyTime ≤ 0 have no usable time and fall
        // here; since groups are sorted newest first, they end up last.
        val older = filteredByQuery
            .filter { it.applyTime <= 0L || System.currentTimeMillis() - it.applyTime > 3 * 24 * 60 * 60 * 1000L }
            .sortedByDescending { it.applyTime }

        val items = mutableListOf<Any>()
        if (recent.isNotEmpty()) {
            items.add(ContactSectionHeader(getString(R.string.contact_apply_recent)))
            items.addAll(recent)
        }
        // 存在更早的申请时才显示「更早」分组
        if (older.isNotEmpty()) {
            items.add(ContactSectionHeader(getString(R.string.contact_apply_older)))
            items.addAll(older)
        }
        binding.contactsList.models = items

        if (items.isEmpty()) {
            binding.pageLayout.showEmpty()
        } else {
            binding.pageLayout.showContent()
        }
    }
}
