/*
 * Sends a like or unlike for a target by running postLikeForMap on the IO dispatcher. After the
 * request completes, it reports the server's liked flag to onResult.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager

/**
 * 点赞/取消点赞接口。
 */
internal suspend fun DynamicViewModel.likeCoroutine(
    scope: CoroutineScope,
    onResult: ((Boolean) -> Unit)?,
    targetType: String,
    targetId: Long
) {
    val data = NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
        postLikeForMap(
            this,
            "${ApiHostManager.currentHost}/api/dynamic/like"
        ) {
            applyLikeParams(targetId, targetType, it)
        }
    }).await()

    // Only a liked entry equal to true yields true; a missing or false entry yields false.
    onResult?.invoke(data!!["liked"] == true)
}

private fun applyLikeParams(targetId: Long, targetType: String, request: BodyRequest) {
    request.param("target_type", targetType)
    request.param("target_id", targetId)
}
