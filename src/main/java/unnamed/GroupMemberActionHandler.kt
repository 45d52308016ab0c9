/*
 * Routes one callback to GroupMemberListActivity according to kind, which is fixed per instance.
 * Kind 0 mutes the member, kinds 1 and 2 open the member menu, and any other kind asks before
 * kicking. Each branch first casts the argument to the type it expects, so a wrong type throws
 * before anything happens.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.ui.social.GroupMemberListActivity
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils

class GroupMemberActionHandler(
    val activity: GroupMemberListActivity,
    val member: ImGroupMember,
    val kind: Int,
) : ActionCallback {
    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {
                // Throws if the argument is null or not a Long; the value goes to setMemberMute
                // unchanged as mutedUntil.
                val mutedUntil = any as Long
                val message = activity.getString(R.string.group_member_mute_success)
                activity.setMemberMute(member, mutedUntil, message)
            }
            1 -> {
                // The cast result is unused and only checks the view type, so kinds 1 and 2 differ
                // just in which argument they accept.
                any as ImageView
                activity.showMemberMenu(member)
            }
            2 -> {
                any as View
                activity.showMemberMenu(member)
            }
            else -> {
                any as TextView
                // A null or blank nickname falls back to the unknown-user label in the prompt;
                // kickMember runs only when the dialog calls the confirm lambda.
                CommonDialogShowUtils.showConfirmDialog(
                    activity,
                    activity.getString(R.string.group_member_kick),
                    activity.getString(
                        R.string.group_member_kick_confirm,
                        member.nickname.takeIf { !it.isNullOrBlank() } ?: activity.getString(R.string.social_unknown_user),
                    ),
                    { activity.kickMember(member) },
                )
            }
        }
        return Unit
    }
}
