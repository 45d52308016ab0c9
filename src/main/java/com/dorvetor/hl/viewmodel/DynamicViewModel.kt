package com.dorvetor.hl.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns

import com.drake.net.Get
import com.drake.net.Post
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

import unnamed.ApiConfig
import unnamed.ObservableValue
import unnamed.isLoggedOut

/**
 * 动态模块 ViewModel。
 */
class DynamicViewModel : BaseViewModel() {
    private val feedPage = ObservableValue<DynamicFeedPageData?>()
    private val topicPage = ObservableValue<DynamicTopicPageData?>()
    private val detailData = ObservableValue<DynamicPostDetailData?>()
    private val commentPage = ObservableValue<DynamicCommentPageData?>()
    private val topicDetailData = ObservableValue<DynamicTopicDetailData?>()
    private val publishResult = ObservableValue<String?>()
    private val actionResult = ObservableValue<Boolean?>()
    private val dynamicNoticeUnread = ObservableValue<Int>()

    fun getFeedPage(): ObservableValue<DynamicFeedPageData?> = feedPage

    fun getTopicPage(): ObservableValue<DynamicTopicPageData?> = topicPage

    fun getDetailData(): ObservableValue<DynamicPostDetailData?> = detailData

    fun getCommentPage(): ObservableValue<DynamicCommentPageData?> = commentPage

    fun getTopicDetailData(): ObservableValue<DynamicTopicDetailData?> = topicDetailData

    fun getPublishResult(): ObservableValue<String?> = publishResult

    fun getActionResult(): ObservableValue<Boolean?> = actionResult

    fun getDynamicNoticeUnread(): ObservableValue<Int> = dynamicNoticeUnread

    fun fetchFeed(tab: String, page: Int = 1, size: Int = 20) {
        launch(false, { feedPage.postValue(null) }) {
            // The failure is rethrown so it reaches launch instead of being dropped inside the
            // Result.
            HLDynamicRepository.fetchFeed(tab, page, size).onSuccess {
                feedPage.postValue(it)
            }.onFailure { throw it }
        }
    }

    fun fetchDynamicNoticeUnread() {
        // When logged out, no request is made and the badge is cleared to 0.
        if (UserCache.isLoggedOut()) {
            dynamicNoticeUnread.postValue(0)
            return
        }
        launch(false, { dynamicNoticeUnread.postValue(0) }) {
            val data = Get<MessageHomeData>(ApiConfig.baseUrl() + "/api/message" + "/home").await()
            // Only notices whose category contains "dynamic", ignoring case, are counted.
            val dynamicNotices = data.notices.filter { item ->
                item.category.contains("dynamic", ignoreCase = true)
            }
            // Non-positive counts add nothing. For example, unread values 3, -1 and 2 sum to 5.
            dynamicNoticeUnread.postValue(dynamicNotices.sumOf { item ->
                item.unread.takeIf { count -> count > 0 } ?: 0
            })
        }
    }

    fun fetchTopics(page: Int = 1, size: Int = 50, keyword: String = "") {
        launch(false, { topicPage.postValue(null) }) {
            HLDynamicRepository.fetchTopics(page, size, keyword).onSuccess {
                topicPage.postValue(it)
            }.onFailure { throw it }
        }
    }

    fun fetchTopicDetail(topicId: Long, page: Int = 1, size: Int = 20) {
        launch(false, { topicDetailData.postValue(null) }) {
            HLDynamicRepository.fetchTopicDetail(topicId, page, size).onSuccess {
                topicDetailData.postValue(it)
            }.onFailure { throw it }
        }
    }

    fun fetchDetail(postId: Long) {
        launch(false, { detailData.postValue(null) }) {
            HLDynamicRepository.fetchPostDetail(postId).onSuccess {
                detailData.postValue(it)
            }.onFailure { throw it }
        }
    }

    fun fetchComments(postId: Long, page: Int = 1, limit: Int = 50) {
        launch(false, { commentPage.postValue(null) }) {
            commentPage.postValue(
                Get<DynamicCommentPageData?>(ApiConfig.baseUrl() + "/api" + "/dynamic/comments") {
                    param("post_id", postId)
                    param("page", page)
                    param("limit", limit)
                }.await()
            )
        }
    }

