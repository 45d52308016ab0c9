/*
 * Adds a user to a group through a POST and reports completion through a callback. run builds the
 * add-member URL from the host and the group id. It then sends uid as a parameter via postRequest
 * on the IO dispatcher and calls onResult after the request finishes.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.NetRequestHelper

/**
 * Adds a user to a group and reports success through [onResult].
 */
class InviteGroupMemberSuspend(
    private val groupId: Long,
    private val onResult: (Boolean, String) -> Unit,
    private val uid: Long
) {

    suspend fun run(scope: CoroutineScope) {
        val url = NetRequestHelper.joinPath(
            BuilderAppender.appendPaths(ApiHostManager.getCurrentHost(), "/api/social", "/groups"),
            "/", groupId, "/members/add"
        )
        val deferred = NetDeferred(
            scope.async(Dispatchers.IO + SupervisorJob()) {
                postRequest(url, null) { initInviteParams(uid, this) }
            }
        )
        deferred.await()
        // This call is reached only when await returns normally, and the response string is not
        // inspected. A thrown failure leaves run without calling onResult.
        onResult(true, "")
    }

    companion object {
        fun initInviteParams(uid: Long, request: BodyRequest) {
            request.param("uid", uid)
        }
    }
}
