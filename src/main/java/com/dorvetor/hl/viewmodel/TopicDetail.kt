/*
 * Loads a topic's detail with a GET request whose path ends in the topic id, and hands the awaited
 * result to topicDetailData.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.request.UrlRequest
import com.dorvetor.hl.data.DynamicTopicDetailData
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

/**
 * 获取话题详情，结果写入 topicDetailData
 */
suspend fun CoroutineScope.fetchTopicDetail(
    model: DynamicViewModel,
    topicId: Long,
    page: Int,
    limit: Int
) {
    model.topicDetailData.setResult(
        Get<DynamicTopicDetailData>(ApiHostManager.getCurrentHost() + "/api" + "/dynamic/topics/" + topicId)
        {
            // Only page and limit are set here, because the path already names the topic: a
            // topicId of 42 gives /dynamic/topics/42.
            applyTopicParams(page, limit, this)
        }.await()
    )
}

private fun applyTopicParams(page: Int, limit: Int, upload: UrlRequest) {
    upload.param("page", page)
    upload.param("limit", limit)
}
