/*
 * Turns mute-all on or off for a group by posting to its mute-all path. It then calls
 * onResult(true, "") once the request returns.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.NetRequestHelper

internal suspend fun CoroutineScope.setGroupAllMute(
  groupId: Long,
  onResult: (Boolean, String) -> Unit,
  muted: Boolean
) {
  val url = BuilderAppender.joinPath(ApiHostManager.currentHost, "/api/social", "/groups")
  val reqUrl = NetRequestHelper.joinPath(url, "/", groupId, "/mute-all")
  val netDeferred = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    postSetGroupAllMute(path = reqUrl, null, block = { 
      it.param("muted", if (muted) 1 else 0)
    } )
  })
  // If the request throws, onResult is not called.
  netDeferred.await()
  
  onResult(true, "")
}
