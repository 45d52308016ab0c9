/*
 * Generic serializable page; absent keys decode as an empty list with hasMore false.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/** 分页容器：list 是真实数据，has_more 用于加载更多。 */
data class PageData<T>(
    val list: List<T> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
)
