package unnamed

import com.dorvetor.hl.ui.social.ChatRoomActivity

/**
 * Progress and results of a group send. Kind 0 takes the upload percent of the local message
 * [localId], kind 1 its result; any other kind is the result of a send with no local progress.
 */
class GroupSendCallback(val activity: ChatRoomActivity, val localId: String, val kind: Int) : (Any?) -> Any? {
    constructor(activity: ChatRoomActivity, kind: Int) : this(activity, "", kind)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> activity.postUiNotice((value as Int).coerceAtMost(99), localId, false)
            1 -> activity.runOnUiThread(ChatSendStatusTask(activity, localId, value as Boolean, 0))
            else -> activity.runOnUiThread(ChatRoomRunnable(value as Boolean, activity, 5))
        }
        return Unit
    }
}
