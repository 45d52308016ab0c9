/*
 * Handles a chat settings switch, where kind picks which setting the toggle changes: 0 is private
 * mute, 1 is private pin, and any other value is group all-mute. Kinds 0 and 1 cast the activity
 * to ChatDetailActivity and the rest cast it to GroupManageActivity. A kind paired with the wrong
 * screen therefore throws ClassCastException.
 */
package unnamed

import android.widget.CompoundButton
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.hl.ui.social.GroupManageActivity
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.showToast

class ChatSwitchListener(val activity: ShyBaseActivity<*, *>, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val a = activity as ChatDetailActivity
                // Mute is written to the local store and also passed to the view model, and only
                // then is the toast shown.
                GroupPrefStore.setPrivateMuted(a.userId, isChecked)
                a.viewModel.setPrivateMute(a.userId, isChecked)
                val message = if (isChecked) "已开启免打扰" else "已关闭免打扰"
                message.showToast()
            }
            1 -> {
                val a = activity as ChatDetailActivity
                // Pinning is only stored locally; no view model call is made.
                GroupPrefStore.setPrivatePinned(a.userId, isChecked)
                (if (isChecked) "已置顶" else "已取消置顶").showToast()
            }
            else -> {
                val a = activity as GroupManageActivity
                // Only a change of the group's state sends a request, so setting the switch back
                // after a failure sends none.
                if (a.allMuted != isChecked) {
                    a.viewModel.setGroupAllMute(a.groupId, isChecked, GroupAllMuteCallback(a, isChecked, 1))
                }
            }
        }
    }
}
