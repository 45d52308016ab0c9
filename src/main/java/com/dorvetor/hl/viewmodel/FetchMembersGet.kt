/*
 * Fetches one page of a group's members as PageData, using coroutineScope to give Get its required
 * scope and returning once the response is parsed.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.PageData
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

suspend fun ChatRoomViewModel.fetchMembers(groupId: Long, page: Int, limit: Int): PageData<ImGroupMember> = coroutineScope {
    Get<PageData<ImGroupMember>>("${ApiHostManager.getBaseUrl()}/api/social/groups/$groupId/members") {
        param("page", page)
        param("limit", limit)
    }.await()
}
