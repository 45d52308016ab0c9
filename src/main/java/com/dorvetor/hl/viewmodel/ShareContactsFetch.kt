/*
 * Joins the current host with the friends path, loads the first page through getShareContacts on
 * the IO dispatcher, and posts that page's list to shareContacts.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.StringUtils

// Loads the contacts that can be shared to; a blank keyword fetches a larger unfiltered page.
internal suspend fun ChatViewModel.fetchShareContacts(scope: CoroutineScope, keyword: String) {
    val url = BuilderAppender.joinUrl(
        ApiHostManager.instance.getCurrentHost(),
        "/api",
        "/huiliao/friends",
    )
    val resp = NetDeferred(
        scope.async(Dispatchers.IO + SupervisorJob()) {
            getShareContacts(url, null) {
                param("page", 1)
                // A keyword that StringUtils counts as blank gets limit 300 and no keyword;
                // otherwise the limit is 100 and the trimmed keyword is sent.
                param("limit", if (StringUtils.isBlank(keyword)) 300 else 100)
                if (!StringUtils.isBlank(keyword)) {
                    param("keyword", StringUtils.trim(keyword).toString())
                }
            }
        }
    ).await()
    // When conversion fails, getShareContacts returns null and the !! throws here, so nothing is
    // posted.
    shareContacts.postValue(resp!!.list)
}
