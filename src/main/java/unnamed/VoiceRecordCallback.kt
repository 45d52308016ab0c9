/*
 * Turns a finished voice recording into a local chat row and a pending send. invoke casts its
 * three arguments, stops quietly when the file is gone or private chat is not allowed, upserts a
 * VOICE row marked as mine with send progress 0, and then asks ensureImConnected to run the send.
 */
package unnamed

import android.net.Uri
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.tybase.cache.UserCache
import java.io.File

/**
 * A finished recording (path, seconds, amplitude bytes) of the private chat: shown at once as a
 * local voice row, then sent once the IM connection is there.
 */
class VoiceRecordCallback(val activity: ChatActivity, val mode: Int) : TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Each cast throws on null or on another type, so callers must pass the path, the duration
        // and the waveform bytes in this order.
        val file = File(p1 as String)
        val duration = p2 as Int
        val bytes = p3 as ByteArray
        if (!file.exists() || !activity.checkPrivateAllowed()) return Unit
        activity.updateCurrentUser()
        // At 1000 ms, a file named a.m4a gives voice_1000_ followed by the hash code of a.m4a.
        val mediaId = "voice_${System.currentTimeMillis()}_${file.name.hashCode()}"
        val user = UserCache.getInstance().user
        activity.upsertMessage(
            SocialChatMessage(
                sender = user?.nickname.orEmpty().ifBlank { activity.getString(R.string.social_guest_name) },
                avatar = user?.avatarImg.orEmpty(),
                content = activity.getString(R.string.chat_media_voice),
                mediaType = ChatMediaType.VOICE,
                mediaUri = Uri.fromFile(file).toString(),
                voiceDuration = duration,
                voiceWaveform = bytes,
                localId = mediaId,
                sendProgress = 0,
                sentTime = System.currentTimeMillis(),
                isMine = true,
            )
        )
        // The retry action and the send task both carry mediaId, which is the localId of the row
        // upserted just above.
        activity.ensureImConnected(RetryAction(activity, mediaId, 0), VoiceMessageSendTask(file, duration, bytes, activity, mediaId), true)
        return Unit
    }
}
