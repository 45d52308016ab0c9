package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dorvetor.hl.ui.mine.PushSettingActivity

/**
 * Clicks of PushSettingActivity, selected by [kind]: 0 back, 1 the app's notification settings,
 * 2 battery optimisation, 3 the app details (background running), any other kind the overlay
 * permission. The states are read again in onResume.
 */
class PushSettingHandler(private val activity: PushSettingActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val pkg = Uri.parse("package:" + activity.packageName)
        val intent = when (kind) {
            0 -> {
                activity.finish()
                return
            }
            1 -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            2 -> Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg)
            3 -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg)
            else -> Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg)
        }
        // A settings screen the device lacks falls back to the app details.
        if (!AppKeepAlive.tryStartActivity(activity, intent) && kind != 3) {
            AppKeepAlive.tryStartActivity(activity, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg))
        }
    }
}
