/*
 * Asks the update endpoint for UpdateInfo about the given app build and publishes the result to
 * the view model's updateInfo.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import com.drake.net.request.UrlRequest
import com.dorvetor.tybase.model.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender

internal suspend fun CoroutineScope.checkUpdateLambda(
    viewModel: MineViewModel,
    channel: String,
    version: String,
    versionCode: Int,
    packageName: String
) {
    val path = BuilderAppender.concat(ApiHostManager.currentHost, "/api", "/app/update")
    // Passing SupervisorJob() makes it the parent of this async, so the request is not a child of
    // the caller's scope job. Await still suspends until the request finishes.
    val info = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        requestUpdateInfo(path, block = { context ->
            applyUpdateParams(channel, version, versionCode, packageName, context)
        })
    }).await() as UpdateInfo
    // This line is reached only if the request and the UpdateInfo cast succeed; a null result
    // throws at the cast instead.
    viewModel.updateInfo.value = info
}
private fun applyUpdateParams(channel: String,
                              version: String,
                              versionCode: Int,
                              packageName: String,
                              context: UrlRequest) {
    context.param("channel", channel)
    context.param("version", version)
    context.param("version_code", versionCode)
    context.param("package_name", packageName)
}
