package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 动态列表分页结果。 */
@Serializable
data class DynamicPageData<T>(
    val list: List<T> = emptyList(),
    val page: Int = 1,
    val limit: Int = 20,
    val total: Long = 0L,
    @SerialName("has_more") val hasMore: Boolean = false,
)
