/*
 * Acts as the callbacks of GroupMemberListActivity, with kind choosing what invoke runs: kind 0
 * closes the screen, kind 1 applies group details, kind 2 replaces the member list, and any other
 * kind binds one member row. Kinds 1 and 2 write the activity's shared myRole and totalCount, then
 * update the title and call refreshMembers. Row binding reads myRole to decide whether the mute
 * and kick actions appear.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.ui.social.GroupMemberListActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visible
import java.util.Date

class GroupMemberBinder(private val activity: GroupMemberListActivity, private val kind: Int) : ActionCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws for any argument that is not an ImageView.
                p1 as ImageView
                activity.finish()
            }
            1 -> {
                val group = p1 as ImGroup?
                if (group != null) {
                    // A blank role or a zero count from the group is skipped, so a value already
                    // known is not overwritten; a null group changes nothing.
                    if (group.myRole.isNotBlank()) activity.myRole = group.myRole
                    if (group.memberCount > 0) {
                        activity.totalCount = group.memberCount
                        activity.updateMemberCountTitle()
                    }
                    activity.refreshMembers()
                }
            }
            2 -> {
                val response = p1 as List<ImGroupMember>
                activity.run {
                    members.clear()
                    // Members are ordered by the value parseRole gives their role; sortedWith is
                    // stable, so members with the same role keep the order of the response.
                    members.addAll(response.sortedWith(compareBy { activity.parseRole(it.role) }))
                    // Only when no role is known is it looked up by the cached user's uid in this
                    // list; no user, an id of 0 or no match leaves it blank.
                    if (myRole.isBlank()) {
                        val userId = UserCache.getInstance().user?.id?.toLong() ?: 0L
                        if (userId > 0L) {
                            myRole = response.firstOrNull { it.uid == userId }?.role.orEmpty()
                        }
                    }
                    // The count only grows from the list: with totalCount 0 and 12 members it
                    // becomes 12, with 20 and 12 members it stays 20, and with 10 and 12 members
                    // it becomes 12.
                    if (totalCount <= 0 || response.size > totalCount) totalCount = response.size
                    updateMemberCountTitle()
                    refreshMembers()
                }
            }
            else -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val itemValue = holder.getModel<ImGroupMember>()
                // mutedUntil is compared in epoch seconds, so the current time is divided by 1000;
                // a value of 0 or any past time means not muted.
                val muted = itemValue.mutedUntil > System.currentTimeMillis() / 1000L
                val ivAvatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                ivAvatar.loadImg(UrlUtils.fullUrl(itemValue.avatar), R.mipmap.ic_logo, true)
                ivAvatar.click {
                    activity.openMemberProfile(itemValue.uid)
                }
                holder.itemView.findViewById<TextView>(R.id.tvName).text =
                    itemValue.nickname.ifBlank { activity.getString(R.string.social_unknown_user) }
                holder.itemView.findViewById<View>(R.id.layoutInfo).click {
                    activity.openMemberProfile(itemValue.uid)
                }
                val roleBadge = holder.itemView.findViewById<View>(R.id.tvRoleBadge) as TextView
                val roleLabel = when (itemValue.role.lowercase()) {
                    "owner" -> activity.getString(R.string.social_group_role_owner)
                    "admin" -> activity.getString(R.string.social_group_role_admin)
                    else -> ""
                }
                if (roleLabel.isBlank()) {
                    roleBadge.gone()
                } else {
                    roleBadge.visible()
                    roleBadge.text = roleLabel
                    roleBadge.setBackgroundResource(
                        if ("owner".equals(itemValue.role, ignoreCase = true)) R.drawable.bg_group_role_owner
                        else R.drawable.bg_group_role_admin
                    )
                }
                val mutedStatus = holder.itemView.findViewById<View>(R.id.tvMutedStatus) as TextView
                if (!muted) {
                    mutedStatus.gone()
                } else {
                    mutedStatus.visible()
                    // mutedUntil is turned back into milliseconds for Date and formatted with
                    // activity.memberAdapter.value.
                    mutedStatus.text = activity.getString(
                        R.string.group_member_muted_until,
                        activity.memberAdapter.value.format(Date(itemValue.mutedUntil * 1000L))
                    )
                }
                holder.itemView.apply {
                    val actions = findViewById<LinearLayout>(R.id.layoutActions)
                    val tvMute = findViewById<TextView>(R.id.tvMute)
                    val tvKick = findViewById<TextView>(R.id.tvKick)
                    val currentUserId = UserCache.getInstance().user?.id?.toLong() ?: 0L
                    val targetRole = itemValue.role.lowercase()
                    val myRole = activity.myRole.lowercase()
                    // Management needs a positive uid that is not the current user's. An owner may
                    // act on anyone but another owner, and an admin only on members who are
                    // neither owner nor admin. For example, an admin viewing an "ADMIN" row gets
                    // false, because both roles are lowercased first.
                    val canManage = itemValue.uid > 0L && itemValue.uid != currentUserId &&
                        (myRole == "owner" && targetRole != "owner" ||
                            myRole == "admin" && targetRole != "owner" && targetRole != "admin")
                    if (!canManage) {
                        actions.gone()
                    } else {
                        actions.visible()
                        // The mute action toggles, and the current muted flag is passed to
                        // showMuteDialog.
                        tvMute.text = activity.getString(if (muted) R.string.group_member_unmute else R.string.group_member_mute)
                        tvKick.text = activity.getString(R.string.group_member_kick)
                        tvMute.click { activity.showMuteDialog(itemValue, muted) }
                        tvKick.click { activity.confirmKick(itemValue) }
                    }
                }
            }
        }
        return Unit
    }
}
