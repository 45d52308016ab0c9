/*
 * Loads one page of a group's announcements and publishes that page's list through the view
 * model's groupAnnouncements LiveData.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.GroupAnnouncement
import com.dorvetor.hl.data.PageData
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

suspend fun ChatRoomViewModel.fetchGroupAnnouncements(scope: CoroutineScope, groupId: Long, page: Int, limit: Int) {
    val result = scope.Get<PageData<GroupAnnouncement>>("${ApiHostManager.getBaseUrl()}/api/social/groups/$groupId/announcements") {
        param("page", page)
        param("limit", limit)
    }.await()
    // postValue hands the list to the main thread, so this can run on a background dispatcher.
    groupAnnouncements.postValue(result.list)
}
