/*
 * Adds an outgoing image, video or file message to the chat at once, then starts sending it. The
 * message is built from the picked type, the cached user's name and avatar, and a summary text,
 * and upsertMessage inserts it under a generated local id. That same id is passed to both the
 * launch and the retry action handed to ensureImConnected.
 */
package unnamed

import android.net.Uri
import android.provider.OpenableColumns
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.tybase.cache.UserCache

fun ChatActivity.sendMediaMessage(mediaType: PickedMediaType, uri: Uri) {
    // Used when no display name can be read: the URI's last path segment, or the generic file
    // label when that segment is missing or blank.
    fun fallbackName(): String = uri.lastPathSegment.orEmpty().ifBlank {
        getString(R.string.chat_action_file)
    }
    fun queryDisplayName(): String {
        return try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // A row whose name column is null gives an empty string here rather than
                        // the fallback.
                        cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).orEmpty()
                    } else {
                        fallbackName()
                    }
                }
                ?: fallbackName()
        } catch (e: Exception) {
            fallbackName()
        }
    }

    val summary = when (mediaType) {
        PickedMediaType.IMAGE -> getString(R.string.chat_media_image)
        PickedMediaType.VIDEO -> getString(R.string.chat_media_video)
        // Only files query the content resolver; image and video summaries are fixed strings.
        PickedMediaType.FILE -> getString(R.string.chat_media_file, queryDisplayName())
    }
    val message = when (mediaType) {
        PickedMediaType.IMAGE -> ChatMediaType.IMAGE
        PickedMediaType.VIDEO -> ChatMediaType.VIDEO
        PickedMediaType.FILE -> ChatMediaType.FILE
    }
    // Built from the current time in milliseconds and the URI's hash, in the form
    // media_<millis>_<hash>.
    val clientMsgId = "media_${System.currentTimeMillis()}_${uri.hashCode()}"
    val shouldPreload = message.isPreviewMedia()
    val outgoingMessage = SocialChatMessage(
        sender = UserCache.getInstance().user?.nickname.orEmpty().ifBlank { getString(R.string.social_guest_name) },
        avatar = UserCache.getInstance().user?.avatarImg.orEmpty(),
        content = summary,
        mediaType = message,
        mediaUri = if (mediaType == PickedMediaType.FILE) "" else uri.toString(),
        localId = clientMsgId,
        sendProgress = if (shouldPreload) 0 else 100,
        sentTime = System.currentTimeMillis(),
        isMine = true,
    )
    upsertMessage(outgoingMessage)
    val launchAction = ChatLaunchAction(this, clientMsgId, mediaType, shouldPreload, uri)
    val retryAction = RetryAction(this, clientMsgId, 1)
    ensureImConnected(retryAction, launchAction, true)
}
