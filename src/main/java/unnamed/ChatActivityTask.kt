package unnamed

import com.dorvetor.hl.ui.social.ChatActivity

/** Follow-ups of the private chat: 0/2 load IM history once connected, 1 redraws voice rows, 5 ends a failed text send. */
class ChatActivityTask(val activity: ChatActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> activity.binding.rvChat.adapter?.notifyDataSetChanged()
            5 -> activity.textSending = false
            else -> activity.loadPrivateHistory()
        }
    }
}
