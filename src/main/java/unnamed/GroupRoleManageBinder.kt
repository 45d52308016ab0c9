/*
 * Handles three kinds of callback for the group role screen, chosen by kind: 0 closes the
 * activity, 1 sorts the member list and hands it to the member RecyclerView, and any other value
 * binds one member row. Row binding picks an action label from the member's role, whether the
 * member is the current user, and the activity's mode. It then sets the chip style and the enabled
 * flag by comparing that label with string resources, and passes the flag to a
 * DialogActionHandler.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.databinding.ActivityGroupRoleManageBinding
import com.dorvetor.hl.ui.social.GroupRoleManageActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

// Callbacks for GroupRoleManageActivity: back click, member list update and member item binding.
class GroupRoleManageBinder : ResultCallback {
    val kind: Int
    val activity: GroupRoleManageActivity

    constructor(activity: GroupRoleManageActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            0 -> {
                value as ImageView
                this.activity.finish()
                return Unit
            }
            1 -> {
                val members = value as List<ImGroupMember>
                // sortedWith returns a new list, so the list received keeps its order and only the
                // sorted copy becomes the adapter models.
                val roleRank = SwitchComparator(this.activity, 4)
                (this.activity.binding as ActivityGroupRoleManageBinding).rvMember.models =
                    members.sortedWith(roleRank)
                return Unit
            }
            else -> {
                val holder = value as BindingAdapter.BindingViewHolder
                val itemView = holder.itemView
                val model = holder.getModel<ImGroupMember>()
                val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
                val tvName = itemView.findViewById<TextView>(R.id.tvName)
                val tvRole = itemView.findViewById<TextView>(R.id.tvRole)
                val tvAction = itemView.findViewById<TextView>(R.id.tvAction)
                ivAvatar.loadImg(UrlUtils.fullUrl(model.avatar), R.mipmap.ic_logo, true)
                // A blank nickname, including one made only of spaces, falls back to the
                // unknown-user string.
                tvName.text = model.nickname.ifBlank {
                    activity.getString(R.string.social_unknown_user)
                }
                tvRole.text = activity.roleLabel(model.role)
                // The branches are checked in order: the owner or the signed-in user sees their
                // own role label, transfer mode shows the transfer label for everyone else, and
                // otherwise admins get cancel-admin and other members get set-admin. For example,
                // an admin row in transfer mode shows transfer, not cancel-admin. Role checks
                // ignore case.
                val roleChip =
                    if (model.role.equals("owner", ignoreCase = true) || model.uid == activity.currentUserId) {
                        activity.roleLabel(model.role)
                    } else if (activity.mode == "transfer") {
                        activity.getString(R.string.group_transfer)
                    } else if (model.role.equals("admin", ignoreCase = true)) {
                        activity.getString(R.string.group_cancel_admin)
                    } else {
                        activity.getString(R.string.group_set_admin)
                    }
                tvAction.text = roleChip
                // Only the set/cancel admin and transfer labels are actions
                val actionEnabled = roleChip == activity.getString(R.string.group_set_admin) ||
                        roleChip == activity.getString(R.string.group_cancel_admin) ||
                        roleChip == activity.getString(R.string.group_transfer)
                val isOwner = roleChip == activity.getString(R.string.social_group_role_owner)
                // isAdmin is true only when the cancel-admin label was chosen, so in transfer mode
                // admins get the neutral chip and the dark text colour.
                val isAdmin = roleChip == activity.getString(R.string.group_cancel_admin)

                when {
                    isOwner -> tvAction.setBackgroundResource(R.drawable.bg_group_role_owner_chip)
                    isAdmin -> tvAction.setBackgroundResource(R.drawable.bg_group_role_admin_chip)
                    else -> tvAction.setBackgroundResource(R.drawable.bg_group_role_action_neutral)
                }
                tvAction.setTextColor(activity.getColor(if (isOwner || isAdmin) android.R.color.white else R.color.figma_black_30))
                // The listener is attached even when actionEnabled is false; the flag is passed to
                // the handler together with the model.
                val action = DialogActionHandler(actionEnabled, activity, model, 4)
                tvAction.click { action.invoke(it) }

                return Unit
            }
        }
    }
}
