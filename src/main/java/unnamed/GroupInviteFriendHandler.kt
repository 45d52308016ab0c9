/*
 * The class is one callback that does different work on the group-invite screen depending on
 * caseId. It can load the current group members into the activity's selected-ID set, load the
 * friend list, close the screen, or bind one friend row. Both list cases end by resetting the
 * RecyclerView models from activity.contacts, so every row is bound again against the current
 * selectedUserIds. Row binding checks that set to decide whether a friend already belongs to the
 * group, and shows either an invite action or a disabled invited label.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

class GroupInviteFriendHandler(
    val activity: GroupInviteFriendActivity,
    val caseId: Int
) : ResultCallback {
    override fun invoke(arg: Any?): Any = when (caseId) {
        0 -> (arg as List<ImGroupMember>).let { members ->
            activity.selectedUserIds.clear()
            // Only positive uids enter the set, so members with uids 12, 0 and 7 leave {12, 7}
            // selected.
            activity.selectedUserIds.addAll(members.map { it.uid }.filter { it > 0L })
            activity.binding.rvFriends.setModels(activity.contacts)
        }

        // A null friend list counts as empty, which clears contacts and shows no rows.
        1 -> (arg as List<ContactFriend>?).orEmpty().let { friends ->
            activity.contacts.clear()
            // Friends whose friendUid is zero or negative are dropped and never get a row.
            activity.contacts.addAll(friends.filter { it.friendUid > 0L })
            activity.binding.rvFriends.setModels(activity.contacts)
        }

        2 -> (arg as ImageView).let {
            activity.finish()
        }

        else -> (arg as BindingAdapter.BindingViewHolder).let { holder ->
            val item = holder.itemView
            val model = holder.getModel<ContactFriend>()
            val ivAvatar = item.findViewById<ImageView>(R.id.ivAvatar)
            val tvName = item.findViewById<TextView>(R.id.tvName)
            val tvAction = item.findViewById<TextView>(R.id.tvAction)
            val avatar = UrlUtils.fullUrl(model.avatar)
            ivAvatar.loadImg(avatar, R.drawable.ic_avatar_person, true)
            tvName.text = model.displayName()
            // This membership test drives the label, background, text colour and click behaviour
            // below.
            val invited = model.friendUid in activity.selectedUserIds
            tvAction.text = activity.getString(if (invited) R.string.group_invited else R.string.group_invite)
            tvAction.setBackgroundResource(if (invited) R.drawable.bg_group_invite_disabled else R.drawable.bg_group_invite_primary)
            
            tvAction.setTextColor(activity.getColor(if (invited) R.color.figma_black_20 else android.R.color.white))
            // The listener is set on every bind, but for a friend already in the set it does
            // nothing, so inviteFriend only runs for friends not yet selected.
            tvAction.click { if (!invited) activity.inviteFriend(model) }
        }
    }
}
