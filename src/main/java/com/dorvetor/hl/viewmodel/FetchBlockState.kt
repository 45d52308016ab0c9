/*
 * Fetches block states for several user ids from a given path, giving the callback the map, or
 * null on failure.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

/** 批量拉取拉黑状态 */
internal suspend fun fetchBlockState(path: String, uids: LongArray?, onResult: (Map<String, Boolean>?) -> Unit) {
    try {
        val res = coroutineScope {
            Get<Map<String, Boolean>>(path) {
                // An array of 1 and 2 is sent as "1,2"; null uids sends no parameter.
                uids?.let { param("uids", it.joinToString(",")) }
            }.await()
        }
        onResult(res)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a null result.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        onResult(null)
    }
}
