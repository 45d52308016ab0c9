package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

/** A notice (system or interaction) or the latest one of a category with its unread count, with what it points at. */
@Serializable
data class ImMessageSummary(
    val id: Long = 0,
    val title: String = "",
    val category: String = "",
    val preview: String = "",
    val updatedAt: Long = 0,
    val unread: Int = 0,
    val target: Target? = null,
) {
    /** What the notice opens: its type ("group", "dynamic", ...), the group or post id, or a url. */
    @Serializable
    data class Target(val type: String = "", val groupId: Long = 0, val url: String = "")
}
