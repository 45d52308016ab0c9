package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.dorvetor.hl.data.TextCheckResult
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager

/**
 * Every call starts a request via launch with a failure handler. List fetches reset their list to
 * empty on failure, and the group detail resets to null, so observers never keep stale data.
 * Action methods report (success, message) through the callback.
 */
class ChatRoomViewModel : BaseViewModel() {

    private val groupDetailData = MutableLiveData<GroupDetailResponse?>()
    /**
     * The getter exposes the same MutableLiveData instance, so outside code can also set the
     * value.
     */
    val groupDetail: MutableLiveData<GroupDetailResponse?>
        get() = groupDetailData

    private val membersData = MutableLiveData<List<GroupMemberItem>>()
    val members: MutableLiveData<List<GroupMemberItem>>
        get() = membersData

    private val groupAnnouncementsData = MutableLiveData<List<GroupAnnouncementItem>>()
    val groupAnnouncements: MutableLiveData<List<GroupAnnouncementItem>>
        get() = groupAnnouncementsData

    private val shareContactsData = MutableLiveData<List<ShareContactItem>>()
    val shareContacts: MutableLiveData<List<ShareContactItem>>
        get() = shareContactsData

    fun fetchGroupDetail(groupId: Long) {
        launch(false, { groupDetailData.value = null }) {
            groupDetail.value =
                Get<GroupDetailResponse?>("${ApiHostManager.currentHost}/api/social/groups/$groupId").await()
        }
    }

    /**
     * Each call replaces the list with the returned page rather than appending, so only one page
     * is ever held.
     */
    fun fetchMembers(groupId: Long, page: Int = 1, size: Int = 50) {
        launch(false, { membersData.value = emptyList() }) {
            members.value = Api.getGroupMembers(groupId, page, size).await().list
        }
    }

    fun updateGroupInfo(
        groupId: Long,
        name: String? = null,
        notice: String? = null,
        callback: (Boolean, String) -> Unit
    ) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            // A null name is sent as an empty string, but a null notice is passed through
            // unchanged.
            val retMsg = Api.updateGroup(groupId, name ?: "", notice).await().retMsg
            callback(true, retMsg.orEmpty())
        }
    }

    fun fetchGroupAnnouncements(groupId: Long, page: Int = 1, size: Int = 20) {
        launch(false, { groupAnnouncementsData.value = emptyList() }) {
            groupAnnouncements.value = Api.getGroupAnnouncements(groupId, page, size).await().list
        }
    }

    fun reportGroup(groupId: Long, reason: String, callback: (Boolean) -> Unit) {
        launch(false, { callback(false) }) {
            Api.reportGroup(groupId, reason).await()
            callback(true)
        }
    }

    fun joinGroup(groupId: Long, callback: (Boolean) -> Unit = {}) {
        launch(false, { callback(false) }) {
            Api.joinGroup(groupId).await()
            callback(true)
        }
    }

    fun quitGroup(groupId: Long, callback: (Boolean) -> Unit = {}) {
        launch(false, { callback(false) }) {
            Api.quitGroup(groupId).await()
            callback(true)
        }
    }

    fun recallGroupMessage(
        groupId: Long,
        seq: Long,
        operationId: String,
        originSeq: Long,
        callback: (Boolean, String) -> Unit
    ) {
        // This is the only action whose failure message falls back to fixed text when the error
        // has none. The others pass an empty string.
        launch(false, { e -> callback(false, e.message ?: "撤回失败") }) {
            Api.recallGroupMessage(groupId, seq, operationId, originSeq).await()
            callback(true, "")
        }
    }

    fun removeGroupMember(groupId: Long, userId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.removeGroupMember(groupId, userId).await()
            callback(true, "")
        }
    }

    fun inviteGroupMember(
        groupId: Long,
        userId: Long,
        callback: (Boolean, String) -> Unit,
    ) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.inviteGroupMember(groupId, userId).await()
            callback(true, "")
        }
    }

    fun setGroupMemberRole(groupId: Long, userId: Long, role: String, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.setGroupMemberRole(groupId, userId, role).await()
            callback(true, "")
        }
    }

    /**
     * durationSeconds is passed through unchanged, with no range check here.
     */
    fun setGroupMemberMute(groupId: Long, userId: Long, durationSeconds: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.setGroupMemberMute(groupId, userId, durationSeconds).await()
            callback(true, "")
        }
    }

    fun setGroupAllMute(groupId: Long, enable: Boolean, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.setGroupMute(groupId, enable).await()
            callback(true, "")
        }
    }

    fun transferGroupOwner(groupId: Long, toUserId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.transferGroupOwner(groupId, toUserId).await()
            callback(true, "")
        }
    }

    fun dismissGroup(groupId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            Api.dismissGroup(groupId).await()
            callback(true, "")
        }
    }

    /**
     * The empty default keyword leaves the search unfiltered on this side.
     */
    fun fetchShareContacts(keyword: String = "") {
        launch(false, { shareContactsData.value = emptyList() }) {
            val dtos = Api.getShareContacts(keyword).await().list
            shareContacts.value = dtos.map { ShareContactItem(it.userId, it.nickname, it.mobile, it.avatar) }
        }
    }

    fun checkText(
        groupId: Long,
        text: String,
        callback: (Boolean, String) -> Unit,
    ) {
        // Blank text skips the network call and counts as allowed, with an empty reason.
        if (text.isBlank()) {
            callback(true, "")
            return
        }
        // If the check itself fails, the text is treated as allowed.
        launch(false, { callback(true, "") }) {
            val res = Get<TextCheckResult>("${ApiHostManager.currentHost}/api/social/groups/check-text") {
                param("text", text)
                param("group_id", groupId)
            }.await()
            // Only ok == 1 allows the text. Any other value blocks it and passes the server's
            // reason to the caller.
            callback(res.ok == 1, res.reason)
        }
    }

    suspend fun uploadChatImage(context: Context, uri: Uri): String? {
        return ChatImageUploader.upload(context, uri)
    }
}
