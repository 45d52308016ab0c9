package com.dorvetor.hl.ui.social

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityGroupManageBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast

/**
 * Owner and admin settings. A success from any child screen, or a mute toggle, is passed back as
 * RESULT_OK so the info screen reloads.
 */
class GroupManageActivity : ShyBaseActivity<ActivityGroupManageBinding, ChatRoomViewModel>() {

    private var groupId = 0L
    private var allMuted = false

    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Forwards a child's success to the caller. The caller reloads and does not read any
        // extras from it.
        if (it.resultCode == RESULT_OK) setResult(RESULT_OK)
    }

    override fun initView(binding: ActivityGroupManageBinding) = with(binding) {
        setStatusBar(titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return@with
        }
        ivBack.click { finish() }
        layoutAdmin.click {
            activityResultLauncher.launch(Intent(this@GroupManageActivity, GroupAdminsNewActivity::class.java).putExtra("extra_group_id", groupId))
        }
        layoutTransfer.click {
            activityResultLauncher.launch(Intent(this@GroupManageActivity, GroupTransferOwnerActivity::class.java).putExtra("extra_group_id", groupId))
        }
        tvDismiss.click {
            AlertDialog.Builder(this@GroupManageActivity)
                .setMessage(R.string.social_dialog_dismiss_group_content)
                .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.dismissGroup(groupId) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        // The initial state is set before the listener is attached, so showing it does not send a
        // mute request.
        switchAllMute.isChecked = intent.getBooleanExtra("extra_all_muted", false)
        switchAllMute.setOnCheckedChangeListener { _, checked ->
            allMuted = checked
            viewModel.setGroupAllMuted(groupId, checked)
            // Each toggle replaces the result, so only the last state is carried back when the
            // screen closes.
            setResult(RESULT_OK, Intent().putExtra("extra_all_muted", checked))
        }
    }
}
