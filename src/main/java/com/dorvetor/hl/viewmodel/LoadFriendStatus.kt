/*
 * Checks whether toUid appears in the first page of friends and posts the answer to friendStatus.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactPageData
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

/**
 * 加载好友状态。
 */
internal suspend fun CoroutineScope.loadFriendStatus(viewModel: ChatViewModel, toUid: Long) {
    val host = ApiHostManager.getCurrentHost()
    val url = "${host}/api" + "/huiliao/friends"
    val resp = Get<ContactPageData<ContactFriend>>(url) {
        param("page", 1)
        param("limit", 20)
        param("keyword", toUid.toString())
    }
    val body = resp.await()
    // Requires an exact friendUid match among the returned entries; entries beyond the first 20
    // are never checked.
    viewModel.friendStatus.postValue(body.list.any { it.friendUid == toUid })
}
