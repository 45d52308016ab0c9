package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

/** Block state of a private chat, as /api/social/private/block and its /state answer it. */
@Serializable
data class BlockState(
    val blocked: Boolean = false,
)
