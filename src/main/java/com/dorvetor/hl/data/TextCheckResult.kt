/*
 * Serializable text-check result with an integer status defaulting to 1 and two string fields.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

@Serializable
data class TextCheckResult(
    val ok: Int = 1,
    val hit: String = "",
    val reason: String = "",
)
