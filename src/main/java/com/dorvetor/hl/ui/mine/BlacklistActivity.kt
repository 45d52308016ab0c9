/*
 * Shows the user's blocked contacts in a list bound to the items field and starts loading them
 * when the screen opens. The load result and the remove result from the view model are each
 * forwarded to BlacklistActivityHandler, with different mode numbers; the adapter's bind step uses
 * a third. updateEmptyState switches between the empty hint and the list depending on whether
 * items holds anything.
 */
package com.dorvetor.hl.ui.mine

import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.dorvetor.hl.data.ImBlacklistItem
import com.dorvetor.hl.databinding.ActivityBlacklistBinding
import com.dorvetor.hl.viewmodel.BlacklistViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible
import com.hlim.huil0505.R
import unnamed.BlacklistActivityHandler

class BlacklistActivity : ShyBaseActivity<ActivityBlacklistBinding, BlacklistViewModel>() {

    /**
     * The adapter receives this list in initView, and updateEmptyState reads it to decide which
     * view to show.
     */
    val items = mutableListOf<ImBlacklistItem>()

    override fun initView(vBinding: ActivityBlacklistBinding) {
        setStatusBar(vBinding.titleLayout)

        vBinding.ivBack.click { finish() }
        vBinding.rvBlacklist.setup {
            addType<ImBlacklistItem>(R.layout.item_blacklist_user)
            onBind(BlacklistActivityHandler(this@BlacklistActivity, 3))
        }
        vBinding.rvBlacklist.setModels(items)
        viewModel.fetchBlacklist()

    }

    override fun initObserve() {
        viewModel.blacklist.observe(this) { onBlacklistLoaded(it) }
        viewModel.removeResult.observe(this) { onRemoveResult(it) }
    }

    private fun onBlacklistLoaded(result: Any?) {
        BlacklistActivityHandler(this, 1).invoke(result)
    }

    private fun onRemoveResult(result: Any?) {
        BlacklistActivityHandler(this, 2).invoke(result)
    }

    /**
     * Call this after items changes. With zero items, tvEmpty is shown and the list is hidden;
     * with one or more items, it is the reverse.
     */
    fun updateEmptyState() {
        if (items.isEmpty()) {
            binding.tvEmpty.visible()
            binding.rvBlacklist.gone()
        } else {
            binding.tvEmpty.gone()
            binding.rvBlacklist.visible()
        }
    }
}
