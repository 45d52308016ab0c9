package com.dorvetor.hl.ui.social

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ShareContact
import com.dorvetor.hl.databinding.ActivityGroupInviteFriendBinding
import com.dorvetor.hl.databinding.ItemShareFriendBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast

/**
 * Lists contacts who are not yet in the group. Tapping one asks for confirmation, adds them, then
 * closes.
 */
class GroupInviteFriendActivity : ShyBaseActivity<ActivityGroupInviteFriendBinding, ChatRoomViewModel>() {

    private var groupId: Long = 0L

    private val selectedUserIds = HashSet<Long>()
    private val contacts = ArrayList<ShareContact>()

    override fun initObserve() {
        viewModel.members.observe(this) { page ->
            selectedUserIds.clear()
            // After this line the set holds the uids of current members, and any contact with a
            // matching uid is hidden.
            page.list.mapTo(selectedUserIds) { m -> m.uid }
            // Both observers filter the same way, so the list is right whichever response arrives
            // first.
            binding.rvFriends.models = contacts.filter { it.uid !in selectedUserIds }
        }
        viewModel.shareContacts.observe(this) { items ->
            contacts.clear()
            contacts.addAll(items)
            binding.rvFriends.models = contacts.filter { it.uid !in selectedUserIds }
        }
    }

    override fun initView(binding: ActivityGroupInviteFriendBinding) {
        setStatusBar(binding.header)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        binding.ivBack.click { finish() }
        binding.rvFriends.setup {
            addType<ShareContact>(R.layout.item_share_friend)
            onBind {
                val bean = getModel<ShareContact>()
                val c = getBinding<ItemShareFriendBinding>()
                // A blank nickname shows the uid instead.
                c.tvNick.text = bean.nickname.takeIf { it.isNotBlank() } ?: bean.uid.toString()
                c.tvHint.visibility = View.GONE
                c.ivCheck.isSelected = false
                c.root.click {
                    AlertDialog.Builder(this@GroupInviteFriendActivity)
                        .setMessage(bean.nickname)
                        .setPositiveButton(R.string.group_invite_friend_button) { _, _ ->
                            viewModel.addGroupMembers(groupId, listOf(bean.uid)).observe(this@GroupInviteFriendActivity) {
                                // Runs on the first value `addGroupMembers` emits, whatever that
                                // value holds.
                                showToast(getString(R.string.groupinfoactivity_desc_text_4))
                                finish()
                            }
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            }
        }
        binding.etSearch.setOnEditorActionListener { _, _, _ -> fetchContacts(); true }
        // Every keystroke fetches again with the current query, as does the editor action.
        binding.etSearch.addTextChangedListener { fetchContacts() }
        // Only the first 1000 members are checked, so members beyond that still show as invitable.
        viewModel.fetchMembers(groupId, 1, 1000)
        fetchContacts()
    }

    private fun fetchContacts() {
        viewModel.fetchShareContacts(binding.etSearch.text?.toString() ?: "")
    }
}
