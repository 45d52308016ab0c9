package unnamed

import android.net.Uri
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.viewmodel.ChatViewModel
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.showToast
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendChatMedia(
    activity: ChatActivity,
    localId: String,
    type: PickedMediaType,
    trackProgress: Boolean,
    uri: Uri,
) {
    // Any throwable other than cancellation from uploading or building the content ends the send here: the message is
    // marked 100 with its failure flag set, and the throwable's own message is shown if it has
    // one.
    val content: MessageContent? = try {
        if (type == PickedMediaType.IMAGE) {
            val realUrl = (activity.viewModel as ChatViewModel).uploadChatImage(activity, uri)
            ImageMessage.obtain(uri).also {
                // Both URIs point at the uploaded address, while the local uri passed to obtain
                // stays on the message.
                it.remoteUri = Uri.parse(realUrl)
                it.mediaUrl = Uri.parse(realUrl)
            }
        } else {
            withContext(Dispatchers.IO) { ChatMessageBuildCoroutine(activity, type, uri) } as MessageContent?
        }
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) throw throwable
        activity.postMessageUpdate(100, localId, true)
        (throwable.message ?: activity.getString(R.string.social_send_fail)).showToast()
        return
    }

    // A null result is treated the same as a thrown failure.
    if (content == null) {
        activity.postMessageUpdate(100, localId, true)
        activity.getString(R.string.social_send_fail).showToast()
        return
    }

    if (type == PickedMediaType.IMAGE) {
        // The image is already uploaded, so only the final send step remains
        activity.postMessageUpdate(90, localId, false)
        RongGroupManager.sendPrivateContent(activity.targetUid.toString(), content, SendCallback(activity, localId, 2))
    } else {
        RongGroupManager.sendPrivateMedia(
            activity.targetUid.toString(),
            content,
            if (trackProgress) SendCallback(activity, localId, 3) else null,
            SendCallback(activity, localId, 4),
        )
    }
}
