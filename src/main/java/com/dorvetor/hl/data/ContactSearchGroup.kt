/*
 * Serializable record of one group found by a contact search; absent JSON keys decode as zero,
 * empty or false.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

@Serializable
data class ContactSearchGroup(
    val groupId: Long = 0L,
    val rongGroupId: String = "",
    val groupName: String = "",
    val headImage: String = "",
    val memberCount: Int = 0,
    val alreadyAdd: Boolean = false
)
