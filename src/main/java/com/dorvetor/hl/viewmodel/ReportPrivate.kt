/*
 * Sends a report about a private chat user, then calls the callback once the request has returned.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager
import unnamed.NetRequestHelper
import unnamed.StringUtils

internal suspend fun reportPrivate(
    toUid: Long,
    onResult: (Boolean) -> Unit,
    reason: String) {
    coroutineScope {
        val path =
            NetRequestHelper.concatWithId(
                NetRequestHelper.concat(ApiHostManager.getCurrentHost(), "/api/social"),
                "/private/",
                toUid,
                "/report"
            )
        // Because of SupervisorJob, a failed request does not cancel the surrounding scope, but
        // the error still arrives through await and onResult is skipped.
        NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            postString(this, path, block = { addReason(reason) })
        }).await()
    }

    onResult(true)
}

/**
 * Adds reason only when StringUtils.isBlank rejects it, so a blank reason leaves the body with no
 * reason field.
 */
internal fun BodyRequest.addReason(reason: String){
    if (!StringUtils.isBlank(reason)){
        this.param("reason", reason)
    }
}
