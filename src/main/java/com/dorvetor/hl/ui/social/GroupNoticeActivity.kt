/*
 * Shows a group's announcements and opens an editor for them when allowed. It first shows a
 * one-item list built from the announcement text in the intent, then requests the detail and the
 * announcement list. Both live-data results, and the row binding, go to a handler with a numeric
 * selector. showNotices drops blank entries and switches between the list and the empty text. The
 * editor is GroupTextEditActivity in announcement mode; its RESULT_OK is passed on and triggers a
 * new fetch.
 */
package com.dorvetor.hl.ui.social

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupAnnouncement
import com.dorvetor.hl.databinding.ActivityGroupNoticeBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.NoticeUiHandler

class GroupNoticeActivity : ShyBaseActivity<ActivityGroupNoticeBinding, ChatRoomViewModel>() {

    /**
     * A non-positive id skips the fetches and blocks the editor.
     */
    private var groupId: Long = 0L
    var groupName: String = ""
    /**
     * The starting text, which is also the value handed to the editor.
     */
    var announcement: String = ""
    /**
     * Comes only from the intent. When false, openEditor returns without any message.
     */
    var canEdit: Boolean = false

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            requestNoticeData()
        }
    }

    override fun initObserve() {
        viewModel.groupDetail.observe(this) { NoticeUiHandler(this, 2)(it) }
        viewModel.groupAnnouncements.observe(this) { NoticeUiHandler(this, 3)(it) }
    }

    override fun initView(binding: ActivityGroupNoticeBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        groupName = intent.getStringExtra("extra_group_name") ?: ""
        announcement = intent.getStringExtra("extra_announcement") ?: ""
        canEdit = intent.getBooleanExtra("extra_can_edit", false)

        binding.ivBack.click { NoticeUiHandler(this, 0)(it) }
        binding.tvEmptyNotice.click { NoticeUiHandler(this, 1)(it) }
        binding.rvNotices.setup {
            addType<GroupAnnouncement>(R.layout.item_group_notice)
            onBind { NoticeUiHandler(this@GroupNoticeActivity, 4)(this) }
        }
        // Shows the intent's text before the network answers, so the screen has content while
        // loading.
        showNotices(buildAnnouncementList())
        requestNoticeData()
    }

    fun showNotices(list: List<GroupAnnouncement>) {
        // Example: entries with content "  " and "Hi" leave one row, so the list shows and the
        // empty text hides.
        val filtered = list.filter { it.content.isNotBlank() }
        binding.rvNotices.models = filtered
        binding.rvNotices.isVisible = filtered.isNotEmpty()
        binding.tvEmptyNotice.isVisible = filtered.isEmpty()
    }

    fun buildAnnouncementList(): List<GroupAnnouncement> {
        // Whitespace-only text gives an empty list. A blank group name makes the publisher fall
        // back to the notice title string.
        val text = announcement.trim()
        if (text.isBlank()) return emptyList()
        return listOf(
            GroupAnnouncement(
                groupId = groupId,
                content = text,
                publisherName = groupName.ifBlank { getString(R.string.social_group_notice_title) }
            )
        )
    }

    fun openEditor() {
        if (canEdit.not()) return
        val gid = groupId
        if (gid <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            return
        }
        val text = announcement
        // The editor receives the id, the mode string and the current text as extras.
        editLauncher.launch(Intent(this, GroupTextEditActivity::class.java).apply {
            putExtra("extra_group_id", gid)
            putExtra("extra_mode", "announcement")
            putExtra("extra_value", text)
        })
    }

    private fun requestNoticeData() {
        if (groupId <= 0L) return
        viewModel.fetchGroupDetail(groupId)
        viewModel.fetchGroupAnnouncements(groupId)
    }
}
