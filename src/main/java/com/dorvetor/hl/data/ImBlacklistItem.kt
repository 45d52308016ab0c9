/*
 * Holds one blacklist entry decoded by kotlinx.serialization, mapping snake_case keys like
 * target_uid onto camelCase properties.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to zero or an empty string instead of
 * failing.
 */
@Serializable
data class ImBlacklistItem(
    val id: Long = 0L,
    val uid: Long = 0L,
    @SerialName("target_uid") val targetUid: Long = 0L,
    val reason: String = "",
    val nickname: String = "",
    @SerialName("avatar_img") val avatarImg: String = "",
    @SerialName("user_status") val userStatus: Int = 0,
)
