/*
 * When run, builds a high-quality voice message from a local AAC recording, stores the encoded
 * waveform in its extra, and sends it privately to the chat's target user. Two SendCallbacks for
 * the same local row go with it, coded 3 and 4.
 */
package unnamed

import android.net.Uri
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.tybase.im.RongGroupManager
import io.rong.message.HQVoiceMessage
import java.io.File

/** Sends a recorded voice file (AAC) with its waveform in the extra. */
class VoiceMessageSendTask(
    val file: File,
    val duration: Int,
    val bytes: ByteArray,
    val activity: ChatActivity,
    val localId: String,
) : () -> Unit {
    override fun invoke() {
        val uri = Uri.fromFile(file)
        // A zero or negative duration is raised to the minimum, so 0 becomes 1.
        val message = HQVoiceMessage.obtain(uri, duration.coerceAtLeast(1))
        message.format = "aac"
        message.localPath = uri
        message.extra = MediaPathResolver.encodeWaveform(bytes)
        RongGroupManager.sendPrivateMedia(
            activity.targetUid.toString(), message, SendCallback(activity, localId, 3), SendCallback(activity, localId, 4)
        )
    }
}
