package com.dorvetor.hl.ui.mine

import android.view.View
import com.dorvetor.hl.databinding.ActivityMineSettingBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.click
import unnamed.isNull

class MineSettingActivity : ShyBaseActivity<ActivityMineSettingBinding, MineViewModel>() {

    override fun initView(vBinding: ActivityMineSettingBinding) {
        vBinding.backIcon.click { finish() }
        vBinding.accountPwdItem.click { openAccountPassword() }
        vBinding.cancelAccountItem.click { openCancelAccount() }
        vBinding.notificationItem.click { openNotification() }
        // Shares the "mine_do_not_disturb" key with MinePageFragment. The value is read only here,
        // so a change made elsewhere shows only after this screen is recreated.
        vBinding.doNotDisturbSwitch.isChecked = MMKVUtil.getBoolean("mine_do_not_disturb", false)
        // Every toggle writes straight through to MMKV.
        vBinding.doNotDisturbSwitch.setOnCheckedChangeListener { _, isChecked ->
            MMKVUtil.putBoolean("mine_do_not_disturb", isChecked)
        }
        vBinding.doNotDisturbItem.click { toggleDoNotDisturb(vBinding) }
        vBinding.blacklistItem.click { openBlacklist() }
        vBinding.logoutText.click { logout() }
        updateLogoutVisibility()
    }

    override fun initObserve() {
        viewModel.logoutResult.observe(this) {
            onLogoutResult(it)
        }
    }

    private fun onLogoutResult(result: Any?) {

    }

    private fun openAccountPassword() {

    }

    private fun openCancelAccount() {

    }

    private fun openNotification() {

    }

    private fun toggleDoNotDisturb(vBinding: ActivityMineSettingBinding) {

    }

    private fun openBlacklist() {
    }

    private fun logout() {

    }

    /**
     * Cancel-account and logout show only while a user is cached. Rerun in onResume so a login or
     * logout on another screen is reflected on return.
     */
    fun updateLogoutVisibility() {
        val visible = !UserCache.isNull()
        binding.cancelAccountItem.visibility = if (visible) View.VISIBLE else View.GONE
        binding.logoutText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        updateLogoutVisibility()
    }
}
