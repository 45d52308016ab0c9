/*
 * Removes a member from a group by posting the uid to that group's members/remove path. It then
 * calls onResult(true, "") only once the request has finished without throwing.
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

internal suspend fun CoroutineScope.removeGroupMember(
  groupId: Long,
  uid: Long,
  onResult: (Boolean, String) -> Unit
) {
  val url = BuilderAppender.joinPath(ApiHostManager.currentHost, "/api/social", "/groups")
  val reqUrl = NetRequestHelper.joinPath(url, "/", groupId, "/members/remove")
  // Passing a new SupervisorJob detaches the request from the caller's job and runs it on the IO
  // dispatcher; the await below still suspends until it ends.
  val netDeferred = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    removeGroupMemberPost(path = reqUrl, null, block = { putUidParam(uid, it) })
  })
  // If this throws, onResult is skipped. The returned value is discarded.
  netDeferred.await()
  
  onResult(true, "")
}

private fun putUidParam(uid: Long, request: BodyRequest) {
  request.param("uid", uid)
}
