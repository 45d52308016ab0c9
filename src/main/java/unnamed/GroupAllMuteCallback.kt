package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.GroupManageActivity
import com.dorvetor.tybase.utils.showToast

/** The result of turning mute-all on or off; a failure sets the switch back. */
class GroupAllMuteCallback(val activity: GroupManageActivity, val muted: Boolean, val kind: Int) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, error: String) {
        if (success) {
            activity.allMuted = muted
            activity.setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtra("extra_all_muted", muted))
            showToast(activity.getString(R.string.group_save_success))
        } else {
            showToast(error.ifBlank { activity.getString(R.string.group_member_manage_fail) })
            activity.binding.switchAllMute.isChecked = activity.allMuted
        }
    }
}
