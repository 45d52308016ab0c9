/*
 * Reports a group by posting the given reason to that group's report path. It then calls
 * onResult(true) after the request completes without throwing.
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

internal suspend fun CoroutineScope.reportGroup(
  groupId: Long,
  onResult: (Boolean) -> Unit,
  reason: String
) {
  val url = BuilderAppender.joinPath(ApiHostManager.currentHost, "/api/social", "/groups")
  // The path is joined from host, /api/social, /groups, /, groupId and /report, so for groupId 42
  // the id sits between /groups/ and /report.
  val reqUrl = NetRequestHelper.joinPath(url, "/", groupId, "/report")
  val netDeferred = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    postReportGroup(path = reqUrl, null, block = { putReasonParam(reason, it) })
  })
  // An exception here skips onResult, and the converted body is ignored.
  netDeferred.await()
  onResult(true)
}

private fun putReasonParam(reason: String, request: BodyRequest) {
  request.param("reason", reason)
}
