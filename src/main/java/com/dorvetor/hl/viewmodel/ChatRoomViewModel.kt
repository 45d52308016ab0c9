/*
 * Holds a chat room's group state in LiveData and runs each group operation as a coroutine through
 * the base class's launch, whose second argument handles a failure. Fetch methods feed one of four
 * holders, and their failure handlers reset that holder to null or an empty list, so observers see
 * cleared data rather than stale data. Action methods report through a callback instead: true with
 * a message on success, and false with the exception's message when the coroutine fails. The calls
 * don't depend on one another and can be made in any order.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.GroupAnnouncement
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.TextCheckResult
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ActionCallback
import unnamed.ApiHostManager
import unnamed.BinaryFunction

class ChatRoomViewModel : BaseViewModel() {

    /**
     * Each private holder is exposed through a getter that returns the same MutableLiveData
     * object, so outside code can also post values to it.
     */
    private val groupDetailData = MutableLiveData<ImGroup?>()
    val groupDetail: MutableLiveData<ImGroup?>
        get() = groupDetailData

    private val membersData = MutableLiveData<List<ImGroupMember>>()
    val members: MutableLiveData<List<ImGroupMember>>
        get() = membersData

    private val groupAnnouncementsData = MutableLiveData<List<GroupAnnouncement>>()
    val groupAnnouncements: MutableLiveData<List<GroupAnnouncement>>
        get() = groupAnnouncementsData

    private val shareContactsData = MutableLiveData<List<ContactFriend>>()
    val shareContacts: MutableLiveData<List<ContactFriend>>
        get() = shareContactsData

    fun fetchGroupDetail(groupId: Long) {
        launch(false, { groupDetailData.value = null }) {
            // Writing through the public getter sets groupDetailData, since both names refer to
            // one object; await suspends until the response is parsed into ImGroup?.
            groupDetail.value =
                Get<ImGroup?>("${ApiHostManager.currentHost}/api/social/groups/$groupId").await()
        }
    }

    /**
     * The defaults ask for the first page of 50 members.
     */
    fun fetchMembers(groupId: Long, page: Int = 1, size: Int = 50) {
        launch(false, { membersData.value = emptyList() }) {
            FetchMembersSuspend(groupId, this@ChatRoomViewModel, page, size).run(this)
        }
    }

    fun updateGroupInfo(
        groupId: Long,
        name: String? = null,
        notice: String? = null,
        callback: (Boolean, String) -> Unit
    ) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            // Only the fields given are sent, so an announcement edit keeps the name.
            UpdateGroupInfoRunner(groupId, name, notice, callback).run(this)
        }
    }

    /**
     * The page size defaults to 20, smaller than the 50 used for members.
     */
    fun fetchGroupAnnouncements(groupId: Long, page: Int = 1, size: Int = 20) {
        launch(false, { groupAnnouncementsData.value = emptyList() }) {
            fetchGroupAnnouncements(this, groupId, page, size)
        }
    }

    fun reportGroup(groupId: Long, reason: String, callback: (Boolean) -> Unit) {
        launch(false, { callback(false) }) {
            reportGroup(groupId, callback, reason)
        }
    }

    fun joinGroup(groupId: Long, callback: (Boolean) -> Unit = {}) {
        launch(false, { callback(false) }) {
            // The ActionCallback only reports true, so false can come only from the failure
            // handler; quitGroup below follows the same pattern.
            JoinGroupLambda(groupId, ActionCallback { callback(true) }).invoke(this)
        }
    }

    fun quitGroup(groupId: Long, callback: (Boolean) -> Unit = {}) {
        launch(false, { callback(false) }) {
            QuitGroupLambda(groupId, ActionCallback { callback(true) }).invoke(this)
        }
    }

    fun recallGroupMessage(
        groupId: Long,
        senderUid: Long,
        messageUid: String,
        sentTime: Long,
        callback: (Boolean, String) -> Unit
    ) {
        // A failure without a message falls back to this fixed text, whereas the other actions
        // pass an empty string.
        launch(false, { e -> callback(false, e.message ?: "撤回失败") }) {
            // BinaryFunction hands over untyped values, which are cast to Boolean and String here;
            // a value of another type would throw ClassCastException.
            RecallGroupMessageLambda(groupId, BinaryFunction { ok, msg -> callback(ok as Boolean, msg as String) }, senderUid, messageUid, sentTime)
                .invoke(this)
        }
    }

    fun removeGroupMember(groupId: Long, userId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            removeGroupMember(groupId, userId, callback)
        }
    }

    fun inviteGroupMember(
        groupId: Long,
        userId: Long,
        callback: (Boolean, String) -> Unit,
    ) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            InviteGroupMemberSuspend(groupId, callback, userId).run(this)
        }
    }

    fun setGroupMemberRole(groupId: Long, userId: Long, role: String, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            setGroupMemberRole(groupId, callback, userId, role)
        }
    }

    /**
     * mutedUntil (epoch seconds, 0 lifts the mute) is passed through unchanged, with no range check here.
     */
    fun setGroupMemberMute(groupId: Long, userId: Long, mutedUntil: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            setGroupMemberMute(groupId, callback, userId, mutedUntil)
        }
    }

    fun setGroupAllMute(groupId: Long, enable: Boolean, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            setGroupAllMute(groupId, callback, enable)
        }
    }

    fun transferGroupOwner(groupId: Long, toUserId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            transferGroupOwner(groupId, callback, toUserId)
        }
    }

    fun dismissGroup(groupId: Long, callback: (Boolean, String) -> Unit) {
        launch(false, { e -> callback(false, e.message.orEmpty()) }) {
            // The message from dismissGroup may be null, so orEmpty turns null into an empty
            // string to keep the callback's String non-null.
            dismissGroup(groupId) { ok, msg -> callback(ok, msg.orEmpty()) }
        }
    }

    /**
     * An empty keyword is the default, and it is passed to the helper unchanged.
     */
    fun fetchShareContacts(keyword: String = "") {
        launch(false, { shareContactsData.value = emptyList() }) {
            FetchShareContactsSuspend(this@ChatRoomViewModel, keyword).run(this)
        }
    }

    fun checkText(
        groupId: Long,
        text: String,
        callback: (Boolean, String) -> Unit,
    ) {
        // Text that is empty or only whitespace is approved at once, with no request sent.
        if (text.isBlank()) {
            callback(true, "")
            return
        }
        // If the check itself fails, the text is treated as allowed.
        launch(false, { callback(true, "") }) {
            // The text and the group id go as query parameters to the current host.
            val res = Get<TextCheckResult>("${ApiHostManager.currentHost}/api/social/groups/check-text") {
                param("text", text)
                param("group_id", groupId)
            }.await()
            // Only ok equal to 1 counts as allowed; for example, ok = 0 reports false together
            // with the server's reason.
            callback(res.ok == 1, res.reason)
        }
    }

    /**
     * Unlike the other methods, this one is not wrapped in launch, so it runs in the caller's
     * coroutine and a null result is returned unchanged.
     */
    suspend fun uploadChatImage(context: Context, uri: Uri): String? {
        return ChatImageUploader.upload(context, uri)
    }
}
