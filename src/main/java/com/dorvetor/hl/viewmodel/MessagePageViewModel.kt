/*
 * Fetches message-center data over HTTP and publishes each reply through LiveData fields that
 * observers read. Each public method starts a coroutine through BaseViewModel's launch and passes
 * it an error handler. For home, group pages and notices, that handler writes null to the matching
 * field. Failures for group detail, notice clearing and deletion change nothing. After a read
 * request succeeds, both notice-read methods call fetchHome again, and fetchHome first makes sure
 * a user is cached.
 */
package com.dorvetor.hl.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.MessageHomeData
import com.dorvetor.hl.data.PageData
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.vm.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

class MessagePageViewModel : BaseViewModel() {
    val homeData = MutableLiveData<MessageHomeData?>()
    val groupConversationPage = MutableLiveData<PageData<MessageConversation>?>()
    val groupDetailResult = MutableLiveData<Pair<Long, ImGroup?>?>()
    val noticePage = MutableLiveData<PageData<ImMessageSummary>?>()
    val conversationDeleteResult = MutableLiveData<Pair<String, String>?>()

    // Loads the current user into the cache when no valid user is stored yet; failures are ignored.
    private suspend fun syncCurrentUserIfNeeded(scope: CoroutineScope) {
        // A missing user or a missing id becomes 0, so any id of 0 or below starts a fetch. A
        // cached id of 42 returns at once.
        val currentUserId = UserCache.instance.getUser()?.id ?: 0
        if (currentUserId > 0) {
            return
        }
        val user = runCatching {
            scope.Get<UseInfo>((ApiHostManager.currentHost + "/api") + "/user").await()
        }.getOrNull()
        // The user is cached only when the reply has a positive id. Otherwise the cache stays as
        // it was, and the next fetchHome tries again.
        if (user != null && user.id > 0) {
            UserCache.instance.setUser(user)
        }
    }

    fun fetchHome() {
        launch(false, error = ::fetchHomeFailed) {
            // This runs in the same coroutine, so the home request waits for the user sync. A
            // failed sync does not stop it, because runCatching absorbs the error.
            syncCurrentUserIfNeeded(this)
            homeData.value = Get<MessageHomeData>(ApiHostManager.currentHost + "/api/message" + "/home").await()
        }
    }

    private fun fetchHomeFailed(exception: Exception) {
        // Observers see null both before the first load and after a failure.
        homeData.value = null
    }

    fun fetchMyGroups(page: Int, limit: Int = 20) {
        launch(false, error = ::fetchMyGroupsFailed) {
            groupConversationPage.value =
                Get<PageData<MessageConversation>>(ApiHostManager.currentHost + "/api/message" + "/conversations") {
                    param("type", "group")
                    param("page", page)
                    param("limit", limit)
                }.await()
        }
    }

    private fun fetchMyGroupsFailed(exception: Exception) {
        groupConversationPage.value = null
    }

    fun fetchGroupDetail(groupId: Long) {
        // An id of 0 or below returns without a request and without touching groupDetailResult.
        if (groupId <= 0) {
            return
        }
        launch(false, error = ::fetchGroupDetailFailed) {
            val group = Get<ImGroup>(ApiHostManager.currentHost + "/api/social" + "/groups" + "/" + groupId).await()
            // The reply is paired with groupId so observers can match it to the group they asked
            // for.
            groupDetailResult.value = groupId to group
        }
    }

    private fun fetchGroupDetailFailed(exception: Exception) {
    }

    /**
     * type has a default but page does not, so callers who want the default type must pass page by
     * name.
     */
    fun fetchNotices(type: String = "all", page: Int, limit: Int = 20) {
        launch(false, error = ::fetchNoticesFailed) {
            noticePage.value =
                Get<PageData<ImMessageSummary>>(ApiHostManager.currentHost + "/api/message" + "/notices") {
                    param("type", type)
                    param("page", page)
                    param("limit", limit)
                }.await()
        }
    }

    private fun fetchNoticesFailed(exception: Exception) {
        noticePage.value = null
    }

    fun markNoticesRead(
        type: String = "all",
        ids: String = "",
        onResult: (Boolean) -> Any? = {},
    ) {
        // A lambda is used here so the failure path can reach onResult.
        launch(false, error = { markNoticesReadFailed(onResult, it) }) {
            Post<String>(ApiHostManager.currentHost + "/api/message" + "/notices/read") {
                param("type", type)
                // When ids is blank, the ids parameter is left out and only type is sent.
                if (!ids.isBlank()) {
                    param("ids", ids)
                }
            }.await()
            // fetchHome is not a suspending call, so onResult(true) runs without waiting for the
            // new home data.
            fetchHome()
            onResult(true)
        }
    }

    private fun markNoticesReadFailed(onResult: (Boolean) -> Any?, exception: Exception) {
        onResult(false)
    }

    /**
     * Sends the same read request as markNoticesRead, but has no callback and no default type.
     */
    fun clearNoticeUnread(type: String, ids: String = "") {
        launch(false, error = ::clearNoticeUnreadFailed) {
            Post<String>(ApiHostManager.currentHost + "/api/message" + "/notices/read") {
                param("type", type)
                if (!ids.isBlank()) {
                    param("ids", ids)
                }
            }.await()
            fetchHome()
        }
    }

    private fun clearNoticeUnreadFailed(exception: Exception) {
    }

    fun deleteConversation(type: String, targetId: String) {
        // A blank type or targetId returns with no request.
        if (type.isBlank() || targetId.isBlank()) {
            return
        }
        launch(false, error = ::deleteConversationFailed) {
            Post<String>(ApiHostManager.currentHost + "/api/message" + "/conversations/delete") {
                param("type", type)
                param("targetId", targetId)
            }.await()
            // This is set only after the delete request succeeds.
            conversationDeleteResult.value = type to targetId
        }
    }

    private fun deleteConversationFailed(exception: Exception) {
    }
}
