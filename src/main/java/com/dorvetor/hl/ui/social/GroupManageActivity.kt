/*
 * Group management screen. It takes the group id and the current all-mute state from the intent
 * and closes at once if the id is not positive. Clicks on the back, admin, transfer and dismiss
 * rows go to handler objects built with a numeric selector, and so does the all-mute switch. A
 * RESULT_OK from roleManageLauncher is passed on as this screen's own result. On success,
 * dismissGroup posts GroupQuitEvent and finishes with RESULT_OK.
 */
package com.dorvetor.hl.ui.social

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.databinding.ActivityGroupManageBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.ChatSwitchListener
import unnamed.GroupManageCallback

class GroupManageActivity : ShyBaseActivity<ActivityGroupManageBinding, ChatRoomViewModel>() {

    var groupId = 0L
    var allMuted = false

    /**
     * Forwards success only. A cancel leaves this screen's result as it was.
     */
    val roleManageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) setResult(RESULT_OK)
    }

    /**
     * Because the body runs inside with(binding), return@with ends initView early.
     */
    override fun initView(binding: ActivityGroupManageBinding) = with(binding) {
        setStatusBar(titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return@with
        }
        ivBack.click { GroupManageCallback(this@GroupManageActivity, 0)(it) }
        layoutAdmin.click { GroupManageCallback(this@GroupManageActivity, 1)(it) }
        layoutTransfer.click { GroupManageCallback(this@GroupManageActivity, 2)(it) }
        tvDismiss.click { GroupManageCallback(this@GroupManageActivity, 3)(it) }
        // allMuted is set before the listener is attached, so the initial isChecked does not fire
        // it.
        allMuted = intent.getBooleanExtra("extra_all_muted", false)
        switchAllMute.isChecked = allMuted
        switchAllMute.setOnCheckedChangeListener(ChatSwitchListener(this@GroupManageActivity, 2))
    }

    /** Only the owner may dismiss; members learn it, and the chat and info screens close. */
    fun dismissGroup() {
        viewModel.dismissGroup(groupId) { ok, error ->
            if (ok) {
                showToast(getString(R.string.group_dismiss_success))
                // Carries this group's id. GroupInfoActivity compares it with its own id and
                // finishes on a match.
                FlowEvent.postNow(GroupQuitEvent(groupId))
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // A blank error falls back to the generic failure text.
                showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
            }
        }
    }
}
