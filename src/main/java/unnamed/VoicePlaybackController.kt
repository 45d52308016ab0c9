/*
 * Holds at most one MediaPlayer and remembers which message it plays through a key built from the
 * message's ids, uri, text and time. toggle always tears the current player down first. It then
 * starts a new one unless the same row was tapped or the message has no uri. While a message
 * plays, a main-thread runnable samples its position every 100 ms and calls onChanged. release
 * stops that loop and resets the key and the progress.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.tybase.utils.showToast

/**
 * Plays one voice message at a time. [onChanged] runs whenever the playing row or its progress
 * changes, so the list can redraw the play button and waveform.
 */
class VoicePlaybackController(val context: Context, val onChanged: () -> Unit) {
    var currentPlayingMessageId: String? = null
    private var player: MediaPlayer? = null
    private var progress = 0f
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            val current = player ?: return
            // Progress is position divided by length: 2500 ms into 10000 ms gives 0.25. A length
            // of 0 keeps the last value, and a failure from a player in a bad state is ignored.
            runCatching { if (current.duration > 0) progress = current.currentPosition.toFloat() / current.duration }
            onChanged()
            handler.postDelayed(this, 100L)
        }
    }

    fun playbackProgressFor(message: SocialChatMessage): Float =
        if (currentPlayingMessageId == messageKey(message)) progress else 0f

    /** Tapping the playing message stops it; tapping another one switches to it. */
    fun toggle(message: SocialChatMessage) {
        val key = messageKey(message)
        // This is read before release clears the key, so a tap on the playing row only stops it
        // and never restarts it.
        val wasPlaying = currentPlayingMessageId == key
        release(false)
        if (wasPlaying || message.mediaUri.isBlank()) {
            onChanged()
            return
        }
        runCatching {
            MediaPlayer().apply {
                try {
                    setDataSource(context, Uri.parse(message.mediaUri))
                    setOnCompletionListener { release(true) }
                    setOnErrorListener { _, _, _ -> release(true); true }
                    prepare()
                    start()
                } catch (e: Throwable) {
                    // A player that fails to prepare or start is freed here before the error
                    // reaches onFailure, so no broken player is kept.
                    this.release()
                    throw e
                }
            }
        }.onSuccess {
            player = it
            currentPlayingMessageId = key
            progress = 0f
            handler.post(ticker)
        }.onFailure { showToast("语音播放失败") }
        onChanged()
    }

    fun release(notify: Boolean) {
        handler.removeCallbacks(ticker)
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
        currentPlayingMessageId = null
        progress = 0f
        if (notify) onChanged()
    }

    companion object {
        @JvmStatic
        fun messageKey(message: SocialChatMessage): String = MediaPathResolver.voiceKey(
            message.localId, message.messageUid, message.mediaUri, message.content, message.sentTime
        )
    }
}