    fun addComment(
        postId: Long,
        content: String,
        parentId: Long = 0L,
        replyUid: Long = 0L,
    ) {
        launch(false, { actionResult.postValue(false) }) {
            Post<String>(ApiConfig.baseUrl() + "/api" + "/dynamic/comments") {
                param("post_id", postId)
                param("content", content)
                // Zero means a top-level comment or no reply target, so the parameter is left out.
                if (parentId > 0L) {
                    param("parent_id", parentId)
                }
                if (replyUid > 0L) {
                    param("reply_uid", replyUid)
                }
            }.await()
            actionResult.postValue(true)
            // Both the post and its comments are reloaded so that counts and the list reflect the
            // new comment.
            fetchDetail(postId)
            fetchComments(postId)
        }
    }

    fun like(
        targetType: String,
        targetId: Long,
        onSuccess: ((Boolean) -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        launch(false, { onError?.invoke() }) {
            HLDynamicRepository.like(targetType, targetId).onSuccess {
                onSuccess?.invoke(it)
            }.onFailure { throw it }
        }
    }

    fun follow(topicId: Long, followed: Boolean) {
        launch(false, { }) {
            HLDynamicRepository.follow(topicId, followed).onFailure { throw it }
        }
    }

    fun deletePost(postId: Long, callback: (Boolean) -> Unit) {
        launch(true, { callback(false) }) {
            HLDynamicRepository.deletePost(postId).onSuccess {
                callback(true)
            }.onFailure { throw it }
        }
    }

    fun report(targetId: Long, reason: String = "") {
        reportTarget("post", targetId, reason)
    }

    fun reportComment(commentId: Long, reason: String = "") {
        reportTarget("comment", commentId, reason)
    }

    private fun reportTarget(targetType: String, targetId: Long, reason: String = "") {
        launch(false, { }) {
            HLDynamicRepository.report(targetType, targetId, reason).onFailure { throw it }
        }
    }

    fun publish(
        context: Context,
        content: String,
        topicId: Long?,
        mediaType: String = "",
        mediaUris: List<Uri> = emptyList(),
        videoUri: Uri? = null,
    ) {
        launch(true, { publishResult.postValue(null) }) {
            // Media uploads before the cover thumbnail, and both finish before the publish call is
            // made.
            val mediaUrls = uploadMediaIfNeeded(context, mediaUris, videoUri)
            publishResult.postValue(
                HLDynamicRepository.publish(
                    content = content,
                    mediaType = mediaType,
                    mediaUrls = mediaUrls,
                    coverUrl = uploadVideoThumbIfNeeded(context, mediaType, videoUri),
                    topicId = topicId,
                )
            )
        }
    }

    private suspend fun uploadMediaIfNeeded(
        context: Context,
        mediaUris: List<Uri>,
        videoUri: Uri?,
    ): String {
        // Picked images take precedence. The video is uploaded only when no images were given.
        val finalUris = mediaUris.ifEmpty {
            videoUri?.let { listOf(it) }.orEmpty()
        }
        if (finalUris.isEmpty()) {
            return ""
        }
        return withContext(Dispatchers.IO) {
            // Uploads run one at a time, in order, and are joined with commas. Any single failure
            // throws and aborts the whole publish.
            finalUris.joinToString(",") { uri ->
                uploadOne(context, uri)
            }
        }
    }

    private suspend fun uploadVideoThumbIfNeeded(
        context: Context,
        mediaType: String,
        videoUri: Uri?,
    ): String {
        if (!mediaType.contains("video", ignoreCase = true) || videoUri == null) {
            return ""
        }
        return withContext(Dispatchers.IO) {
            runCatching {
                // A video with no decodable frame publishes without a cover instead of failing.
                val thumb = createVideoThumbnail(context, videoUri) ?: return@withContext ""
                val file = File(context.cacheDir, "dynamic_video_thumb_${System.currentTimeMillis()}.jpg")
                try {
                    FileOutputStream(file).use { output ->
                        thumb.compress(Bitmap.CompressFormat.JPEG, 84, output)
                    }
                    uploadOne(context, Uri.fromFile(file), "image/jpeg")
                } finally {
                    thumb.recycle()
                    file.delete()
                }
            }.getOrDefault("")
        }
    }

    private fun uploadOne(
        context: Context,
        uri: Uri,
        fallbackMimeType: String = "",
    ): String {
        val contentResolver = context.contentResolver
        // An explicit fallback type wins. The thumbnail passes one because its file Uri may get no
        // type from the resolver.
        val mimeType = fallbackMimeType.ifBlank {
            contentResolver.getType(uri).orEmpty().ifBlank { "application/octet-stream" }
        }
        val fileName = queryDisplayName(context, uri).ifBlank {
            buildUploadName(mimeType)
        }
        // The random hex suffix makes the boundary unlikely to occur inside the uploaded bytes.
        val boundary = "----MediaUpload${UUID.randomUUID().toString().replace("-", "")}"
        val connection = (URL(ApiConfig.baseUrl() + "/api" + "/dynamic/upload").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doInput = true
            doOutput = true
            // Connect and read timeouts are 20 s and 60 s.
            connectTimeout = 20000
            readTimeout = 60000
            setRequestProperty("token", UserCache.instance.token)
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }
        contentResolver.openInputStream(uri).use { input ->
            if (input == null) {
                throw IllegalArgumentException("文件读取失败")
            }
            // The body is fully written and closed before responseCode is read, which is what
            // sends the request.
            DataOutputStream(connection.outputStream).use { output ->
                output.writeBytes("--$boundary\r\n")
                output.writeBytes(
                    "Content-Disposition: form-data; name=\"file\"; filename=\"${escapeFileName(fileName)}\"\r\n",
                )
                output.writeBytes("Content-Type: $mimeType\r\n\r\n")
                input.copyTo(output)
                // The closing delimiter is the boundary followed by "--".
                output.writeBytes("\r\n--$boundary--\r\n")
                output.flush()
            }
        }

        val statusCode = connection.responseCode
        // The error stream can be null, so a failed request still yields an empty body rather than
        // a crash.
        val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
        val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        // The connection is released before the status and JSON checks, so every error path below
        // has already closed it.
        connection.disconnect()
        if (statusCode !in 200..299) {
            error("上传失败")
        }
        val root = JSONObject(body)
        // Only the exact string "success" in the code field counts as success. Otherwise the
        // server's msg is thrown, or a generic message when msg is blank.
        if (root.optString("code") != "success") {
            error(root.optString("msg").ifBlank { "上传失败" })
        }
        val data = root.optJSONObject("data")
        // The URL is taken from the first non-blank of url, then path, then key. If all three are
        // blank, the upload fails.
        val url = data?.optString("url").orEmpty()
            .ifBlank { data?.optString("path").orEmpty() }
            .ifBlank { data?.optString("key").orEmpty() }
        return url.ifBlank {
            error("上传地址为空")
        }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String {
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
            // When the provider has no display name, the last path segment is used. If that is
            // also blank, a generated name is used.
            uri.lastPathSegment.orEmpty()
        }
    }

    private fun buildUploadName(mimeType: String): String {
        val ext = when {
            mimeType.endsWith("png", ignoreCase = true) -> "png"
            mimeType.endsWith("webp", ignoreCase = true) -> "webp"
            mimeType.endsWith("gif", ignoreCase = true) -> "gif"
            // Any video type maps to mp4, and any other unmatched type, including octet-stream,
            // maps to jpg. For example, "image/png" becomes "dynamic_<millis>.png".
            mimeType.startsWith("video/", ignoreCase = true) -> "mp4"
            else -> "jpg"
        }
        return "dynamic_${System.currentTimeMillis()}.$ext"
    }

    private fun createVideoThumbnail(context: Context, uri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.frameAtTime
        } catch (ignored: Exception) {
            null
        } finally {
            // The release failure is swallowed so cleanup cannot replace the result.
            runCatching { retriever.release() }
        }
    }

    // Keeps the name from breaking out of the quoted multipart header value.
    private fun escapeFileName(fileName: String): String {
        return fileName.replace("\\", "_").replace("\"", "_")
            .replace("\r", "_").replace("\n", "_")
    }
}
