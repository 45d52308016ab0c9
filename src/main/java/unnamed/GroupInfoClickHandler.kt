/*
 * Drives the group info screen through one callback class whose integer actionType, fixed when the
 * object is built, selects the branch that invoke runs. Each branch casts the incoming value to
 * the type it expects, then does one of three things: starts another screen with group extras,
 * opens a dialog, or copies group data into the activity's fields and views. Branches chain by
 * creating new handlers. Action 15 opens an input dialog answered by code 6, code 6 passes its
 * report result to code 9, and the bind code 7 sends invite-row clicks to code 10. State is shared
 * through the activity: action 8 fills group, groupName, pendingText, memberTotal and rongGroupId,
 * and actions 5, 16 and the member count logic read them later.
 */
package unnamed

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity
import com.dorvetor.hl.ui.social.GroupInfoActivity
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity
import com.dorvetor.hl.ui.social.GroupManageActivity
import com.dorvetor.hl.ui.social.GroupMemberListActivity
import com.dorvetor.hl.ui.social.GroupNoticeActivity
import com.dorvetor.hl.ui.social.GroupQrCodeActivity
import com.dorvetor.hl.ui.social.GroupTextEditActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils

import java.util.Locale

/**
 * Several instances with different codes are created for one activity, so a single class serves
 * view clicks, dialog callbacks, asynchronous results and list binding.
 */
