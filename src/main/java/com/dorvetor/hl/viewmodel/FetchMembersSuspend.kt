/*
 * Fetches one page of a group's members and stores it in the chat room view model. run builds the
 * members URL from the current host and the group id, then runs getRequest on the IO dispatcher.
 * It awaits that call and posts the page's list. initPageParams fills in page and limit while the
 * request is being configured.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.UrlRequest
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.PageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.NetRequestHelper

/**
 * Loads one page of a group's members into the view model.
 */
class FetchMembersSuspend(
    private val groupId: Long,
    private val viewModel: ChatRoomViewModel,
    private val page: Int,
    private val limit: Int
) {

    suspend fun run(scope: CoroutineScope) {
        val url = NetRequestHelper.joinPath(
            BuilderAppender.appendPaths(ApiHostManager.getCurrentHost(), "/api/social", "/groups"),
            "/", groupId, "/members"
        )
        val deferred = NetDeferred(
            scope.async(Dispatchers.IO + SupervisorJob()) {
                getRequest<PageData<ImGroupMember>>(url, null) { initPageParams(page, limit, this) }
            }
        )
        // A null result, which getRequest returns after a reported converter error, fails this
        // non-null cast with an exception, so members is left unchanged.
        val pageData = deferred.await() as PageData<ImGroupMember>
        viewModel.members.postValue(pageData.list)
    }

    companion object {
        fun initPageParams(page: Int, limit: Int, request: UrlRequest) {
            request.param("page", page)
            request.param("limit", limit)
        }
    }
}
