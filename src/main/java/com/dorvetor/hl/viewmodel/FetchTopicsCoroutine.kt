/*
 * Loads one topic page on the IO dispatcher and hands it to topicPage. The async coroutine calls
 * fetchTopicsPage with the topics endpoint on the current API host, and applyTopicQueryParams
 * fills in paging and the optional keyword; the caller suspends until the result is awaited.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager

/**
 * Fetches one page of topics and publishes it to topicPage.
 */
internal suspend fun DynamicViewModel.fetchTopicsCoroutine(
    scope: CoroutineScope,
    page: Int,
    limit: Int,
    keyword: String
) {
    topicPage.update(
        NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
            fetchTopicsPage(
                this,
                "${ApiHostManager.currentHost}/api/dynamic/topics"
            ) {
                applyTopicQueryParams(page, limit, keyword, it)
            }

        }).await()
    )
}


private fun applyTopicQueryParams(
    page: Int,
    limit: Int,
    keyword: String,
    request: UrlRequest
) {
    request.param("page", page)
    request.param("limit", limit)

    // A blank keyword, such as "" or "  ", is left out, so page 2 with limit 20 sends only page
    // and limit.
    if (!keyword.isBlank()) {
        request.param("keyword", keyword)
    }
}
