/*
 * Lists discoverable groups in a paged list filtered by category tabs, and lets the user open a
 * joined group or join a new one. Selecting a tab stores its key in selectedTabKey and refreshes
 * the page. The page refresh, row binding, back press and observed groupPage results are each
 * passed to DiscoverGroupActionHandler with a distinct number. openOrJoinGroup opens
 * ChatRoomActivity for joined groups and otherwise joins through the view model first.
 */
package com.dorvetor.hl.ui.social

import android.content.Intent
import com.drake.brv.utils.setup
import com.google.android.material.tabs.TabLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.databinding.ActivityDiscoverGroupBinding
import com.dorvetor.hl.viewmodel.DiscoverGroupViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.DiscoverGroupActionHandler

class DiscoverGroupActivity : ShyBaseActivity<ActivityDiscoverGroupBinding, DiscoverGroupViewModel>() {

    /**
     * Each entry pairs a key with a tab label. A tab's position indexes this list, so the order
     * here must match the order in which tabs are added.
     */
    val tabs = listOf(
        "all" to "全部",
        "chat" to "聊天",
        "other" to "其他"
    )
    /**
     * Starts at "all", the key of the first tab.
     */
    var selectedTabKey = tabs.first().first

    override fun initObserve() {
        viewModel.groupPage.observe(this) { DiscoverGroupActionHandler(this, 2)(it) }
    }

    override fun initView(binding: ActivityDiscoverGroupBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click { DiscoverGroupActionHandler(this, 0)(it) }
        
        // Existing tabs are cleared so that tab positions line up exactly with the tabs list.
        binding.tabCategory.removeAllTabs()
        tabs.forEach { tabInfo ->
            // newTab() 创建新标签，addTab() 添加到布局中
            binding.tabCategory.addTab(binding.tabCategory.newTab().setText(tabInfo.second))
        }
        binding.tabCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTabKey = tabs[tab.position].first
                binding.page.refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.rvGroup.setup {
            addType<ImGroup>(R.layout.item_discover_group)
            onBind { DiscoverGroupActionHandler(this@DiscoverGroupActivity, 3)(this) }
        }

        // autoRefresh starts the first load through this same refresh handler.
        binding.page.onRefresh {
            DiscoverGroupActionHandler(this@DiscoverGroupActivity, 1)(this)
        }.autoRefresh()
    }

    fun openOrJoinGroup(group: ImGroup) {
        // Joined groups open the room directly with the group's numeric id, Rong id and name as
        // extras.
        if (group.joined) {
            startActivity(Intent(this, ChatRoomActivity::class.java).apply {
                putExtra("extra_group_id", group.id)
                putExtra("extra_rong_group_id", group.rongGroupId)
                putExtra("extra_group_name", group.name)
            })
        } else {
            getString(R.string.social_joining).showToast()
            // Each outcome shows a toast first. The copy with joined = true takes the first
            // branch, so the recursive call opens the room without joining again.
            viewModel.joinGroup(group.id) { success ->
                getString(
                    if (success) R.string.social_join_done else R.string.social_join_failed
                ).showToast()
                // A joined group opens at once, and its row turns to "joined".
                if (success) {
                    openOrJoinGroup(group.copy(joined = true))
                    binding.page.refresh()
                }
            }
        }
    }
}
