/*
 * Shows the friend list as one RecyclerView of shortcut rows, letter-grouped friends and a count
 * row, with a search box and an A–Z/# side index that jumps to sections. Friend data arrives
 * through viewModel.friends and is handed to ContactPageHandler, while allFriends, query and
 * newFriendCount hold the state that applyFilter rebuilds the whole list from. applyFilter sorts
 * and groups friends by a Latin key from the ICU transliterator and records each header's adapter
 * position in sectionIndexMap, which the side index's touch listener reads to scroll. Row binding,
 * delete and restore events and apply results also go through ContactPageHandler with different
 * mode numbers, and taps on shortcuts and friends open login, chat or other screens.
 */
package com.dorvetor.hl.ui.contact

import android.content.Intent
import android.graphics.Typeface
import android.icu.text.Transliterator
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactCountItem
import com.dorvetor.hl.data.ContactEmptyItem
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.data.ContactShortcutItem
import com.dorvetor.hl.data.ContactTabType
import com.dorvetor.hl.data.FriendDeletedEvent
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.databinding.FragmentContactPageBinding
import com.dorvetor.hl.databinding.ItemContactShortcutBinding
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.MyGroupsActivity
import com.dorvetor.hl.viewmodel.ContactPageViewModel
import com.dorvetor.tybase.base.ShyBaseFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone
import java.util.Locale
import unnamed.ContactPageHandler
import unnamed.isGuest
import unnamed.needsLogin

