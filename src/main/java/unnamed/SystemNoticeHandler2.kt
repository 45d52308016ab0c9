/*
 * Works as a two-stage callback chosen by mode. Mode 0 expects a TextView, asks the activity's
 * MessagePageViewModel to mark notices of the current noticeType as read, and passes a mode-1 copy
 * of itself as onResult. Any other mode treats its argument as the Boolean outcome and posts a
 * NoticeRefreshRunnable to the UI thread.
 */
package unnamed

import android.widget.TextView
import com.dorvetor.hl.databinding.ActivitySystemNoticeBinding
import com.dorvetor.hl.ui.social.SystemNoticeActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel

class SystemNoticeHandler2(
    val activity: SystemNoticeActivity,
    val binding: ActivitySystemNoticeBinding,
    val mode: Int
) : ResultCallback {
    override operator fun invoke(arg: Any): Any? {
        return when (mode) {
            0 -> {
                // The cast only checks the argument, so anything that is not a TextView throws
                // ClassCastException.
                arg as TextView
                (activity.viewModel as MessagePageViewModel).markNoticesRead(
                    activity.noticeType.value,
                    onResult = SystemNoticeHandler2(activity, binding, 1),
                )
                Unit
            }

            else -> {
                val ok = arg as Boolean
                // runOnUiThread makes the refresh run on the main thread, whichever thread
                // delivered the result.
                activity.runOnUiThread(
                    NoticeRefreshRunnable(
                        ok,
                        binding,
                        7,
                    )
                )
                Unit
            }
        }
    }
}
