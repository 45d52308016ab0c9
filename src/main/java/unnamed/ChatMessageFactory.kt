package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import io.rong.message.SightMessage

/** Builds the IM content for a picked video, with its length in whole seconds (at least 1). */
object ChatMessageFactory {
    @JvmStatic
    fun buildVideoMessage(context: Context, uri: Uri): SightMessage {
        val millis = runCatching {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(context, uri)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                } finally {
                    release()
                }
            }
        }.getOrDefault(0L)
        return SightMessage.obtain(context, uri, ((millis + 999) / 1000).toInt().coerceAtLeast(1))
    }
}
