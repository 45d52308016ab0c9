/*
 * Runs one group-management action on GroupManageActivity, picked by the kind fixed at
 * construction. The actions are finishing the screen, opening GroupRoleManageActivity in admin or
 * transfer mode through the activity's roleManageLauncher, and asking for confirmation before
 * dismissing the group. The argument is ignored.
 */
package unnamed

import android.content.Intent
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.GroupManageActivity
import com.dorvetor.hl.ui.social.GroupRoleManageActivity
import com.dorvetor.tybase.view.CommonDialogShowUtils

class GroupManageCallback(val activity: GroupManageActivity, val kind: Int) : ResultCallback {
    override operator fun invoke(arg: Any?): Any? {
        // Any kind other than 0, 1 or 2, including negative values, falls through to the dismiss
        // dialog.
        when (kind) {
            0 -> activity.finish()
            // Kinds 1 and 2 build the same intent except for extra_mode, "admin" or "transfer",
            // and both launch through the activity's roleManageLauncher.
            1 -> {
                val launcher = activity.roleManageLauncher
                val groupId = activity.groupId
                val intent = Intent(activity, GroupRoleManageActivity::class.java)
                intent.putExtra("extra_group_id", groupId)
                intent.putExtra("extra_mode", "admin")
                launcher.launch(intent)
            }
            2 -> {
                val launcher = activity.roleManageLauncher
                val groupId = activity.groupId
                val intent = Intent(activity, GroupRoleManageActivity::class.java)
                intent.putExtra("extra_group_id", groupId)
                intent.putExtra("extra_mode", "transfer")
                launcher.launch(intent)
            }
            else -> {
                // The group is dismissed only from the dialog's confirm.
                CommonDialogShowUtils.showConfirmDialog(
                    activity,
                    activity.getString(R.string.group_dismiss),
                    activity.getString(R.string.group_dismiss_confirm),
                    { activity.dismissGroup() }
                )
            }
        }
        // Every kind returns Unit; no branch produces a value.
        return Unit
    }
}
