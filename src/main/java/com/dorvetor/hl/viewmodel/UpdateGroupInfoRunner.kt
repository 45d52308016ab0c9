/*
 * Updates a group's name and/or announcement on the server, then reports back through the
 * callback. run builds the endpoint from the current host and groupId, attaches only the non-null
 * fields, awaits the POST, and then calls onResult(true, "").
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

internal class UpdateGroupInfoRunner(
    private val groupId: Long,
    private val name: String?,
    private val announcement: String?,
    private val onResult: (Boolean, String) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        // For groupId 42 this yields host + "/api/social/groups/42/info".
        val url = (ApiHostManager.getCurrentHost() + "/api/social" + "/groups") + "/" + groupId + "/info"
        scope.Post<String>(url) { buildGroupInfoParams(name, announcement) }.await()
        // This is reached only if await returns without throwing.
        onResult(true, "")
    }

    private companion object {
        // Only fields that were provided are sent to the server.
        fun BodyRequest.buildGroupInfoParams(name: String?, announcement: String?) {
            name?.let { param("name", it) }
            announcement?.let { param("announcement", it) }
        }
    }
}
