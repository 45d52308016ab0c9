/*
 * Decodes a serialized record of target user, reason, expiry, allowed flag, mode and quota counts,
 * mapping snake_case keys through @SerialName.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to the defaults: zero, empty or false.
 */
@Serializable
data class ImPrivateAllow(
    @SerialName("to_uid") val toUid: Long = 0L,
    @SerialName("to_nickname") val toNickname: String = "",
    val reason: String = "",
    @SerialName("expired_at") val expiredAt: Long = 0L,
    val allowed: Boolean = false,
    val mode: String = "",
    @SerialName("quota_used") val quotaUsed: Int = 0,
    @SerialName("quota_max") val quotaMax: Int = 0,
)
