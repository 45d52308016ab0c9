/*
 * Reads the group id and mode from the intent, closes at once when the id is missing, and
 * otherwise asks the view model for the member list, whose updates are handed to the binder. Role
 * changes come back through onRoleChanged, which refetches the list, while transferOwner finishes
 * the screen on success. Both set RESULT_OK only when the server reports success. roleRank and
 * roleLabel turn a role string into a sort key and a display text.
 */
package com.dorvetor.hl.ui.social

import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupRoleManageBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import java.util.Locale
import unnamed.GroupRoleManageBinder

/**
 * The owner sets and cancels admins (mode "admin") or hands the group to another member (mode
 * "transfer"). A change is passed back as RESULT_OK.
 */
class GroupRoleManageActivity : ShyBaseActivity<ActivityGroupRoleManageBinding, ChatRoomViewModel>() {

    /**
     * Stays 0 when the extra is absent; initView treats any value of 0 or below as invalid and
     * finishes.
     */
    var groupId: Long = 0L
    /**
     * Only the exact value "transfer" changes the title; a missing or blank extra becomes "admin",
     * and any other value gets the admin title too.
     */
    var mode: String = "admin"
    /**
     * Falls back to 0 when no user is cached or the user has no id.
     */
    var currentUserId: Long = 0L

    override fun initObserve() {
        // Rows are sorted owner, then admin, then everyone else.
        viewModel.members.observe(this) { GroupRoleManageBinder(this, 1)(it) }
    }

    override fun initView(viewBind: ActivityGroupRoleManageBinding) {
        setStatusBar(viewBind.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        mode = intent.getStringExtra("extra_mode").orEmpty().ifBlank { "admin" }
        currentUserId = UserCache.getInstance().user?.id?.toLong() ?: 0L
        // The check runs before any listener or adapter is set up, so an invalid id never triggers
        // a member fetch.
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        viewBind.ivBack.click { GroupRoleManageBinder(this, 0)(it) }
        viewBind.tvTitle.text = if (mode == "transfer") {
            getString(R.string.group_transfer_owner_title)
        } else {
            getString(R.string.group_role_manage_title)
        }
        viewBind.rvMember.setup {
            addType<ImGroupMember>(R.layout.item_group_role_member)
            onBind { GroupRoleManageBinder(this@GroupRoleManageActivity, 2)(this) }
        }
        // onRoleChanged repeats this exact request, so the list after a change is loaded the same
        // way as the first time.
        viewModel.fetchMembers(groupId, 1, 1000)
    }

    /** A role was set or cancelled: the list is read again and the caller reloads. */
    fun onRoleChanged(ok: Boolean, error: String) {
        if (!ok) {
            showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
            return
        }
        showToast(getString(R.string.group_save_success))
        // The result is set before the refetch, so the caller still reloads if the user leaves
        // before the new list arrives.
        setResult(RESULT_OK)
        viewModel.fetchMembers(groupId, 1, 1000)
    }

    /** The owner hands the group over; the screen closes once it is done. */
    fun transferOwner(member: ImGroupMember) {
        // On failure the screen stays open and the error text, or a default message when it is
        // blank, is shown.
        viewModel.transferGroupOwner(groupId, member.uid) { ok, error ->
            if (ok) {
                showToast(getString(R.string.group_save_success))
                setResult(RESULT_OK)
                finish()
            } else {
                showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
            }
        }
    }

    /**
     * Matching ignores case through Locale.ROOT, so "OWNER" gives 0 and "Admin" gives 1. An empty
     * or unknown role gives 2, so it sorts after both.
     */
    fun roleRank(role: String): Int {
        return when (role.lowercase(Locale.ROOT)) {
            "owner" -> 0
            "admin" -> 1
            else -> 2
        }
    }

    /**
     * Any role other than owner or admin, including an empty string, gets the generic members
     * label.
     */
    fun roleLabel(role: String): String {
        return when (role.lowercase(Locale.ROOT)) {
            "owner" -> getString(R.string.social_group_role_owner)
            "admin" -> getString(R.string.social_group_role_admin)
            else -> getString(R.string.social_group_members)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
