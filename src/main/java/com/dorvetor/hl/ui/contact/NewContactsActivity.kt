/*
 * Lists incoming friend applications split into recent and older groups, with a search box and
 * accept or refuse actions per row. viewModel.applyItems delivers data to NewContactsHandler in
 * mode 1, allApplies keeps the unfiltered list, and filterApplies rebuilds the visible rows from
 * it on every search. The list is requested in initData and again on every onResume. Accept and
 * refuse show a loading state and pass the view model's result to NewContactsHandler in mode 4,
 * while refreshContactHeader hides the loading state and reports failure with a toast.
 */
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
import com.dorvetor.tybase.utils.showToast
import unnamed.NewContactsHandler

// 新的朋友页面
class NewContactsActivity : ShyBaseActivity<ActivityNewContactsBinding, ContactPageViewModel>() {

    // 底层缓存：拉取到的全部申请列表
    val allApplies: MutableList<ContactApplyItem> = mutableListOf()

    override fun initView(binding: ActivityNewContactsBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click {
            finish()
        }
        // Page 与列表的关系：
        // PageRefreshLayout 只负责底层的「下拉刷新 + 内容/无数据/加载中状态视图」切换
        // RecyclerView 只负责上层列表展示和点击事件
        binding.page.setEnableRefresh(false)
        binding.page.setEnableLoadMore(false)
        binding.rvContacts.layoutManager = LinearLayoutManager(this)
        binding.rvContacts.setup {
            // 条目类型：分组头部 + 申请条目
            addType<ContactSectionHeader> { R.layout.item_contact_header }
            addType<ContactApplyItem> { R.layout.item_contact_apply }
            // Accept and refuse act on the bound row; the list only changes when applyItems emits
            // again.
            onBind { NewContactsHandler(this@NewContactsActivity, 2).invoke(this) }
        }

        // Filters on each keystroke, with no debounce.
        binding.etSearch.addTextChangedListener(onTextChanged = { text, _, _, _ ->
            filterApplies(text?.toString().orEmpty())
        })
    }

    override fun initData() {
        viewModel.fetchApplyList()
    }

    override fun initObserve() {
        // 观察好友申请列表
        // A failed load shows the error state; otherwise the current search text is re-applied.
        viewModel.applyItems.observe(this) { NewContactsHandler(this, 1).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // 每次回到新朋友页，从后台重新拉取一次申请数据
        viewModel.fetchApplyList()
    }

    fun acceptContactApply(item: ContactApplyItem) {
        showLoading(true)
        // recordId identifies the application; the result is handed to the handler in mode 4, as
        // for refusal.
        viewModel.passApply(item.recordId) { NewContactsHandler(this, 4).invoke(it) }
    }

    fun rejectContactApply(item: ContactApplyItem) {
        showLoading(true)
        viewModel.refuseApply(item.recordId) { NewContactsHandler(this, 4).invoke(it) }
    }

    fun showLoading(show: Boolean) {
        // Dispatches to the base class's no-argument showLoading and hideLoading.
        if (show) showLoading() else hideLoading()
    }

    /** Ends an accept or refuse; on success the view model reloads the list (and the friends). */
    fun refreshContactHeader(success: Boolean) {
        showLoading(false)
        // Only failure gets feedback here; success just clears the loading state.
        if (!success) showToast(getString(R.string.contact_handle_fail))
    }

    /**
     * Rebuilds the list from allApplies: name or uid match first, then a split at 3 days
     * (259,200,000 ms) into recent and older groups, each sorted newest first.
     */
    fun filterApplies(text: String) {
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

        // Items with applyTime 0 or below land here and sort after every dated item.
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
        binding.rvContacts.models = items

        // With no matches in either group the page shows its empty view.
        if (items.isEmpty()) {
            binding.page.showEmpty()
        } else {
            binding.page.showContent()
        }
    }
}
