/*
 * Sends a report about a post or another target to the dynamic report endpoint, awaiting the reply
 * and ignoring its body. The companion builder fills the params and works on any BodyRequest.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager
import unnamed.StringUtils

/** `reportTarget`：提交举报请求。 */
internal class DynamicViewModelReportTarget(
    private val targetType: String,
    private val targetId: Long,
    private val reason: String?,
) {
    suspend fun run(viewModelScope: CoroutineScope) {
        val url = ApiHostManager.getCurrentHost() + "/api" + "/dynamic/report"
        viewModelScope.Post<String>(url, null) {
            buildReportRequest(targetType, targetId, reason, this)
        }.await()
    }

    companion object {
        /** 填充举报请求参数；举报帖子时额外带上 `post_id` */
        fun buildReportRequest(
            targetType: String,
            targetId: Long,
            reason: String?,
            params: BodyRequest,
        ) {
            params.param("target_type", targetType)
            params.param("target_id", targetId)
            // For a post, its id goes out twice, as target_id and post_id.
            if (targetType == "post") {
                params.param("post_id", targetId)
            }
            // A null or blank reason is left out.
            if (!StringUtils.isBlank(reason)) {
                params.param("reason", reason)
            }
        }
    }
}
