/*
 * Serializable contact search user, with display fallbacks for blank names and a waiting state
 * that combines a server status with a local flag.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactSearchUser(
    val uid: Long = 0,
    val username: String = "",
    @SerialName("nickName") val nickname: String = "",
    @SerialName("avatarPath") val avatar: String = "",
    val alreadyAdd: Boolean = false,
    /**
     * 1等待添加
     * */
    val applyStatus: Int = 0
){
    /**
     * Can be set locally so isWaiting reports true before applyStatus becomes 1.
     */
    var applying: Boolean = false
    fun isWaiting():Boolean {
        return applyStatus == 1 || applying
    }
    fun displayName(): String {
        if (nickname.isBlank()) {
            // A blank nickname falls back to the prefix plus the uid, e.g. uid 42 gives 用户42.
            return "用户$uid"
        }
        return nickname
    }

    fun accountText(): String {
        if (username.isBlank()) {
            // A blank username shows the numeric uid instead.
            return uid.toString()
        }
        return username
    }
}
