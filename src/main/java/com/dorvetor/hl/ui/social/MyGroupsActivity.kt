/*
 * Shows the user's group conversations in a pull-to-refresh list, auto-refreshed on open, with
 * loading and paging handled by the action handler. Each loaded page is passed to the handler, and
 * every row that still lacks a member count triggers at most one concurrent detail request. Titles
 * add a member count taken from the conversation or the memberCounts cache. Row binding relies on
 * setupItemViews being called before bindGroupExtras, because both share rowViews. onResume
 * refreshes the list when needsRefresh is set and a token exists.
 */
package com.dorvetor.hl.ui.social

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.databinding.ActivityMyGroupsBinding
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visible
import unnamed.MyGroupsActionHandler

class MyGroupsActivity : ShyBaseActivity<ActivityMyGroupsBinding, MessagePageViewModel>() {

    /**
     * Cache of member counts keyed by group id. buildConversationTitle uses it as a fallback, and
     * fetchDetailIfNeeded skips ids already in it; nothing in this class writes to it.
     */
    val memberCounts = mutableMapOf<Long, Int>()
    /**
     * Holds ids whose detail request is still in flight. Set.add returns false for an id already
     * present, so a repeated id sends no second request.
     */
    private val pendingDetailIds = mutableSetOf<Long>()
    /**
     * Read only in onResume and never reset in this class, so while it is true every resume with a
     * token refreshes the list.
     */
    var needsRefresh = false
    /** The row being bound: its views, set by [setupItemViews] and filled by [bindGroupExtras]. */
    private var rowViews: List<android.view.View> = emptyList()

    override fun initObserve() {
        viewModel.groupConversationPage.observe(this) { page ->
            MyGroupsActionHandler(this, 2)(page)
            // A null page or a null list skips the detail checks.
            page?.list?.forEach { fetchDetailIfNeeded(it) }
        }
        viewModel.groupDetailResult.observe(this) { result ->
            result?.let { pendingDetailIds.remove(it.first) }
            MyGroupsActionHandler(this, 3)(result)
        }
    }

    override fun initView(viewBind: ActivityMyGroupsBinding) {
        setStatusBar(viewBind.titleLayout)
        viewBind.ivBack.click { MyGroupsActionHandler(this, 0)(it) }
        viewBind.rvGroups.setup {
            addType<MessageConversation>(R.layout.item_my_group)
            onBind { MyGroupsActionHandler(this@MyGroupsActivity, 4)(this) }
        }
        viewBind.page
            .onRefresh { MyGroupsActionHandler(this@MyGroupsActivity, 1)(this) }
            .autoRefresh()
    }

    fun groupDisplayName(conversation: MessageConversation): String = buildConversationTitle(conversation)

    fun setupItemViews(
        ivOfficial: ImageView,
        tvTag: TextView,
        tvTime: TextView,
        tvPreview: TextView,
        tvUnreadDot: TextView,
        ivPinTop: ImageView,
        ivMuted: ImageView,
    ) {
        // The list order is a contract: bindGroupExtras reads indices 0 to 6 in exactly this
        // order.
        rowViews = listOf(ivOfficial, tvTag, tvTime, tvPreview, tvUnreadDot, ivPinTop, ivMuted)
    }

    /** Tags, time, preview, unread count, pin and mute marks of the row set up last. */
    fun bindGroupExtras(item: MessageConversation) {
        // Until setupItemViews has run, the list is empty and nothing is bound.
        if (rowViews.size < 7) return
        val ivOfficial = rowViews[0]
        val tvTag = rowViews[1] as TextView
        val tvTime = rowViews[2] as TextView
        val tvPreview = rowViews[3] as TextView
        val tvUnreadDot = rowViews[4] as TextView
        // Only the value 1 shows the official mark; any other value hides it.
        ivOfficial.isVisible = item.isOfficial == 1
        tvTag.visible()
        tvTag.text = getString(R.string.social_tag_group)
        tvTag.setBackgroundResource(R.drawable.bg_figma_group_tag)
        tvTag.setTextColor(getColor(R.color.dynamic_brand_blue))
        tvTime.text = MessagePageFragment.formatTimeLabel(item.updatedAt)
        tvPreview.text = item.preview.ifBlank { getString(R.string.social_chat_preview_default) }
        // A muted group never shows the unread badge, whatever its count.
        val muted = GroupPrefStore.isMuted(item.id)
        // Index 6 is the mute icon passed to setupItemViews.
        rowViews[6].isVisible = muted
        tvUnreadDot.isVisible = !muted && item.unread > 0
        // The badge text is set even while the badge is hidden.
        tvUnreadDot.text = MessagePageFragment.formatUnreadBadge(item.unread)
        // Index 5 is the pin icon.
        rowViews[5].isVisible = GroupPrefStore.isPinned(item.id)
    }

    /** A row opens its group chat with the numeric id and the IM group id. */
    fun openGroup(conversation: MessageConversation) {
        startActivity(
            Intent(this, ChatRoomActivity::class.java)
                .putExtra("extra_group_id", conversation.id)
                .putExtra("extra_rong_group_id", conversation.targetId)
                .putExtra("extra_group_name", conversation.title)
        )
    }

    /**
     * For example, "Hiking (12)" is returned unchanged. "Hiking" with memberCount 0 and a cached 5
     * goes through the count format with 5. With no count anywhere, "Hiking" is returned as it is,
     * and a blank title becomes the default group name.
     */
    private fun buildConversationTitle(conversation: MessageConversation): String {
        val rawTitle = conversation.title.ifBlank { getString(R.string.social_group_chat) }
        if (MEMBER_COUNT_SUFFIX.containsMatchIn(rawTitle)) {
            return rawTitle
        }
        // A positive count on the conversation wins over the cache; otherwise a cached value is
        // used, else 0.
        val count = conversation.memberCount.takeIf { it > 0 } ?: memberCounts[conversation.id] ?: 0
        return if (count > 0) {
            getString(R.string.social_group_title_member_count_fmt, rawTitle, count)
        } else {
            rawTitle
        }
    }

    private fun fetchDetailIfNeeded(conversation: MessageConversation) {
        // Skips ids of 0 or below, rows that already carry a count, and ids already in the cache.
        if (conversation.id <= 0L || conversation.memberCount > 0 || memberCounts.containsKey(conversation.id)) {
            return
        }
        if (pendingDetailIds.add(conversation.id)) {
            viewModel.fetchGroupDetail(conversation.id)
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, MyGroupsActivity::class.java))
        }

        /**
         * Matches digits in ASCII or full-width brackets at the end of the title, such as "Team
         * (8)" or "Team（8）". The two sides are matched separately, so a mixed "(8）" also counts.
         */
        private val MEMBER_COUNT_SUFFIX = Regex("""[（(]\d+[）)]$""")
    }

    override fun onResume() {
        super.onResume()
        // Without a token, no refresh is started even when needsRefresh is set.
        if (needsRefresh && !UserCache.getInstance().getToken().isNullOrEmpty()) {
            binding.page.refresh()
        }
    }
}
