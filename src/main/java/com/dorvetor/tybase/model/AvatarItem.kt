/*
 * Serializable pairing of an avatar id with its URL; missing fields decode to defaults.
 */
package com.dorvetor.tybase.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarItem(
    val id: Int = 0,
    val url: String = ""
)
