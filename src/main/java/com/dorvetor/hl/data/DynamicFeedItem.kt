/*
 * Holds one feed entry as a kotlinx.serialization data class, mapping snake_case payload keys onto
 * camelCase properties, while the three boolean flags are decoded through FlexibleBoolean.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicFeedItem(
    val id: Long = 0L,
    val uid: Long = 0L,
    @SerialName("author_name") val authorName: String = "",
    @SerialName("author_avatar") val authorAvatar: String = "",
    val authorBadgeText: String = "",
    val avatarRes: Int = 0,
    val content: String = "",
    val imageRes: Int = 0,
    @SerialName("topic_title") val topic: String = "",
    @SerialName("topic_id") val topicId: Long = 0L,
    val location: String = "",
    @SerialName("media_type") val mediaType: String = "",
    @SerialName("media_url") val mediaUrl: String = "",
    @SerialName("media_thumb") val mediaThumb: String = "",
    @SerialName("create_time") val createTime: String = "",
    val timeText: String = "",
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("read_count") val readCount: Long = 0L,
    @Serializable(with = FlexibleBoolean::class) val followed: Boolean = false,
    @Serializable(with = FlexibleBoolean::class) val liked: Boolean = false,
    @Serializable(with = FlexibleBoolean::class) val mine: Boolean = false,
)
