/*
 * Edits either the group name or the group announcement, starting from the current value passed in
 * the intent. On save, the trimmed text is sent through updateGroupInfo as the one edited field,
 * and on success the screen returns RESULT_OK and closes. The mode also picks the title, the hint
 * and whether the input takes one line or many.
 */
package com.dorvetor.hl.ui.social

import android.text.InputType
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityGroupTextEditBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast

class GroupTextEditActivity : ShyBaseActivity<ActivityGroupTextEditBinding, ChatRoomViewModel>() {

    private var groupId: Long = 0L
    private var mode: String = "name"

    override fun initView(viewBind: ActivityGroupTextEditBinding) {
        val etContent = viewBind.etContent
        setStatusBar(viewBind.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        // Only "announcement" is tested later, so a blank mode and any other value both act as
        // name editing.
        mode = intent.getStringExtra("extra_mode").orEmpty().ifBlank { "name" }
        val value = intent.getStringExtra("extra_value").orEmpty()
        // The id is checked before any click listener is attached, so an invalid id can never
        // reach updateGroupInfo.
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        viewBind.ivBack.click { finish() }
        viewBind.tvSave.click {
            // The text is trimmed, so input of only spaces is rejected and "  Team " is saved as
            // "Team".
            val content = binding.etContent.text?.toString()?.trim().orEmpty()
            if (content.isBlank()) {
                showToast(getString(R.string.group_edit_empty_hint))
                return@click
            }
            // Only the edited field is sent, so saving the announcement keeps the name.
            val announcement = mode == "announcement"
            // Name mode sends (content, null) and announcement mode sends (null, content) as the
            // second and third arguments.
            viewModel.updateGroupInfo(groupId, if (announcement) null else content, if (announcement) content else null) { ok, error ->
                showToast(
                    if (!ok) error.ifBlank { getString(R.string.group_save_fail) }
                    else if (announcement) getString(R.string.group_edit_notice_saved)
                    else getString(R.string.group_save_success)
                )
                // On failure the screen stays open with the typed text kept, so the user can try
                // again.
                if (ok) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        val isAnnouncement = mode == "announcement"
        viewBind.tvTitle.text = if (isAnnouncement) {
            getString(R.string.group_edit_notice_title)
        } else {
            getString(R.string.group_edit_name_title)
        }
        etContent.hint = if (isAnnouncement) {
            getString(R.string.group_edit_notice_hint)
        } else {
            getString(R.string.group_edit_name_hint)
        }
        etContent.setText(value)
        // Puts the cursor after the prefilled text; for example, a value of "Team" gives selection
        // 4.
        etContent.setSelection(value.length)
        if (isAnnouncement) {
            // An announcement gets a multi-line field at least 8 lines tall, while a name is held
            // to a single line.
            etContent.minLines = 8
            etContent.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        } else {
            etContent.maxLines = 1
            etContent.setInputType(InputType.TYPE_CLASS_TEXT)
        }
    }
}
