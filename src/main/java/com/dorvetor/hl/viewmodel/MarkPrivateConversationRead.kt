/*
 * Posts a read marker for one private conversation on the IO dispatcher and calls onResult(true)
 * once the request completes; the returned text is ignored.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender

// Marks the private conversation with the given user as read, then reports success.
internal suspend fun CoroutineScope.markPrivateConversationRead(toUid: Long, onResult: (ok: Boolean) -> Unit) {
    val url = BuilderAppender.joinUrl(
        ApiHostManager.instance.getCurrentHost(),
        "/api/message",
        "/conversations/read",
    )
    // The new SupervisorJob becomes the parent of this async instead of the scope's job; await
    // still rethrows any failure, so onResult is skipped.
    NetDeferred(this.async(Dispatchers.IO + SupervisorJob()) {
        postMarkRead(url, null) {
            param("type", "private")
            param("targetId", toUid.toString())
        }
    }).await()
    onResult(true)
}
