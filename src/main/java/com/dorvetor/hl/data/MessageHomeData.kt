/*
 * Decoded message lists plus two uid fields, which currentUid resolves.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageHomeData(
    val conversations: List<MessageConversation> = emptyList(),
    val notices: List<ImMessageSummary> = emptyList(),
    val discoverGroups: List<ImGroup> = emptyList(),
    val uid: Long = 0,
    @SerialName("self_uid") val selfUid: Long = 0
) {
    /**
     * Prefers uid when positive; uid 0 and selfUid 42 gives 42.
     */
    fun currentUid(): Long = uid.takeIf { it > 0 } ?: selfUid
}
