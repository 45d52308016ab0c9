package com.dorvetor.hl.ui.social

import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupMemberListBinding
import com.dorvetor.hl.databinding.ItemGroupMemberBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import unnamed.ChatUtils

/**
 * Full member list sorted by role, with a title that shows the count when one is known.
 */
class GroupMemberListActivity : ShyBaseActivity<ActivityGroupMemberListBinding, ChatRoomViewModel>() {
    private val members = ArrayList<ImGroupMember>()
    private val memberAdapter by lazy { BindingAdapter() }
    private var groupId: Long = 0L
    private var totalCount = 0
    private var myRole: String = ""

    override fun initObserve() {
        viewModel.groupDetail.observe(this) { detail ->
            if (detail.memberCount > 0) totalCount = detail.memberCount
            myRole = detail.myRole.orEmpty()
            updateMemberCountTitle()
        }
        viewModel.members.observe(this) { response ->
            totalCount = if (response.total > 0) response.total.toInt() else response.list.size
            updateMemberCountTitle()
            members.clear()
            members.addAll(response.list)
            refreshMembers()
        }
    }

    override fun initView(binding: ActivityGroupMemberListBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        totalCount = intent.getIntExtra("extra_total_count", 0)
        myRole = intent.getStringExtra("extra_my_role") ?: ""
        binding.ivBack.click { finish() }
        updateMemberCountTitle()
        binding.rvMember.setup {
            addType<ImGroupMember>(R.layout.item_group_member)
            onBind {
                val m = getModel<ImGroupMember>()
                getBinding<ItemGroupMemberBinding>().apply {
                    ivAvatar.loadImg(m.avatar.orEmpty(), R.mipmap.ic_logo, true)
                    tvNick.text = m.nickname.orEmpty().ifBlank { m.uid.toString() }
                    // Only the owner, rank 0, gets the tag.
                    tvTag.visibility = if (parseRole(m.role.orEmpty()) == 0) View.VISIBLE else View.GONE
                    swMute.visibility = View.GONE
                    root.click { onMemberClick(m) }
                }
            }
        }
        viewModel.fetchGroupDetail(groupId)
        // Only page 1, with at most 100 members, is loaded.
        viewModel.fetchMembers(groupId, 1, 100)
    }

    // Sort rank of a member role; lower ranks are listed first.
    private fun parseRole(role: String): Int = when (role.lowercase()) {
        "owner" -> 0
        "admin" -> 1
        "bot" -> 3
        "member" -> 2
        else -> 9
    }

    private fun onMemberClick(member: ImGroupMember) {
        // When no user is cached this is 0, so every positive uid can be opened.
        val myUid = UserCache.getInstance().user?.id ?: 0L
        // Neither invalid entries nor the current user open a chat.
        if (member.uid > 0L && member.uid != myUid) {
            ChatUtils.openGroupMemberChat(this, groupId, member, myRole)
        }
    }

    private fun refreshMembers() {
        // The order is owner, admin, member, bot, then any other role. The sort is stable within a
        // rank.
        binding.rvMember.models = members.sortedWith(compareBy { parseRole(it.role.orEmpty()) })
    }

    private fun updateMemberCountTitle() {
        binding.tvTitle.text = if (totalCount > 0) getString(R.string.social_group_members_title_fmt, totalCount) else getString(R.string.social_group_members)
    }
}
