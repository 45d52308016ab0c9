package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 动态详情
 *
 * 说明：
 * - 用 @SerialName 映射下划线 JSON 字段；
 * - followed / liked 使用 FlexibleBooleanSerializer 解析。
 */
@Serializable
data class DynamicDetailData(
    val id: Long = 0,
    val uid: Long = 0,
    @SerialName("author_name") val authorName: String = "",
    @SerialName("author_avatar") val authorAvatar: String = "",
    val content: String = "",
    @SerialName("topic_title") val topic: String = "",
    @SerialName("topic_id") val topicId: Long = 0,
    val location: String = "",
    @SerialName("media_type") val mediaType: String = "",
    @SerialName("media_url") val mediaUrl: String = "",
    @SerialName("media_thumb") val mediaThumb: String = "",
    @SerialName("create_time") val createTime: String = "",
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("read_count") val readCount: Long = 0,
    @Serializable(with = FlexibleBoolean::class)
    val followed: Boolean = false,
    @Serializable(with = FlexibleBoolean::class)
    val liked: Boolean = false,
    @Serializable(with = FlexibleBoolean::class)
    val mine: Boolean = false,
    val comments: List<DynamicComment> = emptyList()
) {
    /**
     * 转换为 DynamicFeedItem
     */
    fun toFeedItem(): DynamicFeedItem {
        // Field-by-field copy: topic (read from topic_title) is kept as topic, and timeText
        // receives the same raw createTime string, unformatted. The comments list is not passed,
        // so the feed item keeps its own default for it. Fields missing from the JSON arrive here
        // as their declared defaults (0, empty string, false), not null.
        return DynamicFeedItem(
            id = id,
            uid = uid,
            authorName = authorName,
            authorAvatar = authorAvatar,
            content = content,
            topic = topic,
            topicId = topicId,
            location = location,
            mediaType = mediaType,
            mediaUrl = mediaUrl,
            mediaThumb = mediaThumb,
            createTime = createTime,
            timeText = createTime,
            commentCount = commentCount,
            likeCount = likeCount,
            readCount = readCount,
            followed = followed,
            liked = liked,
            mine = mine
        )
    }
}
