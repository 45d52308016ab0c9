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

class ChatDetailActivity : ShyBaseActivity<ActivityChatDetailBinding, ChatViewModel>() {

    private var userId: Long = 0L
    private var nickname: String = ""
    private var avatarUrl: String = ""
    private var fromChat = true
    private var avatarLoaded = false
    private var groupId: Long = 0L
    private var myGroupRole: String = ""
    private var targetGroupRole: String = ""
    private var groupMutedUntil: Long = 0L
    private var isFriend = true
    private var isGroupRestricted = false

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
        // When the caller does not say, the user counts as a friend only for a non-group entry
        // opened from a chat.
        isFriend = if (intent.hasExtra("extra_is_friend")) {
            intent.getBooleanExtra("extra_is_friend", false)
        } else {
            groupId <= 0L && fromChat
        }

        // A missing or non-positive uid closes the screen before any view is set up.
        if (userId <= 0L) {
            finish()
            return
        }

        vb.ivBack.click { finish() }
        vb.tvAccountId.text = getString(R.string.chat_detail_account_id, userId)
        refreshNameViews()

        vb.ivAvatar.apply {
            if (isCustomerService()) {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.figma_contact_assistant_avatar)
            } else {
                loadImg(UrlUtils.fullUrl(avatarUrl), R.mipmap.ic_logo, true)
            }
        }

        vb.switchMute.isChecked = GroupPrefStore.isPrivateMuted(userId)
        vb.switchPin.isChecked = GroupPrefStore.isPrivatePinned(userId)
        // Applies the stored mute state on open. The listeners are attached only after isChecked
        // is set, so these initial values do not fire them.
        viewModel.setPrivateMute(userId, vb.switchMute.isChecked)
        vb.switchMute.setOnCheckedChangeListener { _, checked ->
            viewModel.setPrivateMute(userId, checked)
        }
        vb.switchPin.setOnCheckedChangeListener { _, checked ->
            GroupPrefStore.setPrivatePinned(userId, checked)
        }

        vb.layoutRemark.click {
            EditDialog.get(supportFragmentManager) {
                mTitle = getString(R.string.chat_detail_remark_dialog_title)
                mText = GroupPrefStore.privateRemark(userId)
                mHint = getString(R.string.chat_detail_remark_dialog_title)
                mAllowEmpty = true
                mConfirmText = getString(R.string.common_confirm)
                mOnConfirmListener = { text ->
                    GroupPrefStore.setPrivateRemark(userId, text)
                    refreshNameViews()
                    updateVisibility()
                }
            }.show()
        }
        vb.layoutChatHistory.click {
            startActivity(
                Intent(this, SearchMessageActivity::class.java)
                    .putExtra(SearchMessageActivity.EXTRA_PEER_UID, userId)
            )
        }
        vb.layoutShareCard.click {
            ShareDialogFragment.getInstance(supportFragmentManager) {
                mShareTitle = getDisplayName()
            }.show()
        }
        vb.layoutBlock.click { viewModel.toggleBlock(userId) }
        vb.layoutGroupMemberMute.click {
            // groupMutedUntil is compared in epoch seconds. A mute that has passed, or a value of
            // 0, means this tap mutes; otherwise it unmutes.
            viewModel.setGroupMemberMute(groupId, userId, groupMutedUntil <= System.currentTimeMillis() / 1000L)
        }
        // This row also acts as "add friend" when the user is not a friend; the label is set in
        // updateVisibility.
        vb.layoutClearChat.click {
            if (!isFriend) {
                if (canAddFriend()) {
                    viewModel.addFriend(userId)
                } else {
                    showToast("你已经被该用户已拉黑,无法添加好友!")
                }
                return@click
            }
            DialogClearHistory.get(supportFragmentManager) {
                mTips = "你要清空这个聊天的所有消息记录"
                mOnConfirmListener = {
                    viewModel.clearContactMessages(userId)
                    showToast(getString(R.string.common_done))
                }
            }.show()
        }
        vb.layoutDeleteFriend.click {
            DialogDeleteFriend.get(supportFragmentManager) {
                mTips = "你要删除 ${getDisplayName()} 这个好友吗？"
                mOnConfirmListener = {
                    deleteFriend()
                    showToast(getString(R.string.common_done))
                }
            }.show()
        }
        vb.layoutReport.click { showToast(getString(R.string.chat_detail_report_success)) }

        updateVisibility()

        // Group entries load group settings and never query block state.
        if (groupId > 0L) {
            viewModel.fetchFriendStatus(userId)
            viewModel.fetchHuiliaoSettings()
            return
        }
        viewModel.fetchFriendStatus(userId)
        if (!isCustomerService()) {
            viewModel.fetchBlockState(userId)
        }
    }

    override fun initObserve() {
        viewModel.blockState.observe(this) {
        }
        // Block state is re-read after every toggle, not assumed from the result.
        viewModel.blockResult.observe(this) {
            viewModel.fetchBlockState(userId)
        }
        viewModel.friendStatus.observe(this) {
            isFriend = it
            updateVisibility()
        }
        viewModel.huiliaoSettings.observe(this) {
            updateVisibility()
        }
    }

    /**
     * Local remark, mute and pin are cleared before other screens are told about the deletion.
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

    fun updateVisibility() {
        val group = groupId > 0L
        // In a private chat, opening from a chat is enough to show the friend actions; in a group,
        // only real friendship counts.
        val friend = if (group) isFriend else (fromChat || isFriend)
        val canAddFriend = canAddFriend()
        for (i in 0 until binding.layoutActionList.childCount) {
            val child = binding.layoutActionList.getChildAt(i)
            child.visibleOrGone(friend)
        }
        // Must run after the loop above, which may have just shown these rows.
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
        binding.layoutClearChat.visibleOrGone(friend || canAddFriend)
        binding.layoutClearChat.text = getString(if (friend) R.string.chat_detail_clear_history else R.string.chat_detail_add_friend)
        binding.layoutClearChat.setTextColor(getColor(R.color.dynamic_brand_blue))
        // Hidden for anyone who is not a real friend, even when opened from a chat.
        binding.layoutDeleteFriend.visibleOrGone(friend && isFriend && !isCustomerService())
    }

    fun refreshNameViews() {
        val remark = GroupPrefStore.privateRemark(userId)
        val original = nickname.ifBlank { "用户$userId" }
        binding.tvName.text = original
        binding.tvOriginalNickname.text = getString(R.string.chat_detail_original_nickname, original)
        binding.tvOriginalNickname.gone()
        binding.tvRemarkValue.text = remark.ifBlank { getString(R.string.chat_detail_add_remark) }
    }

    fun canManageGroup(): Boolean {
        // Role checks ignore case, so "Owner" and "ADMIN" also match.
        if (!myGroupRole.equals("owner", true) && !myGroupRole.equals("admin", true)) {
            return false
        }
        // An owner may manage anyone except an owner; an admin may manage only members who are
        // neither owner nor admin.
        return when (myGroupRole.lowercase()) {
            "owner" -> !targetGroupRole.equals("owner", true)
            "admin" -> !targetGroupRole.equals("owner", true) && !targetGroupRole.equals("admin", true)
            else -> false
        }
    }

    fun getDisplayName(): String {
        // Remark first, then nickname, then "用户" followed by the id.
        return GroupPrefStore.privateRemark(userId).ifBlank { nickname }.ifBlank { "用户$userId" }
    }

    fun isCustomerService(): Boolean {
        // The account with userId 100 gets the assistant avatar and no share, block or delete
        // rows.
        return userId == 100L
    }

    fun canAddFriend(): Boolean {
        if (isFriend) return false
        // In a private chat, adding is offered only when the screen was not opened from a chat.
        if (groupId <= 0L) return !fromChat

        return canManageGroup() || isGroupRestricted
    }
}
