/*
 * Fetches one page of discoverable groups for a category into groupPage and sends join requests
 * for a group, each through BaseViewModel's launch with its own error handler. A fetch failure
 * posts null to the same LiveData, while join results go to a caller-supplied callback instead.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.PageData
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager
import unnamed.BuilderAppender
import unnamed.NetRequestHelper
import androidx.lifecycle.MutableLiveData

class DiscoverGroupViewModel : BaseViewModel() {

    /**
     * Null means the last fetch failed, so observers must handle it as well as a page.
     */
    val groupPage = MutableLiveData<PageData<ImGroup>?>()

    private fun onFetchGroupsError(e: Exception) {
        groupPage.postValue(null)
    }

    private fun onJoinGroupError(callback: (Boolean) -> Unit, e: Exception) {
        callback(false)
    }

    fun fetchGroups(category: String, page: Int) {
        launch(false, ::onFetchGroupsError) {
            groupPage.postValue(
                Get<PageData<ImGroup>>(
                    NetRequestHelper.joinUrl(ApiHostManager.getCurrentHost(), "/api/social", "/groups/discover")
                ) {
                    param("category", category)
                    // The page number is sent as given, with no range check.
                    param("page", page)
                }
                    .await()
            )
        }
    }

    fun joinGroup(groupId: Long, onResult: (Boolean) -> Unit) {
        launch(false, { onJoinGroupError(onResult, it) }) {
            // For groupId 42, this appends "/", 42 and "/join" to the joined groups URL; the
            // response body is ignored.
            Post<String>(
                BuilderAppender.concat(
                    NetRequestHelper.joinUrl(ApiHostManager.getCurrentHost(), "/api/social", "/groups"),
                    "/", groupId, "/join"
                )
            )
                .await()
            // This runs only if await did not throw, so true reports success; failures reach
            // onJoinGroupError, which reports false.
            onResult(true)
        }
    }

}
