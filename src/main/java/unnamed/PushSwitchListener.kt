package unnamed

import android.widget.CompoundButton
import com.dorvetor.tybase.utils.MMKVUtil

/** The personalised-push switch: keeps its state and reports it (POST /api/push/state). */
class PushSwitchListener(private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        MMKVUtil.putBoolean("push_personalized_message_enabled", isChecked)
        PushChannelHelper.updatePushChannel(isChecked)
    }
}
