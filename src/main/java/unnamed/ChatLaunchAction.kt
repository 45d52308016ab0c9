/*
 * Runs a chat media send as an action: invoking it starts a coroutine on the activity's scope that
 * passes the stored fields to sendChatMedia.
 */
package unnamed

import android.net.Uri
import com.dorvetor.hl.ui.social.ChatActivity
import kotlinx.coroutines.launch

/**
 * 聊天动作
 */
class ChatLaunchAction(
    val activity: ChatActivity,
    val content: String,
    val type: PickedMediaType,
    val original: Boolean,
    val uri: Uri
): ResultProvider {

    /**
     * 在 Activity 作用域中启动发送协程
     */
    override fun invoke(): Any {
        activity.activityScope().launch {
            sendChatMedia(activity, content, type, original, uri)
        }
        // Returns as soon as the coroutine is launched, without waiting for the send to finish.
        return Unit
    }

}
