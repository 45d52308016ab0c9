package unnamed

import android.content.Context
import android.util.Base64
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage
import io.rong.message.VoiceMessage
import java.io.File
import kotlin.math.abs
import kotlin.math.sin

/** Where a voice message plays from and which waveform it shows. */
object MediaPathResolver {
    private const val WAVEFORM_PREFIX = "hl_waveform:"

    /**
     * A local file that still exists wins; otherwise the remote address, which the player streams.
     * The context and uid are kept for callers that resolve by message.
     */
    @JvmStatic
    fun voicePath(context: Context, content: MessageContent, uid: String): String {
        val local = when (content) {
            is HQVoiceMessage -> content.localPath
            is VoiceMessage -> content.uri
            else -> null
        }
        val localPath = local?.path.orEmpty()
        if (localPath.isNotBlank() && File(localPath).exists()) return local.toString()
        return (content as? HQVoiceMessage)?.mediaUrl?.toString().orEmpty().ifBlank { local?.toString().orEmpty() }
    }

    /** The recorded amplitudes sent in the extra as "hl_waveform:" + Base64; empty when absent. */
    @JvmStatic
    fun voiceWaveform(uid: String, content: MessageContent): ByteArray {
        val extra = content.extra.orEmpty()
        if (!extra.startsWith(WAVEFORM_PREFIX)) return ByteArray(0)
        return runCatching { Base64.decode(extra.removePrefix(WAVEFORM_PREFIX), Base64.NO_WRAP) }.getOrDefault(ByteArray(0))
    }

    @JvmStatic
    fun encodeWaveform(bytes: ByteArray): String = WAVEFORM_PREFIX + Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** A stable seed for a voice row, from the first of its ids that is set. */
    @JvmStatic
    fun voiceKey(localId: String, messageUid: String, mediaUri: String, content: String, sentTime: Long): String =
        messageUid.ifBlank { localId }.ifBlank { mediaUri }.ifBlank { "$content|$sentTime" }

    /** A fixed-looking waveform for voice messages that carry none, the same for the same key. */
    @JvmStatic
    fun defaultWaveform(key: String): ByteArray {
        val seed = abs(key.hashCode() % 1000) + 1
        return ByteArray(40) { index -> (abs(sin((index * 13 + seed).toDouble())) * 92 + 18).toInt().toByte() }
    }
}
