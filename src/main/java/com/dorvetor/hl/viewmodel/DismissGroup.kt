/*
 * Asks the server to dismiss a group, then reports success through a callback.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

suspend fun CoroutineScope.dismissGroup(
    groupId: Long,
    onResult: (Boolean, String?) -> Unit
) {
    Post<String>("${ApiHostManager.getBaseUrl()}/api/social/groups/$groupId/dismiss").await()
    // Reached only if await returns without throwing.
    onResult(true, "")
}
