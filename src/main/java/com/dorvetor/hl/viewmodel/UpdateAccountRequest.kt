/*
 * Posts the username to the current host's account endpoint, then publishes the returned user to
 * accountResult and caches it; a failing await skips both.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Post
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.UseInfo
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiHostManager

internal suspend fun CoroutineScope.updateAccountRequest(viewModel: MineViewModel, username: String) {
	val res = Post<UseInfo>(ApiHostManager.currentHost + "/api" + "/user/account") {
		param("username", username)
	}.await()
	viewModel.accountResult.value = res
	UserCache.getInstance().setUser(res)
}
