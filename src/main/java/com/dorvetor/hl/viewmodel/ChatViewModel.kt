/*
 * Runs the chat screen's server calls for private chat, blocking, friendship, reports, message
 * history, share contacts, the IM token and group muting. Each method builds a URL from
 * ApiHostManager.baseUrl() plus a path, sends a Get or Post with form params, and awaits it inside
 * a coroutine started by the base class's launch. Results go out either by posting to one of the
 * LiveData fields below or through a doAfter callback. Failures go to the handler lambda passed to
 * launch, which posts a fallback value or calls doAfter with false. setBlock chains into
 * fetchBlockState, so blockState is re-read from the server after each change.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import com.drake.net.Get
import com.drake.net.Post
import androidx.lifecycle.MutableLiveData
import com.dorvetor.hl.data.BlockState
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.FriendApplyResult
import com.dorvetor.hl.data.HuiliaoSettings
import com.dorvetor.hl.data.ImPrivateAllow
import com.dorvetor.hl.data.PrivateMessageItem
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager

class ChatViewModel : BaseViewModel() {
    /**
     * Both fields are written by fetchAllow; on failure the error text is posted and privateAllow
     * is set to null, so observers see null together with a message.
     */
    val privateAllow = MutableLiveData<ImPrivateAllow?>()
    val privateAllowError = MutableLiveData<String?>()
    /**
     * Holds the ImPrivateAllow returned by trackSend, and sendQuotaError receives text only when
     * that call fails.
     */
    val sendQuotaUpdate = MutableLiveData<ImPrivateAllow?>()
    val sendQuotaError = MutableLiveData<String?>()
    val imTokenData = MutableLiveData<ImTokenData?>()
    /**
     * blockState is filled by fetchBlockState, while blockResult pairs the server's blocked flag
     * with the message chosen in setBlock.
     */
    val blockState = MutableLiveData<Boolean>()
    val blockResult = MutableLiveData<Pair<Boolean, String>>()
    val historyMessages = MutableLiveData<List<PrivateMessageItem>?>()
    val friendStatus = MutableLiveData<Boolean>()
    val huiliaoSettings = MutableLiveData<HuiliaoSettings?>()
    val shareContacts = MutableLiveData<List<ContactFriend>?>()

    fun markPrivateConversationRead(
        toUid: Long,
        doAfter: (Boolean) -> Unit = { }
    ) {
        // A non-positive id returns without calling doAfter at all, unlike applyFriend and
        // deleteFriend, which report false.
        if (toUid <= 0L) return
        // The second argument to launch runs with the thrown error, so doAfter(false) covers
        // request and parse failures; doAfter(true) runs only after await returns.
        launch(false, { doAfter(false) }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/private/read") {
                param("toUid", toUid)
            }.await()
            doAfter(true)
        }
    }

    fun setBlock(toUid: Long, block: Boolean) {
        launch(false) {
            val result = Post<BlockState>(ApiHostManager.baseUrl() + "/api/social" + "/private/block") {
                param("toUid", toUid)
                param("block", block)
            }.await()
            // The message follows result.blocked from the server, not the requested block flag, so
            // a request with block=true that comes back blocked=false shows the removal text.
            blockResult.postValue(result.blocked to if (result.blocked) "已加入黑名单" else "已移出黑名单")
            // Runs only after the post succeeds, refreshing blockState from the server.
            fetchBlockState(toUid)
        }
    }

    fun fetchBlockState(toUid: Long) {
        launch(false) {
            val state = Get<BlockState>(ApiHostManager.baseUrl() + "/api/social" + "/private/block/state") {
                param("toUid", toUid)
            }.await()
            blockState.postValue(state.blocked)
        }
    }

    suspend fun uploadChatImage(context: Context, uri: Uri): String {
        // There is no launch here, so the caller needs a coroutine and any exception from upload
        // propagates to it.
        return ChatImageUploader.upload(context, uri)
    }

    fun setPrivateMute(toUid: Long, muted: Boolean, doAfter: (Boolean) -> Unit = { }) {
        launch(false, { doAfter(false) }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/private/mute") {
                param("toUid", toUid)
                param("muted", muted)
            }.await()
            doAfter(true)
        }
    }

    fun reportPrivate(toUid: Long, reason: String, doAfter: (Boolean) -> Unit) {
        launch(false, { doAfter(false) }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/private/report") {
                param("toUid", toUid)
                param("reason", reason)
            }.await()
            doAfter(true)
        }
    }

    fun fetchFriendStatus(toUid: Long) {
        // Invalid ids and request failures both post false, so observers cannot tell "not a
        // friend" apart from an error.
        if (toUid <= 0L) {
            friendStatus.postValue(false)
            return
        }
        launch(false, { friendStatus.postValue(false) }) {
            val status = Get<Boolean>(ApiHostManager.baseUrl() + "/api/social" + "/friend/status") {
                param("toUid", toUid)
            }.await()
            friendStatus.postValue(status)
        }
    }

    fun applyFriend(toUid: Long, doAfter: (Boolean) -> Unit = { }) {
        if (toUid <= 0L) {
            doAfter(false)
            return
        }
        launch(false, { doAfter(false) }) {
            // The FriendApplyResult body is awaited but discarded; only success or failure reaches
            // doAfter.
            Post<FriendApplyResult>(ApiHostManager.baseUrl() + "/api/social" + "/friend/apply") {
                param("toUid", toUid)
            }.await()
            doAfter(true)
        }
    }

    fun deleteFriend(toUid: Long, doAfter: (Boolean, String) -> Unit = { _, _ -> }) {
        if (toUid <= 0L) {
            doAfter(false, "")
            return
        }
        // On failure doAfter gets the error message, or an empty string when the message is null.
        launch(false, { doAfter(false, it.message ?: "") }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/friend/delete") {
                param("toUid", toUid)
            }.await()
            doAfter(true, "")
        }
    }

    fun reportUser(targetUid: Long, sceneId: Long = 0L, reason: String, doAfter: (Boolean) -> Unit) {
        launch(false, { doAfter(false) }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/user/report") {
                param("sceneType", 1)
                // A non-positive sceneId falls back to targetUid: reportUser(42, reason = r) sends
                // sceneId=42, while reportUser(42, 7, r) sends 7. sceneType is always 1.
                param("sceneId", sceneId.takeIf { it > 0L } ?: targetUid)
                param("targetUid", targetUid)
                param("reason", reason)
            }.await()
            doAfter(true)
        }
    }

    fun fetchHistory(toUid: Long, limit: Int = 100) {
        // A failure posts an empty list rather than null, so an error looks the same as a
        // conversation with no messages.
        launch(false, { historyMessages.postValue(emptyList<PrivateMessageItem>()) }) {
            val list = Get<List<PrivateMessageItem>>(ApiHostManager.baseUrl() + "/api/social" + "/private/messages") {
                param("toUid", toUid)
                param("limit", limit)
            }.await()
            historyMessages.postValue(list)
        }
    }

    fun fetchShareContacts(keyword: String = "") {
        launch(false, { shareContacts.postValue(emptyList<ContactFriend>()) }) {
            val contacts = Get<List<ContactFriend>>(ApiHostManager.baseUrl() + "/api/social" + "/share/contacts") {
                // The default empty keyword is still sent as a parameter.
                param("keyword", keyword)
            }.await()
            shareContacts.postValue(contacts)
        }
    }

    fun fetchAllow(toUid: Long) {
        AuthDebugLog.log("private_allow.fetch_start", "toUid=$toUid")
        launch(
            false,
            { error ->
                val message = error.message ?: "私聊权限获取失败"
                // The start and error log entries both carry toUid, so they can be matched up for
                // one fetch.
                AuthDebugLog.log("private_allow.fetch_error", "toUid=$toUid, error=$message", error = error)
                privateAllowError.postValue(message)
                privateAllow.postValue(null)
            }
        ) {
            val allow = Get<ImPrivateAllow>(ApiHostManager.baseUrl() + "/api/social" + "/private/allow") {
                param("toUid", toUid)
            }.await()
            privateAllow.postValue(allow)
        }
    }

    fun trackSend(toUid: Long, kind: String = "", content: String = "") {
        launch(
            false,
            { error ->
                sendQuotaError.postValue(error.message ?: "发送失败")
            }
        ) {
            val update = Post<ImPrivateAllow>(ApiHostManager.baseUrl() + "/api/social" + "/private/send") {
                param("toUid", toUid)
                param("kind", kind)
                // Blank content, whether empty or whitespace only, is left out, while kind is
                // always sent even when empty.
                if (content.isNotBlank()) param("content", content)
            }.await()
            sendQuotaUpdate.postValue(update)
        }
    }

    fun fetchImToken() {
        // Posts null on failure, so observers must treat null as "no token".
        launch(false, { imTokenData.postValue(null) }) {
            imTokenData.postValue(Get<ImTokenData>(ApiHostManager.baseUrl() + "/api" + "/im/gettoken").await())
        }
    }

    fun fetchHuiliaoSettings() {
        // On failure a default-constructed HuiliaoSettings is posted, so this method never posts
        // null.
        launch(false, { huiliaoSettings.postValue(HuiliaoSettings()) }) {
            huiliaoSettings.postValue(Get<HuiliaoSettings>(ApiHostManager.baseUrl() + "/api" + "/huiliao/settings").await())
        }
    }

    fun setGroupMemberMute(
        groupId: Long,
        targetUid: Long,
        duration: Long,
        doAfter: (Boolean, String) -> Unit
    ) {
        // doAfter receives true with an empty string on success, or false with the error message,
        // or an empty string if there is none.
        launch(false, { doAfter(false, it.message ?: "") }) {
            Post<String>(ApiHostManager.baseUrl() + "/api/social" + "/group/member/mute") {
                param("groupId", groupId)
                param("targetUid", targetUid)
                param("duration", duration)
            }.await()
            doAfter(true, "")
        }
    }
}
