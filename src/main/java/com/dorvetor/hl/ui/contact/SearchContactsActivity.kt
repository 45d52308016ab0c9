/*
 * Searches the friend list by name, remark, nickname, username, phone and uid, showing nothing
 * until text is typed. Friends come from viewModel.fetchFriends through the friends observer to
 * SearchContactsCallback in mode 1, and allFriends holds the full set that filterFriends reads.
 * Input is debounced through a main-thread Handler, and row binding goes to SearchContactsCallback
 * in mode 2. Unlike the contact page there is no Latin name key here, so pinyin queries don't
 * match Chinese names.
 */
package com.dorvetor.hl.ui.contact

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.databinding.ActivitySearchContactsBinding
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.viewmodel.ContactPageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible
import unnamed.SearchContactsCallback

// 通讯录搜索页面
class SearchContactsActivity : ShyBaseActivity<ActivitySearchContactsBinding, ContactPageViewModel>() {
    /**
     * Bound to the main looper so the delayed search can touch views directly.
     */
    val searchHandler = Handler(Looper.getMainLooper())  // 搜索输入防抖，延迟 200ms 执行搜索

    // 底层缓存：当前好友列表（用于搜索过滤）
    val allFriends: MutableList<ContactFriend> = mutableListOf()

    // 最近一次输入的搜索内容
    var keyword: String = ""

    override fun initView(binding: ActivitySearchContactsBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click {
            finish()
        }
        // Page 与列表的关系：
        // PageRefreshLayout 只负责底层的「下拉刷新 + 内容/无数据/加载中状态视图」切换
        // RecyclerView 只负责上层列表展示和点击事件
        binding.pageRefresh.setEnableRefresh(false)
        binding.pageRefresh.setEnableLoadMore(false)
        // Hidden at start so an empty search shows neither a list nor an empty view.
        binding.pageRefresh.gone()
        binding.rvContacts.layoutManager = LinearLayoutManager(this)
        binding.rvContacts.setup {
            addType<ContactFriend> { R.layout.item_contact_friend }
            onBind { SearchContactsCallback(this@SearchContactsActivity, 2).invoke(this) }
        }

        // Each keystroke cancels the pending search. filterFriends reads keyword when it
        // runs, so only text left unchanged for 200 ms is searched.
        binding.etSearch.addTextChangedListener(onTextChanged = { text, _, _, _ ->
            keyword = text?.toString().orEmpty()
            searchHandler.removeCallbacksAndMessages(null)  // 防抖：取消上次
            searchHandler.postDelayed({ filterFriends(keyword) }, 200) // 200ms 延迟搜索
        })
    }

    override fun initData() {
        viewModel.fetchFriends()
    }

    override fun initObserve() {
        // 观察好友数据
        // The callback drops invalid uids and re-runs the current search.
        viewModel.friends.observe(this) { SearchContactsCallback(this, 1).invoke(it) }
    }

    fun filterFriends(text: String) {
        val query = text.trim()
        // A blank query clears and hides the results instead of listing everyone.
        if (query.isBlank()){
            // 输入为空隐藏刷新并清空数据
            binding.pageRefresh.gone()
            binding.rvContacts.models = emptyList<Any>()
            return
        }

        // Digits only, e.g. 138-0013 gives 1380013, which matches phone 13800138000; it is blank
        // when the query has no digits, hence the guard, since an empty string would match every
        // phone.
        val normalizedPhoneQuery = query.filter { it.isDigit() }
        val filtered = allFriends.filter { friend ->
            friend.displayName().contains(query, ignoreCase = true) ||
                    friend.remark.contains(query, ignoreCase = true) ||
                    friend.nickname.contains(query, ignoreCase = true) ||
                    friend.username.contains(query, ignoreCase = true) ||
                    friend.phone.contains(query, ignoreCase = false) ||
                    (normalizedPhoneQuery.isNotBlank() && friend.phone.filter { it.isDigit() }.contains(normalizedPhoneQuery, ignoreCase = false)) ||
                    friend.friendUid.toString().contains(query, ignoreCase = false)
        } // 按名称、手机号、UID 过滤

        // Shown for any non-blank search so the empty view can appear when nothing matches.
        binding.pageRefresh.visible()
        binding.rvContacts.models = filtered

        if (filtered.isEmpty()) binding.pageRefresh.showEmpty() else binding.pageRefresh.showContent()
    }

    // 打开与该好友的聊天
    fun openFriendDetail(friend: ContactFriend) {
        // Uses the same extra keys as the contact page's openChat.
        startActivity(
            Intent(this, ChatActivity::class.java)
                .putExtra("extra_to_uid", friend.friendUid)
                .putExtra("extra_title", friend.displayName())
                .putExtra("extra_avatar", friend.avatar)
        )
    }

    override fun onDestroy() {
        // Drops a pending search so it can't run against views of a finished activity.
        searchHandler.removeCallbacksAndMessages(null)  // 防泄漏
        super.onDestroy()
    }
}
