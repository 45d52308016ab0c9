/*
 * One serializable flag, decoded through FlexibleBoolean from allow_group_member_add_friend; a
 * missing key gives false.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HuiliaoSettings(
    @Serializable(FlexibleBoolean::class)
    @SerialName("allow_group_member_add_friend") val allowGroupMemberAddFriend: Boolean = false,
)
