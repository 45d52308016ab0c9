/*
 * Loads one page of the dynamic feed with a GET request and hands the awaited result to the view
 * model's feedPage.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.request.UrlRequest
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicPageData
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

/**
 * 获取动态流数据，结果写入 feedPage
 */
suspend fun CoroutineScope.fetchFeed(
    model: DynamicViewModel,
    tab: String,
    page: Int,
    limit: Int
) {
    model.feedPage.setResult(
        Get<DynamicPageData<DynamicFeedItem>>(ApiHostManager.getCurrentHost() + "/api" + "/dynamic/feed")
        {
            // The request block has the UrlRequest as its receiver, so passing this lets the
            // helper set the tab, page and limit parameters.
            applyFeedParams(page, limit, tab, this)
        }.await()
    )
}


/**
 * 为请求添加 tab、page 和 limit 参数
 */
private fun applyFeedParams(page: Int, limit: Int, tab: String, upload: UrlRequest) {
    upload.param("tab", tab)
    upload.param("page", page)
    upload.param("limit", limit)
}
