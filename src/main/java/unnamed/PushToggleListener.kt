package unnamed

import android.widget.CompoundButton
import com.dorvetor.hl.databinding.ActivityPushSettingBinding
import com.dorvetor.hl.ui.mine.PushSettingActivity

/** The permanent-notification switch: keeps its state, starts or stops the keep-alive service and redraws the status. */
class PushToggleListener(
    private val binding: ActivityPushSettingBinding,
    private val activity: PushSettingActivity,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppKeepAlive.setPermanentNotification(activity, isChecked)
        activity.refreshStatus()
    }
}
