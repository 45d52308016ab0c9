/*
 * Detail screen for one chat partner, opened either from a private chat or from a group when a
 * positive group id is passed. Identity, roles and mute time all come from intent extras. From
 * these, plus isFriend, fromChat and the customer-service check, updateVisibility works out which
 * action rows show. Row clicks, switch changes and the view model's LiveData results are handed to
 * ChatDetailActionHandler or ChatSwitchListener together with this activity and an integer code.
 * The local remark, mute and pin flags are kept in GroupPrefStore, keyed by user id.
 */
package com.dorvetor.hl.ui.social

import android.content.Intent
import android.widget.ImageView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.FriendDeletedEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.databinding.ActivityChatDetailBinding
import com.dorvetor.hl.viewmodel.ChatViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visible
import com.dorvetor.tybase.utils.visibleOrGone
import com.dorvetor.tybase.utils.UrlUtils
import unnamed.ChatDetailActionHandler
import unnamed.ChatSwitchListener

class ChatDetailActivity : ShyBaseActivity<ActivityChatDetailBinding, ChatViewModel>() {
    companion object {
        const val stableFlags = 0
    }

    var userId: Long = 0L
    var nickname: String = ""
    var avatarUrl: String = ""
    var fromChat = true
    /** Whether the user is blocked (the block row's state). */
    var avatarLoaded = false
    var groupId: Long = 0L
    var myGroupRole: String = ""
    var targetGroupRole: String = ""
    var groupMutedUntil: Long = 0L
    var isFriend = true
    var isGroupRestricted = false

    override fun initView(vb: ActivityChatDetailBinding) {
        setStatusBar(vb.titleLayout)
        userId = intent.getLongExtra("extra_uid", 0L)
        nickname = intent.getStringExtra("extra_nickname").orEmpty()
        avatarUrl = intent.getStringExtra("extra_avatar").orEmpty()
        fromChat = intent.getBooleanExtra("extra_from_chat", true)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        myGroupRole = intent.getStringExtra("extra_group_my_role").orEmpty()
        targetGroupRole = intent.getStringExtra("extra_group_target_role").orEmpty()
        groupMutedUntil = intent.getLongExtra("extra_group_muted_until", 0L)
        // Without an explicit extra, the partner counts as a friend only when the screen was
        // opened from a chat outside a group.
        isFriend = if (intent.hasExtra("extra_is_friend")) {
            intent.getBooleanExtra("extra_is_friend", false)
        } else {
            groupId <= 0L && fromChat
        }

        // A non-positive user id closes the screen before any view is bound or any fetch starts.
        if (userId <= 0L) {
            finish()
            return
        }

        vb.ivBack.click { ChatDetailActionHandler(this, 13).invoke(it) }
        vb.tvAccountId.text = getString(R.string.chat_detail_account_id, userId)
        refreshNameViews()

        vb.ivAvatar.apply {
            // The customer-service account shows a bundled avatar instead of loading one from a
            // URL.
            if (isCustomerService()) {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.figma_contact_assistant_avatar)
            } else {
                loadImg(UrlUtils.fullUrl(avatarUrl), R.mipmap.ic_logo, true)
            }
        }

        vb.switchMute.isChecked = GroupPrefStore.isPrivateMuted(userId)
        vb.switchPin.isChecked = GroupPrefStore.isPrivatePinned(userId)
        // The stored mute flag is passed to the view model before the listeners are attached, so
        // setting isChecked above does not trigger them.
        viewModel.setPrivateMute(userId, vb.switchMute.isChecked)
        vb.switchMute.setOnCheckedChangeListener(ChatSwitchListener(this, 0))
        vb.switchPin.setOnCheckedChangeListener(ChatSwitchListener(this, 1))

        vb.layoutRemark.click { ChatDetailActionHandler(this, 15).invoke(it) }
        vb.layoutChatHistory.click { ChatDetailActionHandler(this, 16).invoke(it) }
        vb.layoutShareCard.click { ChatDetailActionHandler(this, 1).invoke(it) }
        vb.layoutBlock.click { ChatDetailActionHandler(this, 2).invoke(it) }
        vb.layoutGroupMemberMute.click { ChatDetailActionHandler(this, 3).invoke(it) }
        vb.layoutClearChat.click { ChatDetailActionHandler(this, 4).invoke(it) }
        vb.layoutDeleteFriend.click { ChatDetailActionHandler(this, 5).invoke(it) }
        vb.layoutReport.click { ChatDetailActionHandler(this, 14).invoke(it) }

        updateVisibility()

