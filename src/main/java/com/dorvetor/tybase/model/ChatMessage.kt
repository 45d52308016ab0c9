/*
 * Plain chat message record: name and content are required, and the sender role defaults to USER.
 */
package com.dorvetor.tybase.model

/**
 * Unlike the other models it is not marked serializable.
 */
data class ChatMessage(
    val level: String = "",
    val name: String,
    val content: String,
    val isSystem: Boolean = false,
    val role: ChatRole = ChatRole.USER,
    val isNotice: Boolean = false,
    val messageUid: String = ""
)
