/*
 * Posts an edited nickname and intro to the user edit endpoint. Once the call completes without
 * throwing, it sets the view model's editResult to true.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.StringUtils

internal suspend fun CoroutineScope.editUserInfoLambda(
    viewModel: MineViewModel,
    nickname: String?,
    intro: String?
) {
    val path = BuilderAppender.concat(ApiHostManager.currentHost, "/api", "/user/edit")
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postUserInfo(path, block = { context ->
            applyUserInfoParams(nickname, intro, context)
        })
    }).await()
    // The returned string is not inspected, so a null from a converter error still counts as
    // success.
    viewModel.editResult.value = true
}
private fun applyUserInfoParams(nickname: String?, intro: String?, context: BodyRequest) {
    // Null or blank fields are left out; for example, nickname "  " with intro "hi" sends only
    // intro.
    if (nickname != null && !StringUtils.isBlank(nickname)) {
        context.param("nickname", nickname)
    }
    if (intro != null && !StringUtils.isBlank(intro)) {
        context.param("intro", intro)
    }
}
