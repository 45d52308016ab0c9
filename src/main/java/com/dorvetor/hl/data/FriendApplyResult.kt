package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 好友申请结果：direct_added 表示是否已直接加为好友。
 */
@Serializable
data class FriendApplyResult(
    @SerialName("direct_added") val directAdded: Boolean = false,
)
