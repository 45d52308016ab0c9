/*
 * Shows a group's info screen. It reads the group id, name and external group id from the intent,
 * fills the header, and wires each clickable row and the member preview binding to a handler
 * object built with a numeric selector. Group detail and member results arrive through the view
 * model's live data and go to the same handler type. The pin and mute switches write straight to
 * GroupPrefStore, keyed by group id. updateMemberList rebuilds a preview of up to ten role-sorted
 * members from the shared members list. A successful result from a launched screen reloads the
 * data, and a GroupQuitEvent for this group closes the screen.
 */
package com.dorvetor.hl.ui.social

import androidx.activity.result.contract.ActivityResultContracts
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupInfoBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.GroupInfoActionItem
import unnamed.GroupInfoClickHandler
import unnamed.ResourceUtils

class GroupInfoActivity : ShyBaseActivity<ActivityGroupInfoBinding, ChatRoomViewModel>() {

    /**
     * Zero or negative means there is no usable group. In that case requestGroupData and the join
     * in initView both skip the network.
     */
    var groupId: Long = 0L
    var groupName: String = ""
    var rongGroupId: String = ""
    /**
     * Stays null until detail arrives. While it is null, isOwnerOrAdmin and isOwner return false,
     * so the preview has no action tile.
     */
    var group: ImGroup? = null
    var memberTotal = 0
    var pendingText: String = ""
    /**
     * Read by updateMemberList, which shows a sorted copy, so the order kept here is left
     * unchanged.
     */
    val members = ArrayList<ImGroupMember>()

    /**
     * Any screen launched through this launcher that returns RESULT_OK triggers a reload of the
     * detail and the first 10 members.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) requestGroupData(10)
    }

    override fun initData() {
        // Dismissed from the manage screen: this screen closes too.
        FlowEvent.observe(this, GroupQuitEvent::class.java) { if (it.groupId == groupId) finish() }
    }

    override fun initObserve() {
        viewModel.groupDetail.observe(this) { GroupInfoClickHandler(this, 8)(it) }
        viewModel.members.observe(this) { GroupInfoClickHandler(this, 13)(it) }
    }

    override fun initView(binding: ActivityGroupInfoBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        groupName = intent.getStringExtra("extra_group_name") ?: ""
        rongGroupId = intent.getStringExtra("extra_rong_group_id") ?: ""
        binding.tvGroupName.text = groupName
        binding.tvMyNick.text = UserCache.getInstance().user?.nickname ?: ""
        binding.tvMemberCount.text = getString(R.string.social_member_count_fmt, 0)
        binding.ivBack.click { GroupInfoClickHandler(this, 14)(it) }
        binding.layoutGroupQr.click { GroupInfoClickHandler(this, 0)(it) }
        binding.layoutGroupManage.click { GroupInfoClickHandler(this, 1)(it) }
        binding.layoutMemberHeader.click { GroupInfoClickHandler(this, 2)(it) }
        binding.tvClearChat.click { GroupInfoClickHandler(this, 3)(it) }
        binding.tvExitGroup.click { GroupInfoClickHandler(this, 4)(it) }
        binding.layoutAnnouncement.click { GroupInfoClickHandler(this, 5)(it) }
        binding.layoutReport.click { GroupInfoClickHandler(this, 15)(it) }
        binding.layoutChatHistory.click { GroupInfoClickHandler(this, 16)(it) }
        binding.tvGroupName.click { GroupInfoClickHandler(this, 17)(it) }
        // Initial states are set before the listeners are attached, so setting isChecked here does
        // not write back to GroupPrefStore.
        binding.switchPin.isChecked = GroupPrefStore.isPinned(groupId)
        binding.switchMute.isChecked = GroupPrefStore.isMuted(groupId)
        binding.switchPin.setOnCheckedChangeListener { _, checked -> GroupPrefStore.setPinned(groupId, checked) }
        binding.switchMute.setOnCheckedChangeListener { _, checked -> GroupPrefStore.setMuted(groupId, checked) }
        binding.rvMemberPreview.setHasFixedSize(true)
        binding.rvMemberPreview.isNestedScrollingEnabled = false
        binding.rvMemberPreview.setup {
            // The invite tile has its own layout after the members.
            addType<ImGroupMember>(R.layout.item_group_member_preview)
            addType<GroupInfoActionItem>(R.layout.item_group_member_preview_action)
            onBind { GroupInfoClickHandler(this@GroupInfoActivity, 7)(this) }
        }
        // With no valid id the screen stays open after the toast, and no request or join runs. The
        // clicks and switches above are already wired.
        if (groupId <= 0L) {
            showToast(ResourceUtils.getString(R.string.groupinfoactivity_code_text_2))
            return
        }
        requestGroupData(10)
        // Joining is only possible when logged in.
        if (!UserCache.getInstance().token.isBlank() && groupId > 0L) viewModel.joinGroup(groupId)
    }

    /**
     * The role match ignores case. A missing group or role counts as neither owner nor admin.
     */
    fun isOwnerOrAdmin(): Boolean {
        val role = group?.myRole ?: ""
        return role.equals("owner", ignoreCase = true) || role.equals("admin", ignoreCase = true)
    }

    fun isOwner(): Boolean = group?.myRole.equals("owner", true)

    // Sort rank of a member role; lower ranks are listed first.
    fun parseRole(myRole: String): Int = when (myRole.lowercase()) {
        "owner" -> 0
        "admin" -> 1
        "bot" -> 3
        "member" -> 2
        else -> 9
    }

    /**
     * Only page 1 is requested, and both callers pass 10, the preview's maximum size.
     */
    private fun requestGroupData(pageSize: Int) {
        if (groupId <= 0L) return
        viewModel.fetchGroupDetail(groupId)
        viewModel.fetchMembers(groupId, 1, pageSize)
    }

    fun updateMemberList() {
        val list = ArrayList<Any>()
        // Example: 12 members viewed by an admin are ranked owner 0, admin 1, member 2, bot 3,
        // anything else 9. The first 9 are taken and the action tile is added, giving 10 items. A
        // plain member sees the first 10 with no tile. sortedWith is stable, so equal ranks keep
        // their incoming order.
        val showAdd = isOwnerOrAdmin()
        // Managers get one slot less for the trailing add item.
        list.addAll(members.sortedWith(compareBy { parseRole(it.role) }).take(if (showAdd) 9 else 10))
        if (showAdd) list.add(GroupInfoActionItem())
        // Assigning models replaces the whole preview list each time.
        binding.rvMemberPreview.models = list
    }
}
