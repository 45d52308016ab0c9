package com.dorvetor.hl.ui.social

import android.content.Intent
import com.drake.brv.utils.setup
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.databinding.ActivitySystemNoticeBinding
import com.dorvetor.hl.ui.contact.NewContactsActivity
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import unnamed.SystemNoticeBinder
import unnamed.SystemNoticeHandler
import unnamed.SystemNoticeHandler2
import unnamed.SystemNoticeTypeLayout

/**
 * Lists the notices of one category (extra notice_type, "system" when none is given) page by page; "mark all read"
 * reads them all, and a tap reads one and opens what it points at.
 */
class SystemNoticeActivity : ShyBaseActivity<ActivitySystemNoticeBinding, MessagePageViewModel>() {

    /** The category the message tab's notice card was opened with. */
    val noticeType: Lazy<String> = lazy { intent.getStringExtra("notice_type").orEmpty().ifBlank { "system" } }

    override fun initObserve() {
        // A null page (failed load) shows the error state; any page stops the refresh.
        viewModel.noticePage.observe(this) { SystemNoticeHandler(this, 2).invoke(it) }
    }

    override fun initView(viewBind: ActivitySystemNoticeBinding) {
        setStatusBar(viewBind.titleLayout)

        viewBind.ivBack.click { SystemNoticeHandler(this, 0).invoke(it) }
        viewBind.tvMarkAllRead.click { SystemNoticeHandler2(this, viewBind, 0).invoke(it) }
        viewBind.rvNotices.setup {
            typePool[ImMessageSummary::class] = SystemNoticeTypeLayout()
            onBind(SystemNoticeBinder(this@SystemNoticeActivity))
        }
        // Each refresh or load-more fetches the page the layout is on.
        viewBind.pageRefresh.onRefresh { SystemNoticeHandler(this@SystemNoticeActivity, 1).invoke(this) }.autoRefresh()
    }

    /**
     * An unread notice is marked read (the list reloads after). A group notice opens the group's chat, a friend
     * notice the new-friends list, a post notice the post; others only get read.
     */
    fun openNotice(notice: ImMessageSummary) {
        if (notice.unread > 0) {
            viewModel.markNoticesRead(noticeType.value, notice.id.toString(), SystemNoticeHandler2(this, binding, 1))
        }
        val target = notice.target ?: return
        val intent = when (target.type.lowercase()) {
            "group" -> if (target.groupId <= 0L) null else Intent(this, ChatRoomActivity::class.java)
                .putExtra("extra_group_id", target.groupId)
            "user", "friend", "friend_apply" -> Intent(this, NewContactsActivity::class.java)
            "post", "dynamic", "dynamic_post" -> if (target.groupId <= 0L) null else Intent(this, DynamicDetailActivity::class.java)
                .putExtra("feed_id", target.groupId)
                .putExtra("focus_comment", false)
            else -> null
        }
        intent?.let { startActivity(it) }
    }

    companion object {
        const val stableFlags = 0
    }
}
