/*
 * Holds one contact request decoded by kotlinx.serialization, with JSON keys nickName and
 * avatarPath mapped to nickname and avatar; the defaults let absent keys decode.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactApplyItem(
    val recordId: Long = 0L,
    val uid: Long = 0L,
    val targetUid: Long = 0L,
    val showUid: Long = 0L,
    @SerialName("nickName")
    val nickname: String = "",
    @SerialName("avatarPath")
    val avatar: String = "",
    val remark: String = "",
    val applyStatus: Int = WAIT_APPLY,
    val initiativeAdd: Boolean = false,
    val applyTime: Long = 0L
) {
    fun isIncomingPending(): Boolean = applyStatus == WAIT_APPLY && !initiativeAdd

    /**
     * Picks the partner uid: a positive showUid wins, else targetUid when initiativeAdd is true,
     * else uid; e.g. showUid 0, initiativeAdd true, targetUid 7 gives 7.
     */
    fun chatUid(): Long {
        return when {
            showUid > 0L -> showUid
            initiativeAdd -> targetUid
            else -> uid
        }
    }

    // Falls back to a generic label with the chat partner's uid when no nickname is set
    fun displayName(): String = if (nickname.isBlank()) "用户${chatUid()}" else nickname

    companion object {
        const val WAIT_APPLY = 1
        const val ALREADY_APPLY = 2
        const val REFUSE_APPLY = 4
    }
}
