/*
 * Sends a picked image, video or file to the chat's group: it appends a local pending message,
 * obtains the message content, then hands it to RongGroupManager. Images are uploaded through the
 * chat view model and sent as finished content, while videos and files are built on the IO
 * dispatcher and sent as media. Each path after the pending message either posts a notice for its
 * local id or passes that id to the send callbacks. Cancellation is passed through, not reported
 * as a failure.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.showToast
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a pending media message in the chat, then uploads or builds its content and sends it to the group.
class SendMediaSuspend(
    private val activity: ChatRoomActivity,
    private val type: PickedMediaType,
    private val uri: Uri
) {
        /**
         * The label text and media kind come from the picked type first, so the pending bubble can
         * be shown before any slow work; for FILE the label embeds the resolved display name.
         */
        suspend fun invoke() {
            val content = when (type) {
                PickedMediaType.IMAGE -> activity.getString(R.string.chat_media_image)
                PickedMediaType.VIDEO -> activity.getString(R.string.chat_media_video)
                PickedMediaType.FILE -> activity.getString(R.string.chat_media_file, fileName(activity, uri))
            }
            val mediaType = when (type) {
                PickedMediaType.IMAGE -> ChatMediaType.IMAGE
                PickedMediaType.VIDEO -> ChatMediaType.VIDEO
                PickedMediaType.FILE -> ChatMediaType.FILE
            }
            // The local id has the form media_<millis>_<uri hash> and links the pending message to
            // later notices and callbacks; two sends of one uri in the same millisecond would
            // share it.
            val messageUid = "media_${System.currentTimeMillis()}_${uri.hashCode()}"
            // Progress starts at 0 for kinds that need an upload and at 100 otherwise.
            val needsUpload = mediaType.isPreviewMedia()
            val user = UserCache.getInstance().getUser()
            activity.appendMessage(
                SocialChatMessage(
                    sender = user?.nickname.orEmpty().ifBlank { activity.getString(R.string.social_guest_name) },
                    avatar = user?.avatarImg.orEmpty(),
                    content = content,
                    mediaType = mediaType,
                    mediaUri = when (type) {
                        PickedMediaType.IMAGE, PickedMediaType.VIDEO -> uri.toString()
                        PickedMediaType.FILE -> ""
                    },
                    localId = messageUid,
                    sendProgress = if (needsUpload) 0 else 100,
                    sentTime = System.currentTimeMillis(),
                    isMine = true,
                )
            )

            // Upload and content-building errors other than cancellation are caught here, so a failure
            // removes the pending message instead of leaving it stuck as sending.
            val result: Result<MessageContent?> = runCatching {
                if (type == PickedMediaType.IMAGE) {
                    // The suspending upload returns the remote url, which is set as both remote
                    // and media uri; a failed upload, or a view model of another class, throws and
                    // is caught below.
                    val remoteUrl = (activity.viewModel as ChatRoomViewModel).uploadChatImage(activity, uri)
                    ImageMessage.obtain(uri).apply {
                        setRemoteUri(Uri.parse(remoteUrl))
                        setMediaUrl(Uri.parse(remoteUrl))
                    }
                } else {
                    // The video duration lookup and file content building read from the uri, so
                    // they run on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        buildMediaContent(activity, type, uri)
                    }
                }
            }
            val sendFail = result.exceptionOrNull()
            sendFail?.let {
                // runCatching also catches CancellationException, so it is rethrown here to keep
                // coroutine cancellation working instead of showing a send error.
                if (it is CancellationException) throw it
                activity.postUiNotice(
                    remove = true,
                    percent = 100,
                    messageUid = messageUid,
                )
                showToast(sendFail.message ?: activity.getString(R.string.social_send_fail))
                return
            }
            // A successful but null result, as buildMediaContent gives for IMAGE, is handled like
            // a failure and shows the generic message.
            val messageContent = result.getOrNull() ?: run {
                activity.postUiNotice(
                    remove = true,
                    percent = 100,
                    messageUid = messageUid,
                )
                showToast(activity.getString(R.string.social_send_fail))
                return
            }
            // Images are already uploaded, so progress jumps to 90 and only the final send
            // callback is attached.
            if (type == PickedMediaType.IMAGE) {
                activity.postUiNotice(
                    remove = false,
                    percent = 90,
                    messageUid = messageUid,
                )
                RongGroupManager.sendGroupContent(
                    groupId = activity.rongGroupId,
                    content = messageContent,
                    callback = GroupSendCallback(activity, messageUid, 1),
                )
                return
            }
            // The progress callback exists only for kinds that need an upload; both callbacks
            // carry the pending message's local id.
            val callback = if (needsUpload) GroupSendCallback(activity, messageUid, 0) else null
            RongGroupManager.sendGroupMedia(
                activity.rongGroupId,
                messageContent,
                callback,
                GroupSendCallback(activity, messageUid, 1),
            )
        }

        private fun buildMediaContent(context: Context, type: PickedMediaType, uri: Uri): MessageContent? = when (type) {
            // invoke calls this only for VIDEO and FILE, so this branch is not reached from there.
            PickedMediaType.IMAGE -> null
            PickedMediaType.VIDEO -> SightMessage.obtain(context, uri, videoDurationSeconds(context, uri))
            PickedMediaType.FILE -> FileMessage.obtain(context, uri)
        }

        private fun videoDurationSeconds(context: Context, uri: Uri): Int {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(context, uri)
                // A missing or non-numeric duration gives 0; integer division truncates, so 65432
                // ms becomes 65 seconds.
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                (durationMs / 1000).toInt()
            } catch (e: Exception) {
                0
            } finally {
                retriever.release()
            }
        }

        private fun fileName(context: Context, uri: Uri): String {
            val fileName = try {
                context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndexOrThrow("_display_name")).orEmpty()
                        } else {
                            null
                        }
                    }
            } catch (e: Exception) {
                null
            }
            // Only a null result, meaning no cursor, no row or a thrown exception, falls back to
            // the uri's last path segment, and then to a generic file label if that segment is
            // blank.
            return fileName ?: uri.lastPathSegment.orEmpty().ifBlank { context.getString(R.string.chat_action_file) }
        }
}
