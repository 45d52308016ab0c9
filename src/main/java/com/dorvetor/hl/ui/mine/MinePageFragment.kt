/*
 * Drives the profile tab. It wires each menu row either to a page or to a MinePageActionHandler
 * mode, keeps the do-not-disturb switch in sync with a stored MMKV flag, and labels teen mode from
 * a second flag. Most page entries go through startPageIfLoggedIn, which sends guests to the login
 * screen instead. On every resume it redraws the user header from UserCache, rereads both flags,
 * and, when logged in, asks the view model to refresh the user. That reply, like the update and
 * logout results, is forwarded to the handler.
 */
package com.dorvetor.hl.ui.mine

import android.annotation.SuppressLint
import android.view.View
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.FragmentMinePageBinding
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.startPage
import unnamed.MinePageActionHandler
import unnamed.isNull

/**
 * 我的页 Fragment：
 * - 顶部展示用户头像、昵称和账号。
 * - 提供问题回馈、关于我们等常用入口。
 * - 处理登录状态切换和退出登录。
 */
class MinePageFragment : ShyBaseFragment<FragmentMinePageBinding, MineViewModel>() {

    @SuppressLint("SetTextI18n")
    override fun initView(vBinding: FragmentMinePageBinding) {
        // The profile, update-check, password, QR-code and logout actions go straight to the
        // handler, without the login check that startPageIfLoggedIn performs.
        vBinding.layoutProfile.click { openProfile() }
        vBinding.itemFeedback.click { startPageIfLoggedIn(FeedbackActivity::class.java) }
        vBinding.itemTeenMode.click { startPageIfLoggedIn(TeenModeActivity::class.java) }
        vBinding.itemAbout.click { startPageIfLoggedIn(AboutUsActivity::class.java) }
        vBinding.itemCheckUpdate.click { checkUpdate() }
        vBinding.itemChangePassword.click { MinePageActionHandler(this, 12).invoke(null) }
        vBinding.itemNotification.click { startPageIfLoggedIn(MineSettingActivity::class.java) }
        vBinding.itemCancelAccount.click { startPageIfLoggedIn(CancelAccountActivity::class.java) }

        // The listener is attached after the initial isChecked is set, so restoring the state does
        // not write the flag back. onResume later sets isChecked with the listener attached, which
        // only rewrites the same stored value.
        vBinding.switchDoNotDisturb.isChecked = MMKVUtil.getBoolean("mine_do_not_disturb", false)
        vBinding.switchDoNotDisturb.setOnCheckedChangeListener { _, isChecked ->
            MMKVUtil.putBoolean("mine_do_not_disturb", isChecked)
        }
        vBinding.itemDoNotDisturb.click { toggleDoNotDisturb(vBinding) }
        vBinding.itemBlacklist.click { startPageIfLoggedIn(BlacklistActivity::class.java) }
        vBinding.tvLogout.click { logout() }
        vBinding.ivQrCode.click { showQrCode() }
        vBinding.tvCheckUpdateVersion.text = "V1.0.0"
        // This uses the same flag lookup as onResume, so the label is correct even before the
        // first resume.
        binding.tvTeenModeStatus.text = getString(
            if (MMKVUtil.getBoolean("mine_teen_mode_enabled", false)) {
                R.string.mine_teen_mode_enabled
            } else {
                R.string.mine_teen_mode_disabled
            }
        )
    }

    override fun initObserve() {
        // Using viewLifecycleOwner ties these observers to the fragment's view. They stop when the
        // view is destroyed and are not registered twice when the view is recreated.
        viewModel.userInfo.observe(viewLifecycleOwner) { MinePageActionHandler(this, 2).invoke(it) }
        viewModel.updateInfo.observe(viewLifecycleOwner) { MinePageActionHandler(this, 3).invoke(it) }
        viewModel.logoutResult.observe(viewLifecycleOwner) { MinePageActionHandler(this, 4).invoke(it) }
    }

    private fun openProfile() {
        MinePageActionHandler(this, 0).invoke(null)
    }

    private fun checkUpdate() {
        MinePageActionHandler(this, 11).invoke(null)
    }

    /** The switch's own listener writes the flag, so flipping it is enough. */
    private fun toggleDoNotDisturb(vBinding: FragmentMinePageBinding) {
        vBinding.switchDoNotDisturb.toggle()
    }

    private fun showQrCode() {
        MinePageActionHandler(this, 7).invoke(null)
    }

    private fun logout() {
        MinePageActionHandler(this, 6).invoke(null)
    }

    /** From the teen-mode dialog: the PIN screen turns the mode on or off. */
    fun setTeenModeEnabled(enabled: Boolean) {
        startPageIfLoggedIn(TeenModeActivity::class.java)
    }

    /**
     * Login is checked from UserCache at the moment of the tap, not from whatever the header
     * currently shows.
     */
    fun startPageIfLoggedIn(target: Class<*>) {
        if (isLoggedIn()) {
            startPage(target)
        } else {
            LoginActivity.startLoginActivity(requireContext(), false)
        }
    }

    /**
     * When logged in with a cached user, it shows that user and falls back to a default avatar URL
     * and the name "用户" for blank fields. Otherwise it clears the cached user and shows the logo
     * with the guest texts.
     */
    fun updateUserInfoView() {
        val user = UserCache.getInstance().user
        if (isLoggedIn() && user != null) {
            binding.ivHead.loadImg(
                UrlUtils.fullUrl(user.avatarImg)
                    .ifBlank { "https://down.example/official/default-avatar/default_avatar.png" },
                circle = true
            )
            binding.tvName.text = user.nickname.ifBlank { "用户" }
            binding.tvDesc.text = getString(R.string.mine_account_format, displayAccount(user))
        } else {
            UserCache.getInstance().user = null
            binding.ivHead.loadImg(R.mipmap.ic_logo)
            binding.tvName.text = getString(R.string.fragment_mine_page_text_1)
            binding.tvDesc.text = getString(R.string.minepagefragment_code_text_3)
        }

        // Login is rechecked after the else branch may have cleared the user, so the
        // cancel-account and logout rows reflect the state left by that branch.
        val loggedIn = isLoggedIn()
        binding.itemCancelAccount.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.tvLogout.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        updateUserInfoView()
        binding.switchDoNotDisturb.isChecked = MMKVUtil.getBoolean("mine_do_not_disturb", false)
        binding.tvTeenModeStatus.text = getString(
            if (MMKVUtil.getBoolean("mine_teen_mode_enabled", false)) {
                R.string.mine_teen_mode_enabled
            } else {
                R.string.mine_teen_mode_disabled
            }
        )
        if (isLoggedIn()) {
            // Guests skip the network refresh entirely.
            viewModel.fetchUserInfo(false)
        }
    }

    companion object {
        fun isLoggedIn(): Boolean {
            return !UserCache.isNull()
        }

        // 用户名为空时退回到用户 ID，都没有则显示 "-"
        fun displayAccount(info: UseInfo): String {
            // Worked examples: username "tom" gives "tom"; a blank username with id 42 gives "42";
            // a blank username with id 0 gives "-".
            return info.username.takeIf { it.isNotBlank() }
                ?: info.id.takeIf { it > 0 }?.toString().orEmpty().ifBlank { "-" }
        }
    }
}
