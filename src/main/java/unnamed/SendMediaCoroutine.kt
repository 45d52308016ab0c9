package unnamed

import android.net.Uri
import com.dorvetor.hl.ui.social.ChatRoomActivity
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import kotlinx.coroutines.CoroutineScope

/**
 * This returns the suspend block without running it, so the caller picks the scope. Video is built
 * without a duration.
 */
fun sendMedia(activity: ChatRoomActivity, type: ChatMediaType2, uri: Uri): suspend CoroutineScope.() -> MessageContent? = {
    when (type) {
        ChatMediaType2.IMAGE -> ImageMessage.obtain(uri)
        ChatMediaType2.VIDEO -> SightMessage.obtain(activity, uri, 0)
        ChatMediaType2.FILE -> FileMessage.obtain(activity, uri)
    }
}
