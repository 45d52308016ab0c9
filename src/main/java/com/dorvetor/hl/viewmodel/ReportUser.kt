/*
 * Reports a user either inside a group or as a private contact, then calls onResult with true once
 * the request returns.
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
import unnamed.NetUtils
import unnamed.StringUtils

internal suspend fun reportUser(
    groupId: Long,
    toUid: Long,
    onResult: (Boolean) -> Unit,
    reason: String) {
    coroutineScope {
        // A groupId above zero picks the group report. A groupId of 0 or less, such as 0, falls
        // back to the private report path that reportPrivate uses, which sends only the optional
        // reason.
        if (groupId>0){
            val path = NetUtils.joinPaths(ApiHostManager.getCurrentHost(), "/api/huiliao","/reports")
            NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
                postString(this, path, block = { addTargetParams(toUid, groupId, reason) })
            }).await()
        }else{
            val path = NetRequestHelper.concatWithId(
                NetRequestHelper.concat(ApiHostManager.getCurrentHost(), "/api/social"),
                "/private/",
                toUid,
                "/report")
            NetDeferred(async(Dispatchers.IO+ SupervisorJob()) {
                postString(this, path, block = { addReason(reason) })
            }).await()
        }
    }
    onResult(true)
}

/**
 * A group report sends type user, target_id and group_id, plus the reason unless it is blank.
 */
internal fun BodyRequest.addTargetParams(toUid: Long, groupId: Long, reason: String){
    this.param("type", "user")
    this.param("target_id", toUid)
    this.param("group_id", groupId)
    if (!StringUtils.isBlank(reason)){
        this.param("reason", reason)
    }
}
