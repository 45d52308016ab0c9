package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.request.UrlRequest
import com.dorvetor.tybase.model.UpdateInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a GET to path and converts the body to the update info, as [getAboutConfig] does for the
 * config; block sets the request's params before the request interceptor runs.
 */
internal suspend fun CoroutineScope.requestUpdateInfo(
    path: String,
    tag: Any? = null,
    block: ((UrlRequest) -> Unit)? = null
): UpdateInfo? = Get<UpdateInfo>(path, tag) { block?.invoke(this) }.await()