class GroupInfoClickHandler(
    val activity: GroupInfoActivity,
    val actionType: Int
) : ActionCallback {

    /**
     * The runtime type of value depends on actionType, and a value of the wrong type throws
     * ClassCastException at the branch's cast. The return value is Unit on every path.
     */
    override fun invoke(value: Any?): Any? {
        when (actionType) {
            0 -> {
                val itemView = value as ConstraintLayout
                val gid = activity.groupId
                // Prefers the name currently shown, trimmed. When the label is null or blank it
                // falls back to activity.groupName, so a label of two spaces yields groupName.
                val name = (activity.binding.tvGroupName.text?.toString()?.trim() ?: "").ifBlank { activity.groupName }
                // Uses the icon, or the cover when the icon is blank. Both become an empty string
                // while group is null.
                val avatar = activity.group?.icon.orEmpty().let { if (it.isBlank()) activity.group?.cover.orEmpty() else it }
                val intent = Intent(activity, GroupQrCodeActivity::class.java)
                intent.putExtra("extra_group_id", gid)
                intent.putExtra("extra_group_name", name)
                intent.putExtra("extra_group_avatar", avatar)
                activity.startActivity(intent)
            }

            1 -> {
                val itemView = value as ConstraintLayout
                // Only owners get a reaction. The launcher is used instead of startActivity so the
                // management screen can return a result to the activity's registered callback.
                if (activity.isOwner()) {
                    val launcher = activity.activityResultLauncher
                    val intent = Intent(activity, GroupManageActivity::class.java)
                    intent.putExtra("extra_group_id", activity.groupId)
                    // Sends false when group is null as well as when allMuted is false.
                    intent.putExtra("extra_all_muted", activity.group?.allMuted == true)
                    launcher.launch(intent)
                }
            }

            2 -> {
                val itemView = value as ConstraintLayout
                val gid = activity.groupId
                // memberTotal is set either from the group record in action 8 or from the list
                // size in action 13. The role is an empty string until group is loaded.
                val total = activity.memberTotal
                val role = activity.group?.myRole.orEmpty()
                val intent = Intent(activity, GroupMemberListActivity::class.java)
                intent.putExtra("extra_group_id", gid)
                intent.putExtra("extra_total_count", total)
                intent.putExtra("extra_my_role", role)
                activity.startActivity(intent)
            }

            3 -> {
                val itemView = value as TextView
                val activityRef = activity
                // Handling of the user's choice is delegated to GroupInfoConfirmAction with code
                // 0. The quit dialog below uses code 1.
                CommonDialogShowUtils.showConfirmDialog(
                    activityRef,
                    activityRef.getString(R.string.social_clear_chat_records),
                    ResourceUtils.getString(R.string.groupinfoactivity_code_text_5),
                    GroupInfoConfirmAction(activityRef, 0)
                )
            }

            4 -> {
                val itemView = value as TextView
                val activityRef = activity
                CommonDialogShowUtils.showConfirmDialog(
                    activityRef,
                    activityRef.getString(R.string.social_quit_group),
                    ResourceUtils.getString(R.string.groupinfoactivity_code_text_6),
                    GroupInfoConfirmAction(activityRef, 1)
                )
            }

            5 -> {
                val itemView = value as LinearLayout
                val launcher = activity.activityResultLauncher
                val gid = activity.groupId
                val name = (activity.binding.tvGroupName.text?.toString()?.trim() ?: "").ifBlank { activity.groupName }
                // pendingText is the trimmed raw announcement saved by action 8, so the notice
                // screen gets the source text, not the HTML-rendered label.
                val ann = activity.pendingText.trim()
                val canEdit = activity.isOwner()
                val intent = Intent(activity, GroupNoticeActivity::class.java)
                intent.putExtra("extra_group_id", gid)
                intent.putExtra("extra_group_name", name)
                intent.putExtra("extra_announcement", ann)
                intent.putExtra("extra_can_edit", canEdit)
                launcher.launch(intent)
            }

            6 -> {
                // Code 6 is the callback handed to showInputDialog by action 15, and the text it
                // delivers is used as the report reason.
                val reason = value as String
                val vm = activity.viewModel as ChatRoomViewModel
                // The reportGroup outcome goes to a fresh handler with code 9, which casts it to
                // Boolean and picks a success or failure toast.
                vm.reportGroup(activity.groupId, reason) { GroupInfoClickHandler(activity, 0x9)(it) }
            }

            7 -> {
                val holder = value as BindingAdapter.BindingViewHolder
                val selector = holder.itemViewType
                // The holder's view type equals the item's layout resource id. This lets member
                // rows and the invite action row be bound differently, while any other layout is
                // left unchanged.
                if (selector != R.layout.item_group_member_preview) {
                    if (selector == R.layout.item_group_member_preview_action) {
                        holder.itemView.findViewById<TextView>(R.id.tvName).setText(activity.getString(R.string.group_invite_friend))
                        // Clicks on the action row go to code 10, which opens the invite screen
                        // only for owners or admins.
                        holder.itemView.click { GroupInfoClickHandler(activity, 0xa).invoke(it) }
                    }
                } else {
                    val itemView = holder.itemView
                    val model = holder.getModel<ImGroupMember>()
                    val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
                    ivAvatar.loadImg(UrlUtils.fullUrl(model.avatar), R.mipmap.ic_logo, true, true)
                    // Roles are lowercased with Locale.ROOT, so "Owner" and "OWNER" both map to
                    // the owner badge. Any other role gives an empty badge.
                    val rKey = model.role.lowercase(Locale.ROOT)
                    val badge = when {
                        rKey == "owner" -> activity.getString(R.string.social_group_role_owner)
                        rKey == "admin" -> activity.getString(R.string.social_group_role_admin)
                        else -> ""
                    }
                    itemView.findViewById<TextView>(R.id.tvName).text = model.nickname
                    val tvRole = itemView.findViewById<TextView>(R.id.tvRoleBadge)
                    // Visibility is set on both paths because RecyclerView holders are reused and
                    // could otherwise keep a previous member's badge.
                    if (badge.isBlank()) {
                        tvRole.visibility = 0x8
                    } else {
                        tvRole.visibility = View.VISIBLE
                        tvRole.text = badge
                        // The background uses a case-insensitive compare, matching rKey, so the
                        // owner badge always gets the owner background.
                        tvRole.setBackgroundResource(
                            if (model.role.equals("owner", true)) R.drawable.bg_group_role_owner else R.drawable.bg_group_role_admin
                        )
                    }
                }
            }

            8 -> {
                val data = value as ImGroup?
                if (data == null) {
                    // A null group leaves every activity field and view unchanged.
                    showToast(activity.getString(R.string.social_group_not_ready))
                } else {
                    activity.group = data
                    val n = data.name
                    // A blank incoming name keeps the earlier groupName instead of clearing it.
                    activity.groupName = if (n.isBlank()) activity.groupName else n
                    activity.binding.tvGroupName.text = activity.groupName
                    val iv = activity.binding.ivGroupAvatar
                    val path = data.icon
                    val finalPath = if (path.isBlank()) data.cover else path
                    iv.loadImg(UrlUtils.fullUrl(finalPath), R.mipmap.ic_logo, true, true)
                    // The trimmed announcement is kept for action 5. A blank one shows a
                    // placeholder, otherwise it is rendered as HTML.
                    activity.pendingText = data.announcement.trim()
                    activity.binding.tvAnnouncement.text = if (activity.pendingText.isBlank()) {
                        activity.getString(R.string.social_group_notice_empty)
                    } else {
                        Html.fromHtml(activity.pendingText, 0x3f)
                    }
                    activity.memberTotal = data.memberCount
                    activity.binding.tvMemberCount.text = activity.getString(R.string.social_member_count_fmt, activity.memberTotal)
                    // Action 16 requires this id to be non-blank, so chat search works only after
                    // this branch has stored a non-blank value.
                    activity.rongGroupId = data.rongGroupId
                    val isOwner = activity.isOwner()
                    activity.binding.layoutGroupManage.visibility = if (isOwner) View.VISIBLE else 0x8
                    // The exit row appears only when myRole equals "member" ignoring case, so
                    // owners and admins do not see it.
                    activity.binding.tvExitGroup.visibility = if (activity.group?.myRole.equals("member", true)) View.VISIBLE else 0x8
                    activity.updateMemberList()
                }
            }

            9 -> {
                val ok = value as Boolean
                if (ok) showToast(activity.getString(R.string.social_report_success))
                else showToast(activity.getString(R.string.social_report_fail))
            }

            10 -> {
                val itemView = value as View
                if (activity.isOwnerOrAdmin()) {
                    val launcher = activity.activityResultLauncher
                    val gid = activity.groupId
                    val intent = Intent(activity, GroupInviteFriendActivity::class.java)
                    intent.putExtra("extra_group_id", gid)
                    launcher.launch(intent)
                }
            }

            11 -> {
                val ok = value as Boolean
                val activityRef = activity
                // runOnUiThread makes the follow-up UI work run on the main thread whichever
                // thread delivers the result. GroupInfoRunnable gets code 0 here and code 1 in
                // action 12.
                activityRef.runOnUiThread(GroupInfoRunnable(activityRef, ok, 0))
            }

            12 -> {
                val ok = value as Boolean
                val activityRef = activity
                activityRef.runOnUiThread(GroupInfoRunnable(activityRef, ok, 1))
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<ImGroupMember>
                // The list replaces the current members rather than being appended.
                activity.members.clear()
                activity.members.addAll(list)
                activity.updateMemberList()
                // The count is corrected from the list when no total is known or the list exceeds
                // it. For 12 items, a memberTotal of 0 or 10 becomes 12, while a memberTotal of 50
                // stays 50.
                if (activity.memberTotal <= 0 || list.size > activity.memberTotal) {
                    activity.memberTotal = list.size
                    activity.binding.tvMemberCount.text = activity.getString(R.string.social_member_count_fmt, activity.memberTotal)
                }
            }

            14 -> {
                val itemView = value as ImageView
                activity.finish()
            }

            15 -> {
                val itemView = value as ConstraintLayout
                val activityRef = activity
                // The dialog's callback is a handler with code 6, which sends the entered text to
                // reportGroup.
                CommonDialogShowUtils.showInputDialog(
                    activityRef,
                    activityRef.getString(R.string.social_report_group),
                    activityRef.getString(R.string.social_report_hint),
                    "",
                    GroupInfoClickHandler(activityRef, 0x6)
                )
            }

            16 -> {
                val itemView = value as ConstraintLayout
                // Both a positive groupId and the rongGroupId stored by action 8 are required,
                // otherwise a toast is shown instead.
                if (activity.groupId > 0 && activity.rongGroupId.isNotBlank()) {
                    val gid = activity.groupId
                    val rongGroupId = activity.rongGroupId
                    val title = (activity.binding.tvGroupName.text?.toString()?.trim() ?: "").ifBlank { activity.groupName }
                    if (gid > 0 && rongGroupId.isNotBlank()) {
                        val intent = Intent(activity, ChatHistorySearchActivity::class.java)
                        // The numeric group id is sent as extra_target_uid and rongGroupId as
                        // extra_target_id, with the conversation type fixed to "group".
                        intent.putExtra("extra_target_uid", gid)
                        intent.putExtra("extra_target_id", rongGroupId)
                        intent.putExtra("extra_title", title)
                        intent.putExtra("extra_conversation_type", "group")
                        activity.startActivity(intent)
                    }
                } else {
                    showToast(ResourceUtils.getString(R.string.groupinfoactivity_code_text_2))
                }
            }

            else -> {
                // Every code not matched above reaches this branch. Owners open the editor in
                // "name" mode with the shown name, and other users get no reaction.
                val itemView = value as TextView
                if (activity.isOwner()) {
                    val launcher = activity.activityResultLauncher
                    val gid = activity.groupId
                    // Unlike the other branches, this one has no fallback to groupName, so a blank
                    // label sends an empty string.
                    val nm = activity.binding.tvGroupName.text?.toString()?.trim() ?: ""
                    val intent = Intent(activity, GroupTextEditActivity::class.java)
                    intent.putExtra("extra_group_id", gid)
                    intent.putExtra("extra_mode", "name")
                    intent.putExtra("extra_value", nm)
                    launcher.launch(intent)
                }
            }
        }
        return Unit
    }
}
