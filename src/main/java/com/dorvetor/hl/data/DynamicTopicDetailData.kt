/*
 * Holds a topic's details decoded by kotlinx.serialization, mapping snake_case keys to read and
 * post counts, plus a page of feed items.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicTopicDetailData(
    val id: Long = 0,
    val title: String = "",
    val description: String = "",
    @SerialName("read_count")
    val readCount: Long = 0,
    @SerialName("post_count")
    val postCount: Long = 0,
    val posts: DynamicPageData<DynamicFeedItem> = DynamicPageData(),
)
