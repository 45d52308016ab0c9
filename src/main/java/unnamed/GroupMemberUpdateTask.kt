/*
 * Reports the result of a member update in a chat room. On success it stores a copy of the member
 * with the new mutedUntil, shows the success text and refetches the members. On failure it shows
 * the given text, or the default failure string when that text is blank.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.utils.showToast

class GroupMemberUpdateTask(val success: Boolean, val activity: ChatRoomActivity, val member: ImGroupMember, val timestamp: Long, val successMessage: String, val failureMessage: String) : Runnable {
    override fun run() {
        if (success) {
            // The local map is changed before the refetch, so the new mute time shows before the
            // member list reloads.
            activity.memberMap[member.uid] = member.copy(mutedUntil = timestamp); showToast(successMessage); (activity.viewModel as ChatRoomViewModel).fetchMembers(activity.groupId, 1, 1000)
        } else { var f = failureMessage; if (f.isBlank()) f = activity.getString(R.string.group_member_manage_fail); showToast(f) }
    }
}
