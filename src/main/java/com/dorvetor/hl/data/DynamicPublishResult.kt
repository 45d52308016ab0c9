/*
 * Holds the id returned after publishing a dynamic.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

/**
 * A missing id in the payload decodes as 0.
 */
@Serializable
data class DynamicPublishResult(val id: Long = 0L)
