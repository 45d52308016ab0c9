package com.dorvetor.hl.ui.mine

import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.dorvetor.hl.databinding.ActivityBlacklistBinding
import com.dorvetor.hl.viewmodel.BlacklistViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible

class BlacklistActivity : ShyBaseActivity<ActivityBlacklistBinding, BlacklistViewModel>() {

    /**
     * Backing list passed to setModels. updateEmptyState reads it, so it must stay in step with
     * what the list shows.
     */
    val items = mutableListOf<Any>()

    override fun initView(vBinding: ActivityBlacklistBinding) {
        setStatusBar(vBinding.titleLayout)

        vBinding.ivBack.click { finish() }
        // setup must run before setModels, which works on the adapter it installs.
        vBinding.rvBlacklist.setup { }
        vBinding.rvBlacklist.setModels(items)
        viewModel.fetchBlacklist()

    }

    override fun initObserve() {
        viewModel.blacklist.observe(this) { onBlacklistLoaded(it) }
        viewModel.removeResult.observe(this) { onRemoveResult(it) }
    }

    private fun onBlacklistLoaded(result: Any?) {

    }

    private fun onRemoveResult(result: Any?) {

    }

    /**
     * Shows the empty text instead of the list when items is empty, and the list otherwise.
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
