/*
 * Asks the social groups API to add the current user to a group, then reports success through the
 * callback once the POST completes.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import unnamed.ActionCallback
import unnamed.ApiHostManager
import unnamed.ListUtils
import unnamed.NetRequestHelper

internal class JoinGroupLambda(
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
            "/join"
        )
        // If the request fails, await throws and onResult is never reached.
        scope.Post<String>(s).await()
        onResult.invoke(true)
    }
}
