/*
 * Lets the user invite friends to the group whose id comes from the intent. Without a valid id it
 * shows a toast and closes. Group members and share-contact search results come through the view
 * model and go to a handler with a numeric selector, which also binds each row. A search runs on
 * the keyboard action and through a text watcher. inviteFriend asks for confirmation, and
 * onInviteResult records the friend's uid in selectedUserIds and rebinds the contacts.
 */
package com.dorvetor.hl.ui.social

import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.databinding.ActivityGroupInviteFriendBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils
import unnamed.DialogActionHandler
import unnamed.GroupInviteFriendHandler
import unnamed.MultiTextWatcher

/**
 * Lists the friends; those already in the group show as invited. Tapping another asks for
 * confirmation and adds them to the group.
 */
class GroupInviteFriendActivity : ShyBaseActivity<ActivityGroupInviteFriendBinding, ChatRoomViewModel>() {

    var groupId: Long = 0L

    /**
     * Uids invited during this session. Because it is a set, inviting the same uid twice keeps one
     * entry.
     */
    val selectedUserIds = HashSet<Long>()
    val contacts = ArrayList<ContactFriend>()

    override fun initObserve() {
        viewModel.members.observe(this) { GroupInviteFriendHandler(this, 0)(it) }
        viewModel.shareContacts.observe(this) { GroupInviteFriendHandler(this, 1)(it) }
    }

    override fun initView(binding: ActivityGroupInviteFriendBinding) {
        setStatusBar(binding.header)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        binding.ivBack.click { GroupInviteFriendHandler(this, 2)(it) }
        binding.rvFriends.setup {
            addType<ContactFriend>(R.layout.item_group_invite_friend)
            onBind { GroupInviteFriendHandler(this@GroupInviteFriendActivity, 3)(this) }
        }
        // Returning true consumes every editor action, whatever its action id.
        binding.etSearch.setOnEditorActionListener { _, _, _ -> fetchContacts(); true }
        binding.etSearch.addTextChangedListener(MultiTextWatcher(this, 5))
        // A single request for page 1 with size 1000, made once when the screen opens.
        viewModel.fetchMembers(groupId, 1, 1000)
        fetchContacts()
    }

    fun fetchContacts() {
        // A null text becomes an empty query.
        viewModel.fetchShareContacts(binding.etSearch.text?.toString() ?: "")
    }

    fun inviteFriend(friend: ContactFriend) {
        CommonDialogShowUtils.showConfirmDialog(
            this,
            getString(R.string.group_invite_friend_button),
            friend.displayName(),
            { DialogActionHandler(this, friend, false, 2).invoke(friend) },
        )
    }

    /** An invited friend turns to "invited" at once. */
    fun onInviteResult(ok: Boolean, error: String, friend: ContactFriend) {
        if (!ok) {
            // A blank error falls back to the generic failure text.
            showToast(error.ifBlank { getString(R.string.group_member_manage_fail) })
            return
        }
        selectedUserIds.add(friend.friendUid)
        // Rebinds the whole contacts list so each row can re-read selectedUserIds.
        binding.rvFriends.setModels(contacts)
        // Set on any successful invite. A later failure does not reset it.
        setResult(RESULT_OK)
        showToast(getString(R.string.groupinfoactivity_desc_text_4))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
