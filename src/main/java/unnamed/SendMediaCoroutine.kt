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
fun sendMedia(activity: ChatRoomActivity, type: PickedMediaType, uri: Uri): suspend CoroutineScope.() -> MessageContent? = {
    when (type) {
        PickedMediaType.IMAGE -> ImageMessage.obtain(uri)
        PickedMediaType.VIDEO -> SightMessage.obtain(activity, uri, 0)
        PickedMediaType.FILE -> FileMessage.obtain(activity, uri)
    }
}
