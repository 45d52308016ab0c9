package com.dorvetor.hl.ui

import android.content.Intent
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.MessageConversationCache
import com.dorvetor.hl.databinding.ActivityMainBinding
import com.dorvetor.hl.ui.contact.ContactPageFragment
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.hl.ui.mine.MinePageFragment
import com.dorvetor.hl.ui.mine.PhoneChangeActivity
import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.hl.viewmodel.MainViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.interceptor.GlobalHeaderInterceptor
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.view.CommonDialogShowUtils
import com.drake.brv.utils.bindingAdapter
import com.hlim.huil0505.R
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.MainLongClickListener
import unnamed.checkVpnStatus
import unnamed.isNotLoggedIn
import unnamed.mainActivityStatusCoroutine
import unnamed.showUpdateDialog

/**
 * The main shell: messages, contacts, dynamic and mine tabs under the bottom navigation, with the message tab's
 * unread badge. On start it runs the VPN check, the update check and the user sync, and keeps IM connected.
 */
class MainActivity : ShyBaseActivity<ActivityMainBinding, MainViewModel>() {
    var isVpnDialogShown = false

    override fun initView(binding: ActivityMainBinding) {
        binding.vp.isUserInputEnabled = false
        binding.vp.offscreenPageLimit = TABS.size
        binding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TABS.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> MessagePageFragment()
                1 -> ContactPageFragment()
                2 -> DynamicPageFragment()
                else -> MinePageFragment()
            }
        }
        binding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.menu.findItem(TABS[position])?.isChecked = true
            }
        })
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.vp.setCurrentItem(TABS.indexOf(item.itemId), false)
            true
        }
        TABS.forEach { binding.bottomNavigation.findViewById<View>(it)?.setOnLongClickListener(MainLongClickListener()) }
    }

    override fun initObserve() {
        viewModel.updateInfo.observe(this) { if (it != null && it.hasUpdate) showUpdateDialog(it) }
    }

    override fun initData() {
        lifecycleScope.launch { checkVpnStatus(this) }
        val info = packageManager.getPackageInfo(packageName, 0)
        viewModel.checkUpdate(
            GlobalHeaderInterceptor.channel,
            info.versionName.orEmpty(),
            PackageInfoCompat.getLongVersionCode(info).toInt(),
            packageName,
        )
        viewModel.syncUserAndOptimizeNicknameIfNeeded()
        TyApplication.inst.ensureImConnection("main")
    }

    override fun onResume() {
        super.onResume()
        refreshUnreadBadge()
        promptBindPhoneIfNeeded()
    }

    fun refreshUnreadBadge() {
        lifecycleScope.launch { mainActivityStatusCoroutine(this@MainActivity) }
    }

    /**
     * An account registered at login has no phone: from the next time the app comes to the front, it is asked once
     * to bind one (the flags LoginCallback sets).
     */
    private fun promptBindPhoneIfNeeded() {
        if (MMKVUtil.getString(KEY_BIND_PROMPT, "") != "1" || UserCache.isNotLoggedIn()) return
        if (MMKVUtil.getString(KEY_BIND_PROMPT_SKIP, "") == TyApplication.foregroundId.get().toString()) return
        MMKVUtil.putString(KEY_BIND_PROMPT, "")
        if (!UserCache.instance.user?.phone.isNullOrBlank()) return
        CommonDialogShowUtils.showConfirmDialog(
            this,
            getString(R.string.login_phone_bind_prompt_title),
            getString(R.string.login_phone_bind_prompt_content),
            { startActivity(Intent(this, PhoneChangeActivity::class.java)) },
            getString(R.string.login_phone_bind_prompt_confirm),
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val KEY_BIND_PROMPT = "bind_phone_prompt_after_account_register"
        private const val KEY_BIND_PROMPT_SKIP = "bind_phone_prompt_skip_foreground_id"
        private val TABS = intArrayOf(R.id.i_message, R.id.i_contact, R.id.i_dynamic, R.id.i_mine)

        /**
         * Unread messages of the conversations that are not muted: those the message tab shows once it has loaded,
         * else those of the IM client.
         */
        @JvmStatic
        suspend fun countUnreadMessages(activity: MainActivity): Int {
            val page = activity.supportFragmentManager.fragments.filterIsInstance<MessagePageFragment>().firstOrNull()
            if (page != null && page.dataLoaded && page.view != null) {
                val rows = runCatching { page.binding.rvConversation.bindingAdapter.models }.getOrNull().orEmpty()
                return rows.filterIsInstance<MessageConversation>().filterNot(::isMuted).sumOf { it.unread.coerceAtLeast(0) }
            }
            return suspendCancellableCoroutine { cont ->
                RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
                    override fun onSuccess(t: List<Conversation>?) {
                        cont.resume(t.orEmpty().filterNot(::isMuted).sumOf { it.unreadMessageCount.coerceAtLeast(0) })
                    }

                    override fun onError(e: RongIMClient.ErrorCode?) = cont.resume(0)
                }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP)
            }
        }

        private fun isMuted(c: MessageConversation): Boolean =
            if (c.type.equals("group", true)) GroupPrefStore.isMuted(c.id)
            else GroupPrefStore.isPrivateMuted(c.targetId.toLongOrNull() ?: 0L)

        private fun isMuted(c: Conversation): Boolean = when (c.conversationType) {
            Conversation.ConversationType.PRIVATE -> GroupPrefStore.isPrivateMuted(c.targetId?.toLongOrNull() ?: 0L)
            else -> GroupPrefStore.isMuted(MessageConversationCache.find("group", c.targetId.orEmpty())?.id ?: 0L)
        }

        /** Shows [count] on the navigation item [itemId]; none when it is 0. */
        @JvmStatic
        fun setNavBadgeCount(activity: MainActivity, itemId: Int, count: Int) {
            val nav = activity.binding.bottomNavigation
            if (count <= 0) {
                nav.removeBadge(itemId)
                return
            }
            nav.getOrCreateBadge(itemId).apply {
                isVisible = true
                maxCharacterCount = 3
                number = count
            }
        }
    }
}
