package com.dorvetor.hl.ui.social

import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupMemberListBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ChatUtils
import unnamed.GroupMemberActionHandler
import unnamed.GroupMemberBinder
import unnamed.MuteDurationDialogs

/**
 * Full member list sorted by role, with a title that shows the count when one is known. The owner
 * manages everyone else and an admin the plain members: mute for a chosen time, unmute, remove.
 */
class GroupMemberListActivity : ShyBaseActivity<ActivityGroupMemberListBinding, ChatRoomViewModel>() {
    val members = ArrayList<ImGroupMember>()
    /** How a mute's end is shown on the rows. */
    val memberAdapter = lazy { SimpleDateFormat("MM-dd HH:mm", Locale.CHINA) }
    var groupId: Long = 0L
    var totalCount = 0
    var myRole: String = ""

    override fun initObserve() {
        viewModel.groupDetail.observe(this) { GroupMemberBinder(this, 1)(it) }
        viewModel.members.observe(this) { GroupMemberBinder(this, 2)(it) }
    }

    override fun initView(binding: ActivityGroupMemberListBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        totalCount = intent.getIntExtra("extra_total_count", 0)
        myRole = intent.getStringExtra("extra_my_role") ?: ""
        binding.ivBack.click { GroupMemberBinder(this, 0)(it) }
        updateMemberCountTitle()
        binding.rvMember.setup {
            addType<ImGroupMember>(R.layout.item_group_member_list)
            onBind { GroupMemberBinder(this@GroupMemberListActivity, 3)(this) }
        }
        viewModel.fetchGroupDetail(groupId)
        // Only page 1, with at most 100 members, is loaded.
        viewModel.fetchMembers(groupId, 1, 100)
    }

    // Sort rank of a member role; lower ranks are listed first.
    fun parseRole(role: String): Int = when (role.lowercase()) {
        "owner" -> 0
        "admin" -> 1
        "bot" -> 3
        "member" -> 2
        else -> 9
    }

    fun openMemberProfile(uid: Long) {
        // When no user is cached this is 0, so every positive uid can be opened.
        val myUid = UserCache.getInstance().user?.id?.toLong() ?: 0L
        val member = members.firstOrNull { it.uid == uid } ?: return
        // Neither invalid entries nor the current user open a chat.
        if (member.uid > 0L && member.uid != myUid) {
            ChatUtils.openGroupMemberChat(this, groupId, member, myRole)
        }
    }

    /** A muted member is offered the unmute only, anyone else the durations. */
    fun showMuteDialog(member: ImGroupMember, muted: Boolean) {
        MuteDurationDialogs.showMuteDurationDialog(
            this,
            muted,
            { setMemberMute(member, 0L, getString(R.string.group_member_unmute_success)) },
            { until -> GroupMemberActionHandler(this, member, 0)(until) },
        )
    }

    fun showMemberMenu(member: ImGroupMember) = showMuteDialog(member, member.mutedUntil > System.currentTimeMillis() / 1000L)

    /** mutedUntil is in epoch seconds; 0 lifts the mute. The list is read again on success. */
    fun setMemberMute(member: ImGroupMember, mutedUntil: Long, successText: String) {
        viewModel.setGroupMemberMute(groupId, member.uid, mutedUntil) { ok, error -> onManaged(ok, error, successText) }
    }

    fun onManaged(ok: Boolean, error: String, successText: String) {
        if (ok) {
            showToast(successText)
            viewModel.fetchMembers(groupId, 1, 100)
        } else {
            showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
        }
    }

    fun confirmKick(member: ImGroupMember) {
        CommonDialogShowUtils.showConfirmDialog(
            this,
            getString(R.string.group_member_kick),
            getString(R.string.group_member_kick_confirm, member.nickname.ifBlank { getString(R.string.social_unknown_user) }),
            { kickMember(member) },
        )
    }

    /** On success the member leaves the list and the total drops by one. */
    fun kickMember(member: ImGroupMember) {
        viewModel.removeGroupMember(groupId, member.uid) { ok, error ->
            if (ok) {
                members.removeAll { it.uid == member.uid }
                if (totalCount > 0) totalCount--
                updateMemberCountTitle()
                refreshMembers()
                showToast(getString(R.string.group_member_kick_success))
            } else {
                showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
            }
        }
    }

    fun refreshMembers() {
        // The order is owner, admin, member, bot, then any other role. The sort is stable within a
        // rank.
        binding.rvMember.models = members.sortedWith(compareBy { parseRole(it.role) })
    }

    fun updateMemberCountTitle() {
        binding.tvTitle.text = if (totalCount > 0) getString(R.string.social_group_members_title_fmt, totalCount) else getString(R.string.social_group_members)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
