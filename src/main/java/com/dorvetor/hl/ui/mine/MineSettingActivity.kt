/*
 * A settings screen that repeats part of the profile tab. It ties the do-not-disturb switch to the
 * same stored flag. It forwards the account-password, cancel-account, notification, blacklist and
 * logout rows to MineSettingClickHandler, passing each row's view and a mode number, and sends the
 * logout result to the same handler. updateLogoutVisibility runs at creation and on every resume.
 */
package com.dorvetor.hl.ui.mine

import android.view.View
import com.dorvetor.hl.databinding.ActivityMineSettingBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.click
import unnamed.MineSettingClickHandler
import unnamed.isNull

class MineSettingActivity : ShyBaseActivity<ActivityMineSettingBinding, MineViewModel>() {

    override fun initView(vBinding: ActivityMineSettingBinding) {
        vBinding.ivBack.click { finish() }
        vBinding.itemAccountPwd.click { openAccountPassword() }
        vBinding.itemCancelAccount.click { openCancelAccount() }
        vBinding.itemNotification.click { openNotification() }
        vBinding.switchDoNotDisturb.isChecked = MMKVUtil.getBoolean("mine_do_not_disturb", false)
        // The listener is set after the initial value is applied, so loading the stored state does
        // not write it back.
        vBinding.switchDoNotDisturb.setOnCheckedChangeListener { _, isChecked ->
            MMKVUtil.putBoolean("mine_do_not_disturb", isChecked)
        }
        vBinding.itemDoNotDisturb.click { toggleDoNotDisturb(vBinding) }
        vBinding.itemBlacklist.click { openBlacklist() }
        vBinding.tvLogout.click { logout() }
        updateLogoutVisibility()
    }

    override fun initObserve() {
        viewModel.logoutResult.observe(this) {
            onLogoutResult(it)
        }
    }

    private fun onLogoutResult(result: Any?) {
        MineSettingClickHandler(this, 0).invoke(result)
    }

    private fun openAccountPassword() {
        MineSettingClickHandler(this, 2).invoke(binding.itemAccountPwd)
    }

    private fun openCancelAccount() {
        MineSettingClickHandler(this, 3).invoke(binding.itemCancelAccount)
    }

    private fun openNotification() {
        MineSettingClickHandler(this, 4).invoke(binding.itemNotification)
    }

    /** The switch's own listener writes the flag, so flipping it is enough. */
    private fun toggleDoNotDisturb(vBinding: ActivityMineSettingBinding) {
        vBinding.switchDoNotDisturb.toggle()
    }

    private fun openBlacklist() {
        MineSettingClickHandler(this, 5).invoke(binding.itemBlacklist)
    }

    private fun logout() {
        MineSettingClickHandler(this, 6).invoke(binding.tvLogout)
    }

    /**
     * Shows the cancel-account and logout rows only while a user is cached. It is public, so code
     * outside the activity can refresh the rows too. onResume calls it to pick up login changes
     * made on other screens.
     */
    fun updateLogoutVisibility() {
        val visible = !UserCache.isNull()
        binding.itemCancelAccount.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvLogout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        updateLogoutVisibility()
    }
}
