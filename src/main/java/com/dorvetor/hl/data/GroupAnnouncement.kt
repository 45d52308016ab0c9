package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 群公告。
 */
@Serializable
data class GroupAnnouncement(
    val id: Long = 0,
    @SerialName("group_id") val groupId: Long = 0,
    val uid: Long = 0,
    val content: String = "",
    /** 发布者昵称 / 头像,可能为空串。 */
    @SerialName("publisher_name") val publisherName: String = "",
    @SerialName("publisher_avatar") val publisherAvatar: String = "",
    @SerialName("updated_at") val updatedAt: Long = 0,
)
