/*
 * Serializable private message; from_peer and sent_time map snake_case keys, and missing fields
 * take defaults.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageItem(
    val id: Long = 0L,
    @SerialName("from_peer") val fromPeer: Int = 0,
    val content: String = "",
    @SerialName("sent_time") val sentTime: Long = 0L,
)
