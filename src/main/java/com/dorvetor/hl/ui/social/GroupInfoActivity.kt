package com.dorvetor.hl.ui.social

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupInfoBinding
import com.dorvetor.hl.databinding.ItemGroupChatMemberBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import unnamed.MemberFooter
import unnamed.ResourceUtils

/**
 * Group settings screen: name, member preview, announcement, pin and mute switches, and exit. Any
 * child screen that returns RESULT_OK triggers a reload.
 */
class GroupInfoActivity : ShyBaseActivity<ActivityGroupInfoBinding, ChatRoomViewModel>() {

    private var groupId: Long = 0L
    private var groupName: String = ""
    private var rongGroupId: String = ""
    private var group: ImGroup? = null
    private var memberTotal = 0
    private var pendingText: String = ""
    private val members = ArrayList<ImGroupMember>()

    /**
     * RESULT_OK from rename, manage, member list or invite reloads the detail and the first 10
     * members. The preview never needs more than 10.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) requestGroupData(10)
    }

    override fun initObserve() {
        viewModel.groupDetail.observe(this) { detail ->
            group = detail
            // A blank server name falls back to the name passed in the intent, so the title never
            // goes empty after loading.
            binding.tvGroupName.text = detail.name.orEmpty().ifBlank { groupName }
            // The add tile depends on the role from the detail, and the rows depend on the
            // members. Both observers rebuild, so the order the responses arrive in does not
            // matter.
            updateMemberList()
        }
        viewModel.members.observe(this) { page ->
            memberTotal = page.total.toInt()
            binding.tvMemberCount.text = getString(R.string.social_member_count_fmt, memberTotal)
            members.clear()
            members.addAll(page.list)
            updateMemberList()
        }
    }

    override fun initView(binding: ActivityGroupInfoBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        groupName = intent.getStringExtra("extra_group_name") ?: ""
        rongGroupId = intent.getStringExtra("extra_rong_group_id") ?: ""
        binding.tvGroupName.text = groupName
        binding.tvMyNick.text = UserCache.getInstance().user?.nickname ?: ""
        binding.tvMemberCount.text = getString(R.string.social_member_count_fmt, 0)
        binding.ivBack.click { finish() }
        binding.layoutReport.click { showToast(getString(R.string.common_todqxvyili_text_6)) }
        binding.layoutChatHistory.click { showToast(getString(R.string.common_todqxvyili_text_6)) }
        binding.tvGroupName.click {
            // Only owner or admin can rename. Until the detail arrives `group` is null, so the tap
            // does nothing.
            if (isOwnerOrAdmin()) activityResultLauncher.launch(
                Intent(this@GroupInfoActivity, GroupTextEditActivity::class.java)
                    .putExtra("extra_group_id", groupId)
                    .putExtra("extra_mode", "name")
                    .putExtra("extra_value", groupName)
            )
        }
        binding.layoutGroupQr.click {
            startActivity(
                Intent(this@GroupInfoActivity, GroupQrCodeActivity::class.java)
                    .putExtra("extra_group_id", groupId)
                    .putExtra("extra_group_name", groupName)
                    .putExtra("extra_group_avatar", group?.avatar.orEmpty())
            )
        }
        binding.layoutGroupManage.click {
            activityResultLauncher.launch(
                Intent(this@GroupInfoActivity, GroupManageActivity::class.java)
                    .putExtra("extra_group_id", groupId)
                    .putExtra("extra_all_muted", group?.allMuted == true)
            )
        }
        binding.layoutMemberHeader.click {
            activityResultLauncher.launch(
                Intent(this@GroupInfoActivity, GroupMemberListActivity::class.java)
                    .putExtra("extra_group_id", groupId)
                    .putExtra("extra_total_count", memberTotal)
                    .putExtra("extra_my_role", group?.myRole.orEmpty())
            )
        }
        binding.tvClearChat.click {
            AlertDialog.Builder(this@GroupInfoActivity)
                .setTitle(getString(R.string.social_clear_group_history_confirm))
                .setMessage(getString(R.string.social_clear_group_history_content))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    viewModel.clearGroupHistory(rongGroupId)
                    showToast(getString(R.string.social_clear_group_history_success))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        binding.tvExitGroup.click {
            // The owner dismisses the group, everyone else leaves it.
            val owner = isOwner()
            AlertDialog.Builder(this@GroupInfoActivity)
                .setMessage(if (owner) R.string.social_dialog_dismiss_group_content else R.string.social_dialog_confirm_quit)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (owner) viewModel.dismissGroup(groupId) else viewModel.quitGroup(groupId)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        binding.layoutAnnouncement.click {
            startActivity(
                Intent(this@GroupInfoActivity, GroupNoticeActivity::class.java)
                    .putExtra("extra_group_id", groupId)
                    .putExtra("extra_group_name", groupName)
                    .putExtra("extra_announcement", group?.announcement.orEmpty())
                    .putExtra("extra_can_edit", isOwnerOrAdmin())
            )
        }
        binding.switchPin.isChecked = GroupPrefStore.isPinned(groupId)
        binding.switchMute.isChecked = GroupPrefStore.isMuted(groupId)
        // The stored states are set before the listeners are attached, so restoring them does not
        // write back to the store.
        binding.switchPin.setOnCheckedChangeListener { _, checked -> GroupPrefStore.setPinned(groupId, checked) }
        binding.switchMute.setOnCheckedChangeListener { _, checked -> GroupPrefStore.setMuted(groupId, checked) }
        binding.rvMemberPreview.setHasFixedSize(true)
        binding.rvMemberPreview.isNestedScrollingEnabled = false
        binding.rvMemberPreview.setup {
            // The add tile reuses the member layout and blanks the name instead of using its own
            // layout.
            addType<ImGroupMember>(R.layout.item_group_chat_member)
            addType<MemberFooter>(R.layout.item_group_chat_member)
            onBind {
                val itemBinding = getBinding<ItemGroupChatMemberBinding>()
                when (val model = getModel<Any>()) {
                    is ImGroupMember -> {
                        itemBinding.ivRole.visibility = android.view.View.GONE
                        itemBinding.tvNick.text = model.nickname.orEmpty()
                        itemBinding.ivAvatar.loadImg(model.avatar.orEmpty(), R.mipmap.ic_logo, true)
                    }
                    is MemberFooter -> {
                        itemBinding.tvNick.text = ""
                        itemBinding.root.click {
                            activityResultLauncher.launch(
                                Intent(this@GroupInfoActivity, GroupInviteFriendActivity::class.java)
                                    .putExtra("extra_group_id", groupId)
                            )
                        }
                    }
                }
            }
        }
        // With an invalid id the screen stays open and shows only the intent values. No request or
        // join is made.
        if (groupId <= 0L) {
            showToast(ResourceUtils.getString(R.string.groupinfoactivity_code_text_2))
            return
        }
        requestGroupData(10)
        // Joining is only possible when logged in.
        if (!UserCache.getInstance().token.isBlank() && groupId > 0L) viewModel.joinGroup(groupId)
    }

    /**
     * The comparison ignores case. A null or unknown role counts as neither.
     */
    private fun isOwnerOrAdmin(): Boolean {
        val role = group?.myRole ?: ""
        return role.equals("owner", ignoreCase = true) || role.equals("admin", ignoreCase = true)
    }

    private fun isOwner(): Boolean = group?.myRole.equals("owner", true)

    // Sort rank of a member role; lower ranks are listed first.
    private fun parseRole(myRole: String): Int = when (myRole.lowercase()) {
        "owner" -> 0
        "admin" -> 1
        "bot" -> 3
        "member" -> 2
        else -> 9
    }

    /**
     * Only page 1 is fetched. `pageSize` caps the members that can appear in the preview.
     */
    private fun requestGroupData(pageSize: Int) {
        if (groupId <= 0L) return
        viewModel.fetchGroupDetail(groupId)
        viewModel.fetchMembers(groupId, 1, pageSize)
    }

    private fun updateMemberList() {
        // Members are sorted stably by role rank, so server order is kept within a rank. With 12
        // members, an admin sees 9 members plus the add tile and a member sees 10 members.
        val list = ArrayList<Any>()
        val showAdd = isOwnerOrAdmin()
        // Managers get one slot less for the trailing add item.
        list.addAll(members.sortedWith(compareBy { parseRole(it.role.orEmpty()) }).take(if (showAdd) 9 else 10))
        if (showAdd) list.add(MemberFooter())
        binding.rvMemberPreview.models = list
    }
}
