/*
 * Turns one callback argument into one of six screen actions chosen by kind: confirming a dialog,
 * liking a comment, inviting a friend to a group, choosing a mute duration, changing a member's
 * role or transferring ownership, retrying the chat connection, or opening teen mode. target and
 * extra hold the screen and the item, and each branch casts them to the types that branch expects.
 * flag means something different in each branch. Only kinds 0 and 5 read arg.
 */
package unnamed

import android.content.Intent
import android.widget.TextView
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.ui.mine.MinePageFragment
import com.dorvetor.hl.ui.mine.TeenModeActivity
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity
import com.dorvetor.hl.ui.social.GroupMemberListActivity
import com.dorvetor.hl.ui.social.GroupRoleManageActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.hl.viewmodel.MainViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.view.CommonDialogShowUtils
import com.dorvetor.tybase.view.`CommonDialogShowUtils$showConfirmDialog$1$1`

/**
 * Single-argument callback shared by several screens; [kind] selects which action runs.
 */
class DialogActionHandler(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int
) : ActionCallback {
    /**
     * Always builds a kind 0 handler, storing the dialog as extra so that branch 0 can cast it
     * back to CustomDialog.
     */
    constructor(target: () -> Any?, flag: Boolean, dialog: CustomDialog) : this(target, dialog, flag, 0)

    /**
     * Takes the same four values in another order; kind stays whatever the caller passes.
     */
    constructor(flag: Boolean, target: Any?, extra: Any?, kind: Int) : this(target, extra, flag, kind)

    /**
     * Every branch returns Unit except kind 0, which returns whatever onConfirmClick returns; a
     * mismatched target or extra type throws ClassCastException.
     */
    override fun invoke(arg: Any): Any? {
        return when (kind) {
            0 -> {
                `CommonDialogShowUtils$showConfirmDialog$1$1`.onConfirmClick(
                    target as () -> Any?,
                    flag,
                    extra as CustomDialog,
                    arg as TextView
                )
            }

            1 -> {
                val activity = target as DynamicDetailActivity
                val comment = extra as DynamicComment
                // A false flag makes the like action do nothing.
                if (!flag) {
                    return Unit
                }
                // Only top-level comments can be liked, and only once while a request is pending.
                if (comment.parentId > 0L || !activity.pendingIds.add(comment.id)) {
                    return Unit
                }
                // The like state is flipped in the list at once, before the request is sent, so
                // the screen does not wait for the server.
                val index = activity.comments.indexOfFirst { existing ->
                    existing.id == comment.id
                }
                if (index >= 0) {
                    val newLiked = !comment.liked
                    // Example: liked with count 3 becomes unliked with 2; unliked with 0 becomes
                    // liked with 1; liked with 0 would give -1, and coerceAtLeast turns it into 0.
                    activity.comments[index] = comment.copy(
                        likeCount = (comment.likeCount + if (comment.liked) -1 else 1).coerceAtLeast(0),
                        liked = newLiked
                    )
                    activity.updateList(false)
                }
                // The handler built from the activity, the comment and selector 4 is passed to
                // like as its third argument, ahead of the restore callback.
                DynamicDetailHandler(
                    activity,
                    comment,
                    4,
                ).let { errorHandler ->
                    // On failure the pending mark is cleared and the comment as it was goes back in place.
                    val callback = {
                        activity.pendingIds.remove(comment.id)
                        val i = activity.comments.indexOfFirst { it.id == comment.id }
                        if (i >= 0) { activity.comments[i] = comment; activity.updateList(false) }
                    }
                    (activity.viewModel as DynamicViewModel).like("comment", comment.id, errorHandler, callback)
                }
                Unit
            }

            2 -> {
                val activity = target as GroupInviteFriendActivity
                val friend = extra as ContactFriend
                // Here a true flag skips the invite; the request is sent only when flag is false.
                if (flag) {
                    return Unit
                }
                (activity.viewModel as ChatRoomViewModel).inviteGroupMember(
                    activity.groupId,
                    friend.friendUid,
                ) { ok, error -> activity.onInviteResult(ok, error, friend) }
                Unit
            }

            3 -> {
                val activity = target as GroupMemberListActivity
                val member = extra as ImGroupMember
                // flag is passed on to the dialog unchanged; unmuting sets the mute time to 0, and
                // a chosen duration goes to a kind 0 GroupMemberActionHandler.
                MuteDurationDialogs.showMuteDurationDialog(
                    activity,
                    flag,
                    { activity.setMemberMute(member, 0L, activity.getString(R.string.group_member_unmute_success)) },
                    { until -> GroupMemberActionHandler(activity, member, 0)(until) },
                )
                Unit
            }

            4 -> {
                val activity = target as GroupRoleManageActivity
                val member = extra as ImGroupMember
                if (!flag) {
                    return Unit
                }
                // In transfer mode nothing changes until the user confirms; transferOwner runs
                // only from the confirm action.
                if (activity.mode == "transfer") {
                    CommonDialogShowUtils.showConfirmDialog(
                        activity,
                        activity.getString(R.string.group_transfer_owner),
                        activity.getString(
                            R.string.group_transfer_confirm,
                            member.nickname.ifBlank {
                                // A blank nickname is replaced with the unknown-user text so the
                                // confirm message never shows an empty name.
                                activity.getString(R.string.social_unknown_user)
                            },
                        ),
                        { activity.transferOwner(member) },
                    )
                    return Unit
                }
                // Toggle between admin and plain member.
                (activity.viewModel as ChatRoomViewModel).setGroupMemberRole(
                    activity.groupId,
                    member.uid,
                    if (member.role.equals("admin", ignoreCase = true)) {
                        "member"
                    } else {
                        "admin"
                    },
                ) { ok, error -> activity.onRoleChanged(ok, error) }
                Unit
            }

            5 -> {
                val savedToken = target as String
                val activity = extra as MainActivity
                val connected = arg as Boolean
                // Only a failed connection with the saved token is handled; a success does nothing
                // here.
                if (!connected) {
                    AuthDebugLog.log(
                        "main.im_connect.saved_token_failed",
                        "imToken=" + AuthDebugLog.token(savedToken),
                    )
                    // The stored token is cleared before a new one is fetched, so the rejected
                    // token is not used again.
                    UserCache.Companion.getInstance().setImToken("")
                    (activity.viewModel as MainViewModel).fetchImToken(flag)
                }
                Unit
            }

            else -> {
                val fragment = target as MinePageFragment
                val dialog = extra as CustomDialog?
                if (flag) {
                    val context = fragment.requireContext()
                    context.startActivity(
                        Intent(context, TeenModeActivity::class.java).putExtra("extra_disable_mode", true),
                    )
                } else {
                    val context = fragment.requireContext()
                    context.startActivity(
                        Intent(context, TeenModeActivity::class.java).putExtra("extra_disable_mode", false),
                    )
                }
                // The dialog is dismissed after the activity starts, whichever mode was chosen; a
                // null dialog is skipped.
                dialog?.dismiss()
                Unit
            }
        }
    }
}
