/*
 * Loads the contacts screen's friend list, pending friend requests and contact search results from
 * the current API host and exposes them as LiveData. The request actions (apply, pass, refuse,
 * join group) report their outcome through callbacks instead. Every network call goes through the
 * base class's launch, together with a lambda that either posts null or reports false. Passing a
 * request reloads both the friend list and the apply list, while refusing one reloads only the
 * apply list. A zero or negative id reports failure at once and sends no request.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.ContactApplyItem
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactPageData
import com.dorvetor.hl.data.ContactSearchResult
import com.dorvetor.hl.data.FriendApplyResult
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager
import androidx.lifecycle.MutableLiveData

class ContactPageViewModel : BaseViewModel() {
    /**
     * Declared with a non-null element type, but the lambda handed to launch in fetchFriends posts
     * null here, so observers should handle null.
     */
    val friends = MutableLiveData<List<ContactFriend>>()
    val searchResult = MutableLiveData<ContactSearchResult>()
    val applyItems = MutableLiveData<List<ContactApplyItem>?>()

    fun fetchFriends(keyword: String = "") {
        launch(false, { friends.postValue(null) }) {
            val data = Get<ContactPageData<ContactFriend>>("${ApiHostManager.currentHost}/api/huiliao/friends") {
                // Page is fixed at 1, so only the first 200 (or 100 when searching) friends are
                // ever loaded.
                param("page", 1)
                // Without a keyword the whole list is loaded in one larger page
                param("limit", if (keyword.isBlank()) 200 else 100)
                if (!keyword.isBlank()) {
                    param("keyword", keyword.trim())
                }
            }.await()
            friends.postValue(data.list)
        }
    }

    fun fetchApplyList() {
        launch(false, { applyItems.postValue(null) }) {
            applyItems.postValue(
                Get<List<ContactApplyItem>>("${ApiHostManager.currentHost}/api/huiliao/friends/apply-list").await()
            )
        }
    }

    /**
     * directAdded is true only when the response body is non-null and its flag is true, so a null
     * body still counts as success with directAdded false.
     */
    fun applyFriend(uid: Long, onResult: (success: Boolean, directAdded: Boolean) -> Unit) {
        if (uid <= 0L) {
            onResult(false, false)
            return
        }
        launch(false, { onResult(false, false) }) {
            val result = Post<FriendApplyResult?>("${ApiHostManager.currentHost}/api/huiliao/friends/apply") {
                param("friend_uid", uid)
            }.await()
            onResult(true, result?.directAdded == true)
        }
    }

    fun passApply(recordId: Long, onResult: (Boolean) -> Unit = {}) {
        if (recordId <= 0L) {
            onResult(false)
            return
        }
        launch(false, { onResult(false) }) {
            Post<String?>("${ApiHostManager.currentHost}/api/huiliao/friends/apply/pass") {
                param("record_id", recordId)
            }.await()
            onResult(true)
            // Reloads the unfiltered friend list (default empty keyword) and then the apply list.
            fetchFriends()
            fetchApplyList()
        }
    }

    fun refuseApply(recordId: Long, onResult: (Boolean) -> Unit = {}) {
        if (recordId <= 0L) {
            onResult(false)
            return
        }
        launch(false, { onResult(false) }) {
            Post<String?>("${ApiHostManager.currentHost}/api/huiliao/friends/apply/refuse") {
                param("record_id", recordId)
            }.await()
            onResult(true)
            // Only the apply list is reloaded here; the friend list is left as it is.
            fetchApplyList()
        }
    }

    fun joinGroup(groupId: Long, onResult: (Boolean) -> Unit = {}) {
        if (groupId <= 0L) {
            onResult(false)
            return
        }
        launch(false, { onResult(false) }) {
            // The group id is part of the path rather than a param, and the response body is
            // ignored.
            Post<String?>("${ApiHostManager.currentHost}/api/huiliao/groups/$groupId/join").await()
            onResult(true)
        }
    }

    /**
     * The two-parameter lambda selects the (Boolean, Boolean) overload, so this call does not
     * recurse; the directAdded flag is dropped.
     */
    fun applyFriend(uid: Long, onResult: (Boolean) -> Unit = {}) {
        applyFriend(uid) { success, _ -> onResult(success) }
    }

    fun searchContacts(keyword: String) {
        // A blank keyword posts an empty ContactSearchResult without sending a request, so
        // observers get an empty result rather than null.
        if (keyword.isBlank()) {
            searchResult.postValue(ContactSearchResult())
            return
        }
        // This is the only call that passes true as launch's first argument.
        launch(true, { searchResult.postValue(null) }) {
            searchResult.postValue(
                Get<ContactSearchResult>("${ApiHostManager.currentHost}/api/huiliao/friends/search") {
                    param("keyword", keyword.trim())
                }.await()
            )
        }
    }
}
