package unnamed

import com.dorvetor.hl.ui.social.ChatActivity

/** Runs when the IM connection cannot be made for a pending media send: the row is marked failed. */
class RetryAction(val activity: ChatActivity, val localId: String, val kind: Int) : () -> Unit {
    override fun invoke() = activity.postMessageUpdate(100, localId, true)
}
