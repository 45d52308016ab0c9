package com.dorvetor.hl.ui.social

import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityGroupRoleManageBinding
import com.dorvetor.hl.databinding.ItemGroupRoleMemberBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import java.util.Locale

class GroupRoleManageActivity : ShyBaseActivity<ChatRoomViewModel, ActivityGroupRoleManageBinding>() {

    private var groupId: Long = 0L
    private var mode: String = "admin"
    private var currentUserId: Long = 0L

    override fun initObserve() {
        viewModel.members.observe(this) { list ->
            val owner = list.firstOrNull { it.role.lowercase(Locale.ROOT).trim() == "owner" }
            // Only the owner may edit. The current user may match the owner row by userId or by
            // id. An unknown user (0) or a list with no owner row disables every role label.
            val canEdit = currentUserId > 0 && (currentUserId == owner?.userId?.toLong() || currentUserId == owner?.id?.toLong())
            // Setup runs again on every members emission and replaces the adapter from initView.
            // Rows are sorted owner, then admin, then everyone else, each group by display name.
            binding.rvMember.setup {
                addType<ImConversationMember>(R.layout.item_group_role_member)
                onBind {
                    val memberRole = model as ImConversationMember
                    val roleKey = memberRole.role.lowercase(Locale.ROOT).trim()
                    getBinding<ItemGroupRoleMemberBinding>().apply {
                        tvRole.setText(roleLabel(roleKey))
                        tvRole.isEnabled = canEdit
                        tvName.setText(ChatCardUtils.memberDisplayName(memberRole))
                        ImageLoader.showAvatar(
                            ivAvatar,
                            memberRole.avatarImg.ifBlank { memberRole.avatar },
                            ChatCardUtils.memberDisplayName(memberRole)
                        )
                        // Roles other than owner, admin and member hide the label entirely.
                        tvRole.visibility = if (roleKey == "admin" || roleKey == "owner" || roleKey == "member") android.view.View.VISIBLE else android.view.View.GONE
                    }
                }
            }.models = list.sortedWith(
                compareBy<ImConversationMember>({ roleRank(it.role) })
                    .thenBy { ChatCardUtils.memberDisplayName(it) }
            )
        }
    }

    override fun initView(viewBind: ActivityGroupRoleManageBinding) {
        setStatusBar(viewBind.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        mode = intent.getStringExtra("extra_mode").orEmpty().ifBlank { "admin" }
        currentUserId = UserCache.getInstance().user?.id ?: 0L
        // A missing or non-positive group id closes the screen before any listener or fetch is set
        // up.
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        viewBind.ivBack.click { finish() }
        viewBind.tvTitle.text = if (mode == "transfer") {
            getString(R.string.group_transfer_owner_title)
        } else {
            getString(R.string.group_role_manage_title)
        }
        viewBind.rvMember.setup {
            addType<ImConversationMember>(R.layout.item_group_role_member)
            onBind {
                getBinding<ItemGroupRoleMemberBinding>().apply {
                    val item = model as ImConversationMember
                    tvName.setText(ChatCardUtils.memberDisplayName(item))
                    ImageLoader.showAvatar(ivAvatar, item.avatarImg.ifBlank { item.avatar }, ChatCardUtils.memberDisplayName(item))
                }
            }
        }
        // Asks for page 1 with up to 1000 members in one request. The rows arrive through the
        // members observer.
        viewModel.fetchMembers(groupId, 1, 1000)
    }

    /**
     * Sort rank: owner 0, admin 1, any other role 2.
     */
    private fun roleRank(role: String): Int {
        return when (role.lowercase(Locale.ROOT)) {
            "owner" -> 0
            "admin" -> 1
            else -> 2
        }
    }

    private fun roleLabel(role: String): String {
        return when (role.lowercase(Locale.ROOT)) {
            "owner" -> getString(R.string.social_group_role_owner)
            "admin" -> getString(R.string.social_group_role_admin)
            else -> getString(R.string.social_group_members)
        }
    }
}
