package com.dorvetor.tybase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户信息
 */
@Serializable
data class UseInfo(
    val id: Int = 0,
    val username: String = "",
    @SerialName("account_modified") val accountModified: Int = 0,
    val nickname: String = "",
    val phone: String = "",
    val gender: Int = 0,
    val sex: Int = 0,
    @SerialName("avatar_img") val avatarImg: String = "",
    @SerialName("bg_img") val bgImg: String = "",
    val intro: String? = null,
    @SerialName("is_active") val isActive: Int = 0,
    @SerialName("create_time") val createTime: String = ""
)