class ContactPageFragment :
    ShyBaseFragment<FragmentContactPageBinding, ContactPageViewModel>() {

    // 右侧字母索引：A-Z，最后为 #
    private val sectionLetters = ('A'..'Z').map { it.toString() } + "#"

    /**
     * Unfiltered source list; applyFilter only reads it and rebuilds the visible rows from it on
     * every search or refresh, so it must hold the full set, not the filtered one.
     */
    val allFriends = mutableListOf<ContactFriend>()
    /**
     * Maps a section letter to the adapter position of its header in the current models, counting
     * the three shortcut rows when the search is blank; applyFilter clears and refills it each
     * call, so positions match the last list it submitted.
     */
    @JvmField val sectionIndexMap = linkedMapOf<String, Int>()
    /**
     * Shown as the badge on the new-friends shortcut, but it only reaches the screen on the next
     * applyFilter call.
     */
    var newFriendCount: Int = 0  // 好友申请未处理数量
    /**
     * Last search text, kept so a refresh can re-run the same filter.
     */
    var query: String = ""

    // 上次请求好友列表的时间，用于避免短时间内重复刷新
    private var lastFetchTime: Long = 0L

    /**
     * Converts Han characters to Latin letters and then strips accents to plain ASCII; if creation
     * throws, it stays null and toSearchKey falls back to the raw name. NONE means no locking, so
     * it must only be touched from the main thread.
     */
    private val transliterator by lazy(LazyThreadSafetyMode.NONE) {
        runCatching {
            Transliterator.getInstance("Han-Latin; Latin-Ascii")
        }.getOrNull()
    }

    override fun initView(binding: FragmentContactPageBinding) {
        val page = binding.page
        // Refresh and load-more gestures are turned off; the layout is used here only for its
        // content and empty views.
        page.setEnableRefresh(false)
        page.setEnableLoadMore(false)
        val recyclerView = binding.rvContacts
        // No item animator, so the full list replacement on each keystroke is not animated.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setup {
            // 注册列表条目类型
            addType<ContactEmptyItem> { R.layout.item_contact_empty_state }
            addType<ContactShortcutItem> { R.layout.item_contact_shortcut }
            addType<ContactSectionHeader> { R.layout.item_contact_header }
            addType<ContactCountItem> { R.layout.item_contact_count }
            addType<ContactFriend> { R.layout.item_contact_friend }
            // Every row of every type is bound by ContactPageHandler in mode 4, which gets this
            // fragment and so can reach its state.
            onBind { ContactPageHandler(this@ContactPageFragment, 4).invoke(this) }
        }

        binding.ivAdd.click {
            AddFriendPopupWindow(requireActivity()).showPopupWindow(binding.ivAdd)
        }


        // Each change stores the text and rebuilds the list at once, with no debounce.
        binding.etSearch.addTextChangedListener(onTextChanged = { s, _, _, _ ->
            query = s?.toString().orEmpty()
            applyFilter(query)
        })

        // 右侧字母快速索引
        this.binding.layoutIndex.removeAllViews()
        // Each letter view gets height 0 and weight 1, so the 27 letters share the column height
        // equally; the touch listener's index math relies on this equal split.
        sectionLetters.forEach { letter ->
            val tv = TextView(requireContext()).apply {

                text = letter
                gravity = Gravity.CENTER
                textSize = 8f
                setTypeface(Typeface.DEFAULT)
                setIncludeFontPadding(false)
            }
            this.binding.layoutIndex.addView(tv, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            ))
        }
        this.binding.layoutIndex.isClickable = true
        // 使用 onTouchListener 拦截触摸事件，防止父布局抢占事件
        this.binding.layoutIndex.setOnTouchListener { v, event ->
            val h = v.height
            // Before layout the height is 0, which would divide by zero below, so the touch is
            // left unhandled.
            if (h <= 0 || sectionLetters.isEmpty()) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // Stops the parent from taking the gesture over as a scroll while the finger
                    // slides along the index.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    highlightMatches(null)
                    val y = event.y.coerceIn(0f, h.toFloat())
                    // With h = 270 and 27 letters, y = 135 gives 135 / 270 * 27 = 13.5, truncated
                    // to 13, which is N; clamping keeps y = h from indexing past #.
                    val index = (y / h * sectionLetters.size)
                        .toInt()
                        .coerceIn(0, sectionLetters.size - 1)
                    val letter = sectionLetters[index]
                    highlightMatches(letter)
                    this.binding.tvIndexHint.text = letter
                    this.binding.tvIndexHint.visibleOrGone(true)

                    // If the letter has no section, the first section whose key sorts after it is
                    // used, e.g. touching C with sections A, B and D scrolls to D. # sorts before
                    // A as a string, so it never passes that test, and # or a letter past every
                    // section falls back to the last section.
                    val targetIndex = sectionIndexMap[letter] ?: run {
                        sectionIndexMap.entries.firstOrNull { letter != "#" && it.key > letter }?.value
                            ?: sectionIndexMap.values.lastOrNull()
                    }
                    // The position must lie inside the current models, which can differ from the
                    // list sectionIndexMap was built for.
                    if (targetIndex != null && targetIndex in 0 until this.binding.rvContacts.models!!.size) {
                        val layoutManager = this.binding.rvContacts.layoutManager as? LinearLayoutManager
                        // An offset of 0 puts the header at the top; plain scrollToPosition would
                        // only scroll until it is visible.
                        layoutManager?.scrollToPositionWithOffset(targetIndex, 0)
                            ?: this.binding.rvContacts.scrollToPosition(targetIndex)
                    }
                    // Returning true keeps the following MOVE events coming to this listener.
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    highlightMatches(null)
                    this.binding.tvIndexHint.visibleOrGone(false)
                    // Returning false on UP and CANCEL lets the event go on to the view's default
                    // handling.
                    false
                }
                else -> false
            }
        }

        if (!UserCache.instance.token.isBlank()) {

        }
    }

    /**
     * Delete and restore events go to the handler in modes 0 and 1; the refresh below is forced,
     * so the 800 ms throttle does not apply.
     */
    override fun initData() {
        // 删除好友Event
        FlowEvent.observe(this, FriendDeletedEvent::class.java) {
            // 更新列表
            ContactPageHandler(this, 0).invoke(it)
        }

        // 恢复好友Event
        FlowEvent.observe(this, FriendRestoredEvent::class.java) {
            // 更新列表
            ContactPageHandler(this, 1).invoke(it)
        }
        // 强制刷新好友列表
        refreshFriends(force = true)
        // 已登录时拉取好友申请
        if (!UserCache.isGuest()) {
            // Guests skip the request; the result arrives through applyItems, observed in
            // initObserve.
            viewModel.fetchApplyList()
        }
    }

    /**
     * Puts the index letter in front of the whole key so sorting follows section order, e.g. 张三
     * gives letter Z and key ZZHANGSAN. A # name gets the ZZZZ prefix to sort after letter names,
     * e.g. 123 gives ZZZZ123.
     */
    private fun buildSortKey(friend: ContactFriend): String {
        val letter = indexLetter(friend.displayName())
        val pinyin = toSearchKey(friend.displayName())
        return if (letter == "#") "ZZZZ$pinyin" else "$letter$pinyin"
    }

    /**
     * Takes the first A–Z character of the search key; a key of digits only, or the # placeholder,
     * yields #. E.g. 3D Studio gives key 3DSTUDIO and letter D.
     */
    private fun indexLetter(name: String): String {
        val pinyin = toSearchKey(name)
        val first = pinyin.firstOrNull { it in 'A'..'Z' }
        return if (first != null) first.toString() else "#"
    }

    /**
     * Transliterates, uppercases with the root locale and keeps only A–Z and 0–9, so spaces, tone
     * marks and symbols vanish; if nothing is left the key is #. A blank transliteration result
     * falls back to the untouched name.
     */
    private fun toSearchKey(name: String): String {
        val source = transliterator?.transliterate(name).orEmpty().ifBlank { name }
        val normalized = source.uppercase(Locale.ROOT).filter { it in 'A'..'Z' || it in '0'..'9' }
        return if (normalized.isBlank())
            "#"
        else normalized
    }

    @JvmField var unusedText: String? = null

    override fun initObserve() {
        // The handler drops invalid uids and the assistant, then re-applies the current query.
        viewModel.friends.observe(viewLifecycleOwner) { ContactPageHandler(this, 2).invoke(it) }

        viewModel.applyItems.observe(viewLifecycleOwner) { ContactPageHandler(this, 3).invoke(it) }
    }

    /**
     * Guests never reach the network: the list is emptied and rebuilt, which with a blank search
     * leaves the shortcuts and the empty row. Non-forced calls within 800 ms of the last request
     * are dropped; forced calls always fetch and reset the timer.
     */
    fun refreshFriends(force: Boolean) {
        // 未登录：不请求也不加载，并清空列表展示
        if (UserCache.isGuest()) {
            allFriends.clear()
            applyFilter(query)
            return
        }

        // 简单去重：避免短时间内重复请求
        val now = System.currentTimeMillis()
        if (!force && now - lastFetchTime < 800) return
        lastFetchTime = now

        // The result comes back through viewModel.friends, not from this call.
        viewModel.fetchFriends()
    }

    /**
     * Rebuilds the whole list from allFriends on every call: shortcuts only for a blank search,
     * then a header and its friends per letter, then a count row, or a single empty row when
     * nothing matches.
     */
    fun applyFilter(text: String) {
        val keyword = text.trim()
        val filtered = allFriends.filter { friend ->
            if (keyword.isBlank()) true
            else {
                val q = keyword
                // Query digits are also matched against the phone's digits, so 138-0013 finds
                // 13800138000; the isNotBlank guard matters because an empty string is contained
                // in every phone.
                val normalizedPhoneQuery = q.filter { it.isDigit() }
                // Matching on the same Latin key as names lets zhang find 张三, whose key is
                // ZHANGSAN.
                val normalizedKeyQuery = toSearchKey(q)
                friend.displayName().contains(q, ignoreCase = true) ||
                    friend.remark.contains(q, ignoreCase = true) ||
                    friend.nickname.contains(q, ignoreCase = true) ||
                    friend.username.contains(q, ignoreCase = true) ||
                    friend.friendUid.toString().contains(q, ignoreCase = false) ||
                    toSearchKey(friend.displayName()).contains(normalizedKeyQuery, ignoreCase = true) ||
                    (friend.remark.isNotBlank() && toSearchKey(friend.remark).contains(normalizedKeyQuery, ignoreCase = true)) ||
                    (friend.nickname.isNotBlank() && toSearchKey(friend.nickname).contains(normalizedKeyQuery, ignoreCase = true)) ||
                    (normalizedPhoneQuery.isNotBlank() &&
                        friend.phone.filter { it.isDigit() }.contains(normalizedPhoneQuery, ignoreCase = false))
            }
        }.sortedBy { buildSortKey(it) }

        // 存储分组标题在 RecyclerView 列表中的位置，供字母索引滚动使用
         sectionIndexMap.clear()

        // 构造列表项（保持快捷按钮 + 标题 + 联系人 + 计数）
        val items = mutableListOf<Any>()
        if (keyword.isBlank()) {
            items.add(ContactShortcutItem(ContactTabType.ASSISTANT, getString(R.string.contact_assistant)))
            items.add(ContactShortcutItem(ContactTabType.NEW_FRIENDS, getString(R.string.contact_new_friend), newFriendCount))
            items.add(ContactShortcutItem(ContactTabType.GROUPS, getString(R.string.contact_group_chat)))
        }
        if (filtered.isEmpty()) {
            items.add(ContactEmptyItem())
        } else {
            // Groups use the same index letter as the sort key, so friends already sorted stay in
            // order inside each group; # is compared as ZZZ to come after Z.
            filtered.groupBy { indexLetter(it.displayName()) }
                .toSortedMap(compareBy { if (it == "#") "ZZZ" else it })  // # 排最后
                .forEach { (key, list) ->
                    sectionIndexMap[key] = items.size
                    items.add(ContactSectionHeader(key))
                    items.addAll(list)
                }
            // Counts the filtered friends, not allFriends.
            items.add(ContactCountItem(filtered.size))
        }

        // Replaces the whole adapter list; the positions in sectionIndexMap refer to this list.
        binding.rvContacts.models = items

        // 通讯录为空时隐藏字母索引右栏
        binding.layoutIndex.visibleOrGone(sectionIndexMap.isNotEmpty())
        // Resets every letter to the normal color after the rebuild.
        highlightMatches(null)

        if (items.isEmpty()) binding.page.showEmpty() else binding.page.showContent()
    }


    fun setIconSize(binding: ItemContactShortcutBinding, sizeDp: Int) {
        // Converts dp to pixels by display density, truncating, e.g. 24 dp at density 2.75 gives
        // 66 px.
        val sizePx = (sizeDp * resources.displayMetrics.density).toInt()
        binding.ivIcon.updateLayoutParams {
            width = sizePx
            height = sizePx
        }
    }

    fun highlightMatches(letter: String?) {
        // Each call repaints all letter views: only the one whose text equals letter gets the
        // brand color, and null leaves every letter normal.
        val targetColor = requireContext().getColor(R.color.dynamic_brand_blue)
        val normalColor = requireContext().getColor(R.color.figma_black_30)
        for (i in 0 until binding.layoutIndex.childCount) {
            (binding.layoutIndex.getChildAt(i) as? TextView)?.let { tv ->
                tv.setTextColor(
                    if (tv.text.toString() == letter) targetColor else normalColor
                )
            }
        }
    }

    /** Each shortcut opens its screen when logged in, otherwise the login screen. */
    fun onShortcutClick(item: ContactShortcutItem) {
        if (UserCache.needsLogin()) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            return
        }
        when (item.type) {
            // 官方助手固定 uid 100
            ContactTabType.ASSISTANT -> openChat(100L, getString(R.string.contact_assistant), "")
            ContactTabType.NEW_FRIENDS -> startActivity(Intent(requireContext(), NewContactsActivity::class.java))
            ContactTabType.GROUPS -> startActivity(Intent(requireContext(), MyGroupsActivity::class.java))
            // The CONTACTS tab has no screen to open here.
            ContactTabType.CONTACTS -> Unit
        }
    }

    /**
     * Opens a chat titled with the friend's display name, after the same login check as the
     * shortcuts.
     */
    fun onFriendClick(item: ContactFriend) {
        if (UserCache.needsLogin()) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        } else {
            openChat(item.friendUid, item.displayName(), item.avatar)
        }
    }

    /**
     * SearchContactsActivity sends the same three extra keys to ChatActivity.
     */
    private fun openChat(uid: Long, title: String, avatar: String) {
        startActivity(
            Intent(requireContext(), ChatActivity::class.java)
                .putExtra("extra_to_uid", uid)
                .putExtra("extra_title", title)
                .putExtra("extra_avatar", avatar)
        )
    }

    /**
     * The refresh is not forced, so a resume within 800 ms of the last request is skipped, while
     * non-guests fetch the apply list on every resume.
     */
    override fun onResume() {
        super.onResume()
        // 短时间内不重复请求
        refreshFriends(force = false)
        if (!UserCache.isGuest()) {
            viewModel.fetchApplyList()
        }
    }
}
