/*
 * Sends a follow or unfollow request for one user to the follow endpoint on the current API host.
 * It runs postFollowForString on the IO dispatcher and suspends until it finishes; the converted
 * string is awaited but not used.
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
 * 关注/取关接口。
 */
internal suspend fun DynamicViewModel.followCoroutine(
    scope: CoroutineScope,
    targetUid: Long,
    follow: Boolean
) {
    NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
        postFollowForString(
            this,
            "${ApiHostManager.currentHost}/api/dynamic/follow"
        ) {
            applyFollowParams(targetUid, follow, it)
        }
    }).await()
}

private fun applyFollowParams(targetUid: Long, follow: Boolean, request: BodyRequest) {
    request.param("target_uid", targetUid)
    // follow is sent as 1 for true and 0 for false.
    request.param("follow", if (follow) 1 else 0)
}
