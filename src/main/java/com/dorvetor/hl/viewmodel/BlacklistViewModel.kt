/*
 * Loads the blacklist and removes users from it via HTTP calls run inside launch, posting outcomes
 * to two LiveData fields; removeResult carries the removed uid on success or null on failure.
 */
package com.dorvetor.hl.viewmodel

import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.ImBlacklistItem
import com.dorvetor.hl.data.PageData
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager
import androidx.lifecycle.MutableLiveData

/**
 * 黑名单 ViewModel：拉取黑名单列表、移除黑名单。
 */
class BlacklistViewModel : BaseViewModel() {

    /** 黑名单列表 */
    val blacklist = MutableLiveData<List<ImBlacklistItem>>()
    /** 移除黑名单结果 */
    val removeResult = MutableLiveData<Long?>()

    /**
     * 拉取黑名单，失败时置空列表。
     */
    fun fetchBlacklist(page: Int = 1, limit: Int = 100) {
        launch(false, {
            // 拉取黑名单失败时：列表置空
            blacklist.postValue(emptyList())
        }) {
            // The host is read on every call, so a host switch applies to the next request.
            val url = ApiHostManager.currentHost + "/api/huiliao" + "/blacklist"
            val res = Get<PageData<ImBlacklistItem>>(url) {
                param("page", page)
                param("limit", limit)
            }.await()
            blacklist.postValue(res.list)
        }
    }

    /**
     * 将指定用户从黑名单移除，成功后通过 [removeResult] 回调。
     */
    fun removeBlacklist(targetUid: Long) {
        // Non-positive uids return early: no request is sent and removeResult is not posted, so
        // observers get no reply.
        if (targetUid <= 0L) return
        launch(false, {
            // 移除黑名单失败时：result 置 null
            removeResult.postValue(null)
        }) {
            val url = ApiHostManager.currentHost + "/api/huiliao" + "/blacklist/remove"
            Post<String>(url) {
                param("target_uid", targetUid)
            }.await()
            // Posted only after await returns without throwing; the String body is ignored.
            removeResult.postValue(targetUid)
        }
    }
}
