/*
 * Runs the dynamic module's requests inside the base view model's launch blocks and writes each
 * result into one of the ObservableValue fields. Each request has a failure handler in the
 * companion that writes an empty value (null, 0 or false) into the same field. Most loads hand
 * this view model to helper functions. addComment writes its own result and then starts fresh
 * loads of the post and its comments. For publishing, uploadMediaIfNeeded and
 * uploadVideoThumbIfNeeded decide what to send, and uploadOne streams one file as a hand-built
 * multipart POST over HttpURLConnection.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns

import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.DynamicDetailData
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicPageData
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.data.DynamicTopicDetailData
import com.dorvetor.hl.data.MessageHomeData
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.vm.BaseViewModel

import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.ApiHostManager
import unnamed.ObservableValue
import unnamed.isLoggedOut

/**
 * 动态模块 ViewModel。
 */
class DynamicViewModel : BaseViewModel() {
    val feedPage = ObservableValue<DynamicPageData<DynamicFeedItem>?>()
    val topicPage = ObservableValue<DynamicPageData<DynamicTopic>?>()
    val detailData = ObservableValue<DynamicDetailData?>()
    val commentPage = ObservableValue<DynamicPageData<DynamicComment>?>()
    val topicDetailData = ObservableValue<DynamicTopicDetailData?>()
    val publishResult = ObservableValue<Long?>()
    val actionResult = ObservableValue<Boolean?>()
    /**
     * Holds the sum of unread counts over notices whose category contains "dynamic", or 0 when
     * logged out or on failure.
     */
    val dynamicNoticeUnread = ObservableValue<Int>()

    fun fetchFeed(tab: String, page: Int = 1, size: Int = 20) {
        launch(false, { onFetchFeedError(this, it) }) {
            this.fetchFeed(this@DynamicViewModel, tab, page, size)
        }
    }

    fun fetchDynamicNoticeUnread() {
        // Logged-out users get 0 at once, without a request.
        if (UserCache.isLoggedOut()) {
            dynamicNoticeUnread.postValue(0)
            return
        }
        launch(false, { onFetchDynamicNoticeUnreadError(this, it) }) {
            val data = Get<MessageHomeData>(ApiHostManager.currentHost + "/api/message" + "/home").await()
            // The match ignores case, so a category such as "Dynamic_like" also counts.
            val dynamicNotices = data.notices.filter { item ->
                item.category.contains("dynamic", ignoreCase = true)
            }
            // Counts of zero or less add nothing, so unread values 3, -1 and 2 give 5.
            dynamicNoticeUnread.postValue(dynamicNotices.sumOf { item ->
                item.unread.takeIf { count -> count > 0 } ?: 0
            })
        }
    }

    fun fetchTopics(page: Int = 1, size: Int = 50, keyword: String = "") {
        launch(false, { onFetchTopicsError(this, it) }) {
            fetchTopicsCoroutine(this, page, size, keyword)
        }
    }

    fun fetchTopicDetail(topicId: Long, page: Int = 1, size: Int = 20) {
        launch(false, { onFetchTopicDetailError(this, it) }) {
            this.fetchTopicDetail(this@DynamicViewModel, topicId, page, size)
        }
    }

    fun fetchDetail(postId: Long) {
        launch(false, { onFetchDetailError(this, it) }) {
            this.fetchDetail(this@DynamicViewModel, postId)
        }
    }

    fun fetchComments(postId: Long, page: Int = 1, limit: Int = 50) {
        launch(false, { onFetchCommentsError(this, it) }) {
            // The whole page replaces commentPage, so loading page 2 drops page 1 from this field.
            commentPage.update(
                getDynamicComments(ApiHostManager.currentHost + "/api" + "/dynamic/comments", null) {
                    param("post_id", postId)
                    param("page", page)
                    param("limit", limit)
                }
            )
        }
    }

    fun addComment(
        postId: Long,
        content: String,
        parentId: Long = 0L,
        replyUid: Long = 0L,
    ) {
        launch(false, { onAddCommentError(this, it) }) {
            Post<String>(ApiHostManager.currentHost + "/api" + "/dynamic/comments") {
                param("post_id", postId)
                param("content", content)
                // parent_id and reply_uid are sent only when positive, so the default 0 posts a
                // top-level comment with no reply target.
                if (parentId > 0L) {
                    param("parent_id", parentId)
                }
                if (replyUid > 0L) {
                    param("reply_uid", replyUid)
                }
            }.await()
            // Each of the next two calls starts its own launch, so they run without waiting for
            // each other, and comments reload from page 1.
            actionResult.update(true)
            fetchDetail(postId)
            fetchComments(postId)
        }
    }

