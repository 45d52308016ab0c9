package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 话题数据，包含话题阅读量与描述。 */
@Serializable
data class DynamicTopic(
    val id: Long = 0,
    val title: String = "",
    @SerialName("read_count") val readCount: Long = 0,
    val readCountText: String = "",
    val description: String = "",
    @SerialName("post_count") val postCount: Long = 0,
    val status: Int = 1,
    val sort: Int = 0
)
