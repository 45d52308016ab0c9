package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.showToast

/**
 * The IM connect result on the UI thread. A failed connect with the cached token drops that token
 * and goes through a fresh one once; otherwise a failure is reported (toast when [showFailure]).
 */
class ChatResultRunnable(
    val success: Boolean,
    val activity: ChatActivity,
    val onSuccess: () -> Any?,
    val cachedToken: Boolean,
    val showFailure: Boolean,
    val onFailure: (() -> Any?)?,
) : Runnable {
    override fun run() {
        when {
            success -> {
                activity.updateCurrentUser()
                onSuccess()
            }
            cachedToken -> {
                UserCache.getInstance().imToken = ""
                activity.ensureImConnected(onFailure, onSuccess, showFailure)
            }
            else -> {
                if (showFailure) showToast(activity.getString(R.string.social_im_not_connected))
                onFailure?.invoke()
            }
        }
    }
}
