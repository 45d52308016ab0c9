package com.dorvetor.hl.ui.social

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.databinding.ActivityMyGroupsBinding
import com.dorvetor.hl.databinding.ItemMessagesBinding
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visible

class MyGroupsActivity : ShyBaseActivity<MessagePageViewModel, ActivityMyGroupsBinding>() {

    /**
     * Member counts by conversation id, taken from the page rows or from group detail. A title
     * keeps its count even when a reload returns memberCount 0 for that group.
     */
    private val memberCounts = mutableMapOf<Long, Int>()
    /**
     * Ids with a detail request in flight, so repeated page loads do not request the same group
     * twice. An id is removed when its detail arrives.
     */
    private val pendingDetailIds = mutableSetOf<Long>()
    private var needsRefresh = false

    override fun initObserve() {
        viewModel.groupConversationPage.observe(this) { pageState ->
            binding.apply {
                // Runs for every state, Loading included, so the refresh indicator always stops.
                pageLayout.finishRefresh()
            }

            when (pageState) {
                is LoadState.Loading -> {}
                is LoadState.Success -> {
                    // Set only after a successful load, so onResume reloads only once data has
                    // been shown.
                    needsRefresh = true
                    // Keeps a conversation if either its group flag is set or its type is "group"
                    // in any letter case.
                    val groups = pageState.data.filter {
                        it.isGroupConversation || it.conversationType.equals("group", ignoreCase = true)
                    }
                    groups.filter { it.memberCount > 0 }.forEach {
                        memberCounts[it.id] = it.memberCount
                    }
                    binding.groupsList.models = groups
                    groups.forEach { fetchDetailIfNeeded(it) }
                }
                is LoadState.Error -> showToast(pageState.exception.toastMessage)
            }
        }
        viewModel.groupDetailResult.observe(this) { state ->
            if (state is LoadState.Success) {
                val detail = state.data
                pendingDetailIds.remove(detail.id)
                if (detail.memberCount > 0) {
                    memberCounts[detail.id] = detail.memberCount
                }
                // Only the row whose id matches the detail is rebound so its title picks up the
                // count. A group no longer listed is skipped.
                val index = binding.groupsList.bindingAdapter.models.orEmpty()
                    .indexOfFirst { (it as? MessageConversation)?.id == detail.id }
                if (index >= 0) {
                    binding.groupsList.bindingAdapter.notifyItemChanged(index, "SOCIAL_GROUP_HEADER")
                }
            }
        }
    }

    override fun initView(viewBind: ActivityMyGroupsBinding) {
        setStatusBar(viewBind.titleLayout)
        viewBind.backIcon.click { finish() }
        viewBind.groupsList.setup {
            addType<MessageConversation>(R.layout.item_messages)
            R.id.social_item.onClick {
                model<MessageConversation>().enterChatRoom(context)
            }
            onBind {
                val binding = getBinding<ItemMessagesBinding>()
                val item = model<MessageConversation>()
                binding.rightWidget.gone()
                binding.title.text = buildConversationTitle(item)
                binding.unreadBadge.text = item.unreadText
                binding.unreadBadge.visibleOrGone(item.unreadCount > 0)
                val avatar = ImageLoader.normalizeUrl(
                    item.getAvatarWithFallback(
                        context,
                        AppRuntime.defaultGroupAvatarUrl
                    )
                )
                Glide.with(itemView)
                    .asBitmap()
                    .load(avatar)
                    .placeholder(R.mipmap.default_head_normal)
                    .error(R.mipmap.default_head_normal)
                    .transform(RoundedCorners(14))
                    .into(binding.avatarIv)
                binding.mapSocialInfoTag(item)
            }
        }
        viewBind.pageLayout
            .onRefresh { viewModel.fetchGroupConversationPage() }
            .autoRefresh()
    }

    private fun ItemMessagesBinding.mapSocialInfoTag(item: MessageConversation) {
        showGroupTag(avatarBadge, socialInfoTag, commonInfoTag, exclusiveInfoTag, idInfoTag, nftBadge, dmPathBadge)
    }

    /**
     * Every non-group tag is hidden explicitly because rows reuse the shared item_messages layout.
     */
    private fun showGroupTag(
        avatarBadge: ImageView,
        socialInfoTag: TextView,
        commonInfoTag: TextView,
        exclusiveInfoTag: TextView,
        idInfoTag: TextView,
        nftBadge: ImageView,
        dmPathBadge: ImageView,
    ) {
        avatarBadge.gone()
        commonInfoTag.gone()
        exclusiveInfoTag.gone()
        idInfoTag.gone()
        nftBadge.gone()
        dmPathBadge.gone()
        socialInfoTag.visible()
        socialInfoTag.text = getString(R.string.social_tag_group)
        socialInfoTag.setBackgroundResource(R.drawable.bg_figma_group_tag)
        socialInfoTag.setTextColor(getColor(R.color.dynamic_brand_blue))
    }

    private fun buildConversationTitle(conversation: MessageConversation): String {
        val rawTitle = conversation.title.ifBlank { getString(R.string.social_group_chat) }
        if (MEMBER_COUNT_SUFFIX.containsMatchIn(rawTitle)) {
            return rawTitle
        }
        // Uses the row's own count first, then the cache. With 0 no suffix is added. For example,
        // "Team" with 12 members is formatted through social_group_title_member_count_fmt.
        val count = conversation.memberCount.takeIf { it > 0 } ?: memberCounts[conversation.id] ?: 0
        return if (count > 0) {
            getString(R.string.social_group_title_member_count_fmt, rawTitle, count)
        } else {
            rawTitle
        }
    }

    private fun fetchDetailIfNeeded(conversation: MessageConversation) {
        // Skips non-positive ids and groups whose count is already known.
        if (conversation.id <= 0L || conversation.memberCount > 0 || memberCounts.containsKey(conversation.id)) {
            return
        }
        // add returns false while a request for this id is already pending.
        if (pendingDetailIds.add(conversation.id)) {
            viewModel.fetchGroupDetail(conversation.id)
        }
    }

    companion object {
        /**
         * Matches a trailing count in ASCII or full-width parentheses, e.g. "Team(12)" or
         * "Team（12）", so a count is never appended twice.
         */
        private val MEMBER_COUNT_SUFFIX = Regex("""[（(]\d+[）)]$""")
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return only while a login token exists.
        if (needsRefresh && !UserCache.getInstance().getToken().isNullOrEmpty()) {
            binding.pageLayout.refresh()
        }
    }
}
