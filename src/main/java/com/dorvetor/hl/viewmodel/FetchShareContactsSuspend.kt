/*
 * Searches the friends endpoint for contacts to share with and stores the result in the view
 * model. run builds the URL, runs getRequest on the IO dispatcher, awaits it, casts the result and
 * posts its list. initSearchParams shapes the query while the request is being configured.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.UrlRequest
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactPageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender

/**
 * Loads the contacts offered for sharing, filtered by keyword when one is given.
 */
class FetchShareContactsSuspend(
    private val viewModel: ChatRoomViewModel,
    private val keyword: String
) {

    suspend fun run(scope: CoroutineScope) {
        val url = BuilderAppender.appendPaths(
            ApiHostManager.getCurrentHost(), "/api", "/huiliao/friends"
        )
        val deferred = NetDeferred(
            scope.async(Dispatchers.IO + SupervisorJob()) {
                getRequest<ContactPageData<ContactFriend>>(url, null) { initSearchParams(keyword, this) }
            }
        )
        val pageData = deferred.await() as ContactPageData<ContactFriend>
        viewModel.shareContacts.postValue(pageData.list)
    }

    companion object {
        fun initSearchParams(keyword: String, request: UrlRequest) {
            // Only the first page is requested. isBlank also matches whitespace, so a keyword of "
            // " gives limit 300 and no keyword parameter, while " ann " gives limit 100 and
            // keyword "ann".
            request.param("page", 1)
            // Without a keyword a larger page is requested
            request.param("limit", if (keyword.isBlank()) 300 else 100)
            if (!keyword.isBlank()) {
                request.param("keyword", keyword.trim())
            }
        }
    }
}
