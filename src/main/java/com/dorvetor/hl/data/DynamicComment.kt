/*
 * Holds one comment on a post as decoded from JSON, mapping snake_case keys to Kotlin property
 * names and decoding the liked flag with the FlexibleBoolean serializer.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to zero or an empty string;
 * replyTo and replyContent are nullable, so they can also hold null.
 */
@Serializable
data class DynamicComment(
    val id: Long = 0,
    @SerialName("post_id") val postId: Long = 0,
    @SerialName("parent_id") val parentId: Long = 0,
    val uid: Long = 0,
    @SerialName("reply_uid") val replyUid: Long = 0,
    @SerialName("author_name") val authorName: String = "",
    @SerialName("author_avatar") val authorAvatar: String = "",
    val avatarRes: Int = 0,
    val content: String = "",
    @SerialName("reply_name") val replyTo: String? = "",
    @SerialName("reply_content") val replyContent: String? = "",
    @SerialName("create_time") val createTime: String = "",
    val timeText: String = "",
    @SerialName("like_count") val likeCount: Int = 0,
    @Serializable(with = FlexibleBoolean::class) val liked: Boolean = false
)
