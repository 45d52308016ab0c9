package unnamed

import android.net.Uri
import com.dorvetor.hl.ui.social.ChatRoomActivity
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.ImageMessage
import kotlinx.coroutines.CoroutineScope

/**
 * This returns the suspend block without running it, so the caller picks the scope. Video is built
 * by obtainVideoMessage.
 */
fun sendMedia(activity: ChatRoomActivity, type: MediaType2, uri: Uri): suspend CoroutineScope.() -> MessageContent? = {
    when (type) {
        MediaType2.IMAGE -> ImageMessage.obtain(uri)
        MediaType2.VIDEO -> obtainVideoMessage(activity, uri)
        MediaType2.FILE -> FileMessage.obtain(activity, uri)
    }
}
