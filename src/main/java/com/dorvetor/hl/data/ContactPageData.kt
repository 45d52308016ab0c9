/*
 * Serializable page of results of any element type; defaults mean absent JSON keys decode as an
 * empty first page of fifty.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactPageData<T>(
    val list: List<T> = emptyList(),
    val page: Int = 1,
    val limit: Int = 50,
    val total: Long = 0L,
    @SerialName("has_more")
    val hasMore: Boolean = false
)
