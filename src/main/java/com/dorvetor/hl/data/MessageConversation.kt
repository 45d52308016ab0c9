package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

/**
 * One row of the conversation list: a private chat (targetId = the peer's uid) or a group (id = group id, targetId =
 * its IM group id), as GET /api/message/home sends it and as the IM conversation list fills it in.
 */
@Serializable
data class MessageConversation(
    val id: Long = 0,
    val type: String = "",
    val targetId: String = "",
    val title: String = "",
    val avatar: String = "",
    val unread: Int = 0,
    val updatedAt: Long = 0,
    val preview: String = "",
    val isOfficial: Int = 0,
    val isGroupTag: Int = 0,
    val memberCount: Int = 0,
) {
    val unreadCount: Int get() = unread

    /** One row per chat: the type in lower case with the target id. */
    fun familyKey(): String = type.trim().lowercase() + ":" + targetId.trim()
}
