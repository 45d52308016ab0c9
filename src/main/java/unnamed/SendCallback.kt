package unnamed

import com.dorvetor.hl.ui.social.ChatActivity

/** Private media send callbacks: kind 3 takes upload progress, the others take the final result. */
class SendCallback(val activity: ChatActivity, val localId: String, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 3) {
            activity.postMessageUpdate((value as Int).coerceAtMost(99), localId, false)
        } else {
            activity.runOnUiThread(SendResultRunnable(activity, localId, value as Boolean, 0))
        }
    }
}