    fun like(
        targetType: String,
        targetId: Long,
        onSuccess: ((Boolean) -> Any?)? = null,
        onError: (() -> Any?)? = null,
    ) {
        // The exception is not passed to onError. onSuccess may return any value, so it is wrapped
        // in a lambda that returns Unit, and a null onSuccess stays null.
        launch(false, { onError?.invoke() }) {
            likeCoroutine(this, onSuccess?.let { { liked: Boolean -> it(liked); Unit } }, targetType, targetId)
        }
    }

    fun follow(targetUid: Long, followed: Boolean) {
        // No failure handler is passed here, unlike the loads above.
        launch(false) {
            followCoroutine(this, targetUid, followed)
        }
    }

    fun deletePost(postId: Long, callback: (Boolean) -> Any?) {
        // A failure anywhere in the block reports false to the callback.
        launch(true, { callback(false) }) {
            this.deletePost(postId) { callback(it) }
        }
    }

    fun report(feedId: Long, reason: String = "") {
        reportTarget("post", feedId, reason)
    }

    fun reportComment(commentId: Long, reason: String = "") {
        reportTarget("comment", commentId, reason)
    }

    /**
     * report and reportComment both go through here and differ only in the target type, "post" or
     * "comment".
     */
    private fun reportTarget(targetType: String, targetId: Long, reason: String = "") {
        launch(false) {
            DynamicViewModelReportTarget(targetType, targetId, reason).run(this)
        }
    }

    fun publish(
        context: Context,
        content: String,
        topicId: Long?,
        mediaType: String = "",
        images: List<Uri> = emptyList(),
        video: Uri? = null,
    ) {
        // On failure, onPublishError clears publishResult and posts the error text.
        launch(true, { onPublishError(this, it) }) {
            DynamicViewModelPublish(context, this@DynamicViewModel, images, video, mediaType, content, topicId).run(this)
        }
    }

    internal suspend fun uploadMediaIfNeeded(
        context: Context,
        mediaUris: List<Uri>,
        videoUri: Uri?,
    ): String {
        // Images take precedence, and the video is uploaded only when the image list is empty.
        // With two images and a video, only the two images are sent.
        val finalUris = mediaUris.ifEmpty {
            videoUri?.let { listOf(it) }.orEmpty()
        }
        // Nothing to upload gives an empty string and no IO work.
        if (finalUris.isEmpty()) {
            return ""
        }
        return withContext(Dispatchers.IO) {
            uploadAllMedia(this@DynamicViewModel, context, finalUris)
        }
    }

    internal suspend fun uploadVideoThumbIfNeeded(
        context: Context,
        mediaType: String,
        videoUri: Uri?,
    ): String {
        // A thumbnail is made only for a media type containing "video", ignoring case, and a
        // non-null video URI.
        if (!mediaType.contains("video", ignoreCase = true) || videoUri == null) {
            return ""
        }
        return withContext(Dispatchers.IO) {
            // Any failure in extracting, writing or uploading the thumbnail gives "" instead of
            // failing the publish. A null frame returns "" straight from withContext.
            runCatching {
                val thumb = createVideoThumbnail(context, videoUri) ?: return@withContext ""
                // The timestamped name keeps files from separate calls apart inside the cache
                // directory.
                val file = File(context.cacheDir, "dynamic_video_thumb_${System.currentTimeMillis()}.jpg")
                try {
                    FileOutputStream(file).use { output ->
                        thumb.compress(Bitmap.CompressFormat.JPEG, 84, output)
                    }
                    uploadOne(context, Uri.fromFile(file), "image/jpeg")
                } finally {
                    // The bitmap is recycled and the temporary file deleted whether or not the
                    // upload succeeded.
                    thumb.recycle()
                    file.delete()
                }
            }.getOrDefault("")
        }
    }

