/*
 * Runs on completion of a group operation, with `type` choosing which one and `clearedOk` carrying
 * its success flag for both cases. For a successful quit, it clears local history, shows a toast,
 * posts `GroupQuitEvent` and closes the screen. For a history clear, it shows a toast and posts
 * `GroupChatClearedEvent` only on success.
 */
package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupChatClearedEvent
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.ui.social.GroupInfoActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.showToast
import io.rong.imlib.model.Conversation

internal class GroupInfoRunnable(
    private val activity: GroupInfoActivity,
    private val clearedOk: Boolean,
    private val type: Int // 0 = quit group result, otherwise = clear chat history result
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // On a failed quit only the failure toast is shown; the screen stays open and no
                // event is posted.
                if (!clearedOk) {
                    showToast(ResourceUtils.getString(R.string.groupinfoactivity_code_text_3))
                    return
                }
                // Local history is cleared only when a Rong group id is known; the quit still
                // completes when it is blank.
                if (activity.rongGroupId.isNotBlank()) {
                    RongGroupManager.clearLocalHistory(Conversation.ConversationType.GROUP, activity.rongGroupId)
                }
                val msg = ResourceUtils.getString(R.string.groupinfoactivity_code_text_4)
                showToast(msg)
                // The quit event is posted before `finish`, while `activity.groupId` is still read
                // from the live screen.
                FlowEvent.postNow(GroupQuitEvent(activity.groupId))
                activity.finish()
            }

            else -> {
                val msg = if (clearedOk) "已清除聊天记录" else "清除失败"
                showToast(msg)
                if (clearedOk) {
                    FlowEvent.postNow(GroupChatClearedEvent(activity.groupId))
                }
            }
        }
    }
}
