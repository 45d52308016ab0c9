/*
 * Holds one chat group as decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties through SerialName. Three flags are read through FlexibleBoolean rather than
 * the built-in Boolean serializer.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, leaving 0, an empty
 * string or false in its place.
 */
@Serializable
data class ImGroup(
    val id: Long = 0,
    @SerialName("rong_group_id") val rongGroupId: String = "",
    val type: String = "",
    val name: String = "",
    val icon: String = "",
    val cover: String = "",
    val announcement: String = "",
    @SerialName("all_muted") @Serializable(with = FlexibleBoolean::class) val allMuted: Boolean = false,
    val category: String = "",
    @SerialName("owner_uid") val ownerUid: Long = 0,
    @SerialName("member_count") val memberCount: Int = 0,
    @Serializable(with = FlexibleBoolean::class) val joined: Boolean = false,
    @SerialName("my_muted_until") val myMutedUntil: Long = 0,
    @SerialName("my_role") val myRole: String = "",
    @SerialName("is_group_tag") @Serializable(with = FlexibleBoolean::class) val isGroupTag: Boolean = false,
)
