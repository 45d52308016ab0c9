/*
 * Describes a friend record decoded by kotlinx.serialization, where absent keys take defaults and
 * a display label is derived.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactFriend(
    val id: Long = 0,
    val uid: Long = 0,
    @SerialName("friend_uid")
    val friendUid: Long = 0,
    val remark: String = "",
    val username: String = "",
    val nickname: String = "",
    val phone: String = "",
    @SerialName("avatar_img")
    val avatar: String = "",
    @SerialName("user_status")
    val userStatus: Int = 1,
) {

    fun displayName(): String {
        val name = remark.ifBlank { nickname }
        // If remark and nickname are both blank, friendUid 42 yields 用户42.
        return if (name.isBlank()) "用户$friendUid" else name
    }
}
