/*
 * Holds one feedback entry decoded by kotlinx.serialization; defaults let absent JSON keys decode
 * as zero or empty strings.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackItem(
    val id: Int = 0,
    @SerialName("create_time")
    val createTime: String = "",
    val uid: Int = 0,
    val content: String = "",
    @SerialName("reply_content")
    val replyContent: String = "",
    val status: Int = 0,
)
