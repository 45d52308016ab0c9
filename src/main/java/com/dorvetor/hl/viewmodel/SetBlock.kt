/*
 * Blocks or unblocks a private contact for a ChatViewModel and passes the outcome to its
 * blockResult and blockState.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager
import unnamed.NetUtils

internal suspend fun ChatViewModel.setBlock(toUid: Long, blocked: Boolean) {
    coroutineScope {
        val path =
            NetUtils.joinPaths(ApiHostManager.getCurrentHost(), "/api/social","/private/block")
        NetDeferred(async(Dispatchers.IO+ SupervisorJob()) {
            postString(this, path, block = { addBlockParams(toUid, blocked) })
        }).await()
    }
    // These are set only after await returns, so a failed request leaves both values unchanged.
    blockResult.value = Pair(blocked, if (blocked) "已加入黑名单" else "已移出黑名单")
    blockState.value = blocked
}

private fun BodyRequest.addBlockParams(toUid: Long, blocked: Boolean){
    this.param("toUid", toUid)
    // The flag is sent as 1 for blocked and 0 for unblocked.
    this.param("blocked", if (blocked) 1 else 0)
}
