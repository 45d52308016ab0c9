package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 群成员，GET /api/social/groups/{id}/members 的一行。role 为 owner / admin / member，
 * mutedUntil 为禁言截止时间（秒），0 为未禁言。
 */
@Serializable
data class ImGroupMember(
    val uid: Long = 0,
    val nickname: String = "",
    val avatar: String = "",
    val role: String = "member",
    @SerialName("muted_until") val mutedUntil: Long = 0,
    @SerialName("joined_at") val joinedAt: Long = 0,
)