        // For a group member the block state is not fetched; the group settings are fetched
        // instead.
        if (groupId > 0L) {
            viewModel.fetchFriendStatus(userId)
            viewModel.fetchHuiliaoSettings()
            return
        }
        viewModel.fetchFriendStatus(userId)
        // Block state is skipped for customer service, whose block row updateVisibility hides.
        if (!isCustomerService()) {
            viewModel.fetchBlockState(userId)
        }
    }

    override fun initObserve() {
        viewModel.blockState.observe(this) { ChatDetailActionHandler(this, 0).invoke(it) }
        viewModel.blockResult.observe(this) { ChatDetailActionHandler(this, 9).invoke(it) }
        viewModel.friendStatus.observe(this) { ChatDetailActionHandler(this, 11).invoke(it) }
        viewModel.huiliaoSettings.observe(this) { ChatDetailActionHandler(this, 12).invoke(it) }
    }

    /**
     * Clears the local remark, mute and pin for this user, re-renders the name and rows, then
     * posts FriendDeletedEvent with the id.
     */
    fun deleteFriend() {
        isFriend = false
        GroupPrefStore.setPrivateRemark(userId, "")
        GroupPrefStore.setPrivateMuted(userId, false)
        GroupPrefStore.setPrivatePinned(userId, false)
        refreshNameViews()
        updateVisibility()
        FlowEvent.postNow(FriendDeletedEvent(userId))
    }

    /**
     * In a private chat, opening from a chat shows the action list even when isFriend is false; in
     * a group only isFriend counts. Every row of the list first follows that flag, then the lines
     * below override specific rows.
     */
    fun updateVisibility() {
        val group = groupId > 0L
        val friend = if (group) isFriend else (fromChat || isFriend)
        val canAddFriend = canAddFriend()
        for (i in 0 until binding.layoutActionList.childCount) {
            val child = binding.layoutActionList.getChildAt(i)
            child.visibleOrGone(friend)
        }
        if (isCustomerService()) {
            binding.dividerShareCard.gone()
            binding.layoutShareCard.gone()
            binding.dividerBlock.gone()
            binding.layoutBlock.gone()
            binding.dividerAfterBlock.gone()
        }
        binding.layoutGroupMemberMute.visibleOrGone(group && canManageGroup())
        binding.tvGroupMemberMuteTitle.text = getString(
            if (groupMutedUntil > System.currentTimeMillis() / 1000L) {
                R.string.group_member_unmute
            } else {
                R.string.group_member_mute
            }
        )
        binding.layoutReport.visible()
        // One row serves as clear history for friends and as add friend otherwise, and it is
        // hidden when neither applies.
        binding.layoutClearChat.visibleOrGone(friend || canAddFriend)
        binding.layoutClearChat.text = getString(if (friend) R.string.chat_detail_clear_history else R.string.chat_detail_add_friend)
        binding.layoutClearChat.setTextColor(getColor(R.color.dynamic_brand_blue))
        // Delete needs both the displayed friend state and a real isFriend, so a non-friend opened
        // from a chat never sees it.
        binding.layoutDeleteFriend.visibleOrGone(friend && isFriend && !isCustomerService())
    }

    /**
     * A non-blank remark replaces the nickname in the title, and the original-nickname line shows
     * only while a remark exists.
     */
    fun refreshNameViews() {
        val remark = GroupPrefStore.privateRemark(userId)
        val original = nickname.ifBlank { "用户$userId" }
        binding.tvName.text = remark.ifBlank { original }
        binding.tvOriginalNickname.text = getString(R.string.chat_detail_original_nickname, original)
        binding.tvOriginalNickname.visibleOrGone(remark.isNotBlank())
        binding.tvRemarkValue.text = remark.ifBlank { getString(R.string.chat_detail_add_remark) }
    }

    /**
     * Role checks ignore case. An owner may manage anyone except another owner. An admin may
     * manage only members whose role is neither owner nor admin, so admin against "Admin" returns
     * false.
     */
    fun canManageGroup(): Boolean {
        if (!myGroupRole.equals("owner", true) && !myGroupRole.equals("admin", true)) {
            return false
        }
        return when (myGroupRole.lowercase()) {
            "owner" -> !targetGroupRole.equals("owner", true)
            "admin" -> !targetGroupRole.equals("owner", true) && !targetGroupRole.equals("admin", true)
            else -> false
        }
    }

    /**
     * Falls back from remark to nickname to a label built from the id, the same order
     * refreshNameViews uses for the title.
     */
    fun getDisplayName(): String {
        return GroupPrefStore.privateRemark(userId).ifBlank { nickname }.ifBlank { "用户$userId" }
    }

    fun isCustomerService(): Boolean {
        return userId == 100L
    }

    /**
     * Outside a group, a non-friend can be added only when the screen was not opened from a chat.
     * In a group, it can be added only when this user can manage the target or isGroupRestricted
     * is set.
     */
    fun canAddFriend(): Boolean {
        if (isFriend) return false
        if (groupId <= 0L) return !fromChat

        return canManageGroup() || isGroupRestricted
    }
}
