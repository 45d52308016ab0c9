/*
 * Fetches one group's details, wrapping Get in coroutineScope so the suspend call has the scope
 * Get requires.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.dorvetor.hl.data.ImGroup
import kotlinx.coroutines.coroutineScope
import unnamed.ApiHostManager

suspend fun ChatRoomViewModel.fetchGroupDetail(groupId: Long): ImGroup = coroutineScope {
    Get<ImGroup>("${ApiHostManager.getBaseUrl()}/api/social/groups/$groupId").await()
}
