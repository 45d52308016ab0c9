/*
 * Posts a quit request for a group by running quitGroupPost on the IO dispatcher and waiting for
 * it, then reports success through the callback.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ActionCallback
import unnamed.ApiHostManager
import unnamed.ListUtils
import unnamed.NetRequestHelper

internal class QuitGroupLambda(
    private val groupId: Long,
    private val onResult: ActionCallback
) {
    suspend fun invoke(
        scope: CoroutineScope
    ) {
        val s = NetRequestHelper.concat(
            ListUtils.joinPath(ApiHostManager.getCurrentHost(), "/api/social", "/groups"),
            "/",
            groupId,
            "/quit"
        )
        // The SupervisorJob becomes the parent here, so the request is not a child of scope's job;
        // await suspends until the request ends or throws.
        NetDeferred(scope.async(Dispatchers.IO.plus(SupervisorJob())) {
            quitGroupPost(
                s,
                null,
                null
            )
        }).await()
        onResult.invoke(true)
    }
}