    internal fun uploadOne(
        context: Context,
        uri: Uri,
        fallbackMimeType: String = "",
    ): String {
        val contentResolver = context.contentResolver
        // A non-blank fallback wins. Otherwise the resolver's type is used, and
        // application/octet-stream when the resolver has none.
        val mimeType = fallbackMimeType.ifBlank {
            contentResolver.getType(uri).orEmpty().ifBlank { "application/octet-stream" }
        }
        // The name comes from the display name, then the URI's last path segment, and only then
        // from a generated name.
        val fileName = queryDisplayName(context, uri).ifBlank {
            buildUploadName(mimeType)
        }
        // A random boundary makes it unlikely that the file bytes contain the delimiter.
        val boundary = "----MediaUpload${UUID.randomUUID().toString().replace("-", "")}"
        val connection = (URL(ApiHostManager.currentHost + "/api" + "/dynamic/upload").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doInput = true
            doOutput = true
            connectTimeout = 20000
            readTimeout = 60000
            // Authorizes the upload with the cached user token.
            setRequestProperty("token", UserCache.instance.token)
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }
        // The connection is released before the status and JSON checks, also when writing or reading fails.
        val (statusCode, body) = try {
            contentResolver.openInputStream(uri).use { input ->
                if (input == null) {
                    // The finally below still disconnects when the stream cannot be opened.
                    throw IllegalArgumentException("文件读取失败")
                }
                // Closing this stream ends the request body, which must happen before responseCode
                // is read.
                DataOutputStream(connection.outputStream).use { output ->
                    output.writeBytes("--$boundary\r\n")
                    output.writeBytes(
                        "Content-Disposition: form-data; name=\"file\"; filename=\"${escapeFileName(fileName)}\"\r\n",
                    )
                    output.writeBytes("Content-Type: $mimeType\r\n\r\n")
                    input.copyTo(output)
                    output.writeBytes("\r\n--$boundary--\r\n")
                    output.flush()
                }
            }

            val statusCode = connection.responseCode
            // errorStream can be null for a failed request, and the body then becomes empty.
            val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
            statusCode to stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        } finally {
            connection.disconnect()
        }
        // A non-2xx status fails with the generic message before the body is parsed.
        if (statusCode !in 200..299) {
            error("上传失败")
        }
        // A body that is not JSON makes the constructor throw.
        val root = JSONObject(body)
        // The code field must be the string "success". Otherwise the server's msg is used as the
        // error text when it is present.
        if (root.optString("code") != "success") {
            error(root.optString("msg").ifBlank { "上传失败" })
        }
        val data = root.optJSONObject("data")
        // The address comes from url, then path, then key. For example, data
        // {"url":"","path":"a/b.jpg"} returns "a/b.jpg", and a missing data object ends in the
        // error below.
        val url = data?.optString("url").orEmpty()
            .ifBlank { data?.optString("path").orEmpty() }
            .ifBlank { data?.optString("key").orEmpty() }
        return url.ifBlank {
            error("上传地址为空")
        }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String {
        // Query failures and cursors without the column fall back to the URI's last path segment.
        return runCatching {
            context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index).orEmpty() else ""
                } else {
                    ""
                }
            }.orEmpty()
        }.getOrDefault("").ifBlank {
            uri.lastPathSegment.orEmpty()
        }
    }

    private fun buildUploadName(mimeType: String): String {
        val ext = when {
            mimeType.endsWith("png", ignoreCase = true) -> "png"
            mimeType.endsWith("webp", ignoreCase = true) -> "webp"
            mimeType.endsWith("gif", ignoreCase = true) -> "gif"
            mimeType.startsWith("video/", ignoreCase = true) -> "mp4"
            else -> "jpg"
        }
        return "dynamic_${System.currentTimeMillis()}.$ext"
    }

    private fun createVideoThumbnail(context: Context, uri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        // Any exception while setting the source or grabbing the frame gives null.
        return try {
            retriever.setDataSource(context, uri)
            retriever.frameAtTime
        } catch (ignored: Exception) {
            null
        } finally {
            // Release is wrapped so its own failure cannot replace the returned frame.
            runCatching { retriever.release() }
        }
    }

    // Keeps the name from breaking out of the quoted multipart header value.
    private fun escapeFileName(fileName: String): String {
        // For example, a"b\nc.jpg becomes a_b_c.jpg.
        return fileName.replace("\\", "_").replace("\"", "_")
            .replace("\r", "_").replace("\n", "_")
    }

    companion object {
        // The error callbacks of the requests above: each failed load publishes an empty value.
        @JvmStatic fun onPublishError(vm: DynamicViewModel, e: Exception): Any {
            vm.publishResult.update(null)
            // Besides clearing the result, publish failures post their message to the base class's
            // errorMsg, using toString when there is no message.
            return vm.errorMsg.setValue(e.message ?: e.toString())
        }

        /**
         * Falls back to 0 rather than null, matching the field's non-null Int type.
         */
        @JvmStatic fun onFetchDynamicNoticeUnreadError(vm: DynamicViewModel, e: Exception): Any = vm.dynamicNoticeUnread.update(0)

        @JvmStatic fun onAddCommentError(vm: DynamicViewModel, e: Exception): Any = vm.actionResult.update(false)

        @JvmStatic fun onFetchTopicDetailError(vm: DynamicViewModel, e: Exception): Any = vm.topicDetailData.update(null)

        @JvmStatic fun onFetchDetailError(vm: DynamicViewModel, e: Exception): Any = vm.detailData.update(null)

        @JvmStatic fun onFetchTopicsError(vm: DynamicViewModel, e: Exception): Any = vm.topicPage.update(null)

        @JvmStatic fun onFetchCommentsError(vm: DynamicViewModel, e: Exception): Any = vm.commentPage.update(null)

        @JvmStatic fun onFetchFeedError(vm: DynamicViewModel, e: Exception): Any = vm.feedPage.update(null)
    }
}
