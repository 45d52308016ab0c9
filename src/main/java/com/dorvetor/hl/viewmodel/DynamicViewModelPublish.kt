/*
 * Publishes a dynamic post: it first uploads the chosen images or video through the view model,
 * plus a cover thumbnail, then POSTs the content with the returned URLs. It stores the new post id
 * in the model's publishResult. Both uploads finish before the request is built, so their URLs are
 * known when the params are added.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.dorvetor.hl.data.DynamicPublishResult
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager
import unnamed.StringUtils

/** `publish`：先上传媒体与视频封面，再提交发布请求。 */
internal class DynamicViewModelPublish(
    private val context: Context,
    private val model: DynamicViewModel,
    private val imageUris: List<Uri>,
    private val videoUri: Uri?,
    private val mediaType: String,
    private val content: String,
    private val topicId: Long?,
) {
    suspend fun run(viewModelScope: CoroutineScope) {
        val appContext = context.applicationContext
        val mediaUrl = model.uploadMediaIfNeeded(appContext, imageUris, videoUri)
        val mediaThumb = model.uploadVideoThumbIfNeeded(appContext, mediaType, videoUri)
        val url = ApiHostManager.getCurrentHost() + "/api" + "/dynamic/publish"
        val publish = viewModelScope.Post<DynamicPublishResult>(url, null) {
            this.addPublishParams(content, topicId, mediaType, mediaUrl, mediaThumb)
        }.await()
        // publishResult is set only after both uploads and the POST have completed.
        model.publishResult.value = publish.id
    }

    private fun BodyRequest.addPublishParams(
        content: String,
        topicId: Long?,
        mediaType: String?,
        mediaUrl: String?,
        mediaThumb: String?,
    ) {
        param("content", content)
        // A null or non-positive topicId means no topic, so topic_id is not sent. Blank media
        // fields are skipped too, so a text-only post sends just content.
        if (topicId != null && topicId > 0L) {
            param("topic_id", topicId)
        }
        if (!StringUtils.isBlank(mediaType)) {
            param("media_type", mediaType)
        }
        if (!StringUtils.isBlank(mediaUrl)) {
            param("media_url", mediaUrl)
        }
        if (!StringUtils.isBlank(mediaThumb)) {
            param("media_thumb", mediaThumb)
        }
    }
}
