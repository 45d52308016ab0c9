package com.dorvetor.hl.ui.social

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.databinding.ActivityDiscoverGroupBinding
import com.dorvetor.hl.viewmodel.DiscoverGroupViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.TabSelectedListener

class DiscoverGroupActivity : ShyBaseActivity<ActivityDiscoverGroupBinding, DiscoverGroupViewModel>() {

    /**
     * Keys are sent to getGroupList and labels become the tab text. Tab positions follow this
     * list's order.
     */
    val tabs = listOf(
        "all" to "全部",
        "chat" to "聊天",
        "other" to "其他"
    )
    /**
     * Starts on the "all" key, matching the first tab added below.
     */
    var selectedTabKey = tabs.first().first

    override fun initObserve() {
        viewModel.groupPage.observe(this, Observer { tab ->
            tab.applyTo(binding.page, binding.rvGroup) {
                openOrJoinGroup(it)
            }
        })
    }

    override fun initView(binding: ActivityDiscoverGroupBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click { finish() }
        
        // Tabs are cleared before adding, so tab positions line up with the indices of the tabs
        // list.
        binding.tabCategory.removeAllTabs()
        tabs.forEach { tabInfo ->
            // newTab() 创建新标签，addTab() 添加到布局中
            binding.tabCategory.addTab(binding.tabCategory.newTab().setText(tabInfo.second))
        }
        binding.tabCategory.addOnTabSelectedListener(TabSelectedListener(this@DiscoverGroupActivity, binding))

        binding.rvGroup.setup {
            addType<ImGroup> { R.layout.item_discover_group }
            onBind {
                val group = getModel<ImGroup>()
                findView<TextView>(R.id.tv_group_name).text = group.name
                findView<TextView>(R.id.tv_group_description).text = group.description
                // The owner row stays hidden; its text is still set below.
                findView<TextView>(R.id.tv_group_owner)?.isVisible = false
                findView<TextView>(R.id.tv_group_status).text = getString(
                    if (group.joined) R.string.social_enter else R.string.social_join
                )
                findView<TextView>(R.id.tv_group_owner)?.text =
                    group.ownerName.ifBlank { group.creatorId.toString() }
                findView<ImageView>(R.id.iv_group_icon)?.loadImg(group.icon)
                onClick { openOrJoinGroup(group) }
            }
        }

        // Each refresh reloads the currently selected tab. autoRefresh triggers the first load.
        binding.page.onRefresh {
            viewModel.getGroupList(selectedTabKey)
        }.autoRefresh()
    }

    private fun openOrJoinGroup(group: ImGroup) {
        // Joined groups open the chat room with both the group id and the Rong group id. Other
        // groups get a join request with a toast for the result.
        if (group.joined) {
            startActivity(Intent(this, ChatRoomActivity::class.java).apply {
                putExtra("extra_group_id", group.id)
                putExtra("extra_rong_group_id", group.rongGroupId)
                putExtra("extra_group_name", group.name)
            })
        } else {
            getString(R.string.social_joining).showToast()
            viewModel.joinGroup(group.id) { success ->
                getString(
                    if (success) R.string.social_join_done else R.string.social_join_failed
                ).showToast()
                if (success) showLoading(true)
            }
        }
    }
}
