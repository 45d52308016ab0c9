package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.tybase.utils.showToast

/** Result of muting (until > 0, epoch seconds) or unmuting (0) a group member from the chat detail. */
class GroupMuteCallback(val activity: ChatDetailActivity, val mutedUntil: Long, val successText: String) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        activity.runOnUiThread {
            if (success) {
                activity.groupMutedUntil = mutedUntil
                activity.updateVisibility()
                showToast(successText)
            } else {
                showToast(message.ifBlank { activity.getString(R.string.social_send_fail) })
            }
        }
    }
}
