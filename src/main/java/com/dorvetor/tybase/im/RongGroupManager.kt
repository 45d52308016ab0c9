/*
 * Keeps the IM listeners and the sender identity in one singleton and wraps the IM client's
 * history, clear and send calls. Incoming messages go through dispatchIncomingMessage to the
 * private or group listener, each a single replaceable slot, and then to every added listener.
 * Each send path builds its Message through obtain, which stamps the user from setCurrentUser onto
 * content that has no user info, and reports through one SendCallback.
 */
package com.dorvetor.tybase.im

import android.net.Uri
import android.util.Log

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 融云 IM 单聊与群聊管理器（单例）
 *
 * 收到的消息由 RongChatRoomManager 的全局监听交给 dispatchIncomingMessage，再分发给当前单聊页、
 * 当前群聊页和其余监听（会话列表、通知）；发送时附上当前用户信息，结果与进度回调在主线程。
 */
object RongGroupManager {

    private const val TAG = "RongGroup"

    /**
     * Single slot: registering replaces the previous listener, so a page that passes null when it
     * leaves also clears a listener a newer page has set.
     */
    private var privateListener: ((Message) -> Any?)? = null
    private var groupListener: ((Message) -> Any?)? = null
    /**
     * Copy-on-write set: dispatch iterates a snapshot, so a listener may add or remove listeners
     * while it is called, and adding an equal listener twice keeps one entry.
     */
    private val messageListeners = CopyOnWriteArraySet<(Message) -> Any?>()
    private var currentUser: UserInfo? = null

    /** 分发一条收到的消息 */
    fun dispatchIncomingMessage(message: Message) {
        // Private messages go to the private slot and group messages to the group slot before the
        // added listeners; other conversation types reach only the added listeners, and listener
        // return values are ignored.
        when (message.conversationType) {
            Conversation.ConversationType.PRIVATE -> privateListener?.invoke(message)
            Conversation.ConversationType.GROUP -> groupListener?.invoke(message)
            else -> Unit
        }
        messageListeners.forEach { it.invoke(message) }
    }

    /** 当前单聊页的消息监听，null 为注销 */
    fun registerPrivateMessageListener(listener: ((Message) -> Any?)?) {
        privateListener = listener
    }

    /** 当前群聊页的消息监听，null 为注销 */
    fun registerGroupMessageListener(listener: ((Message) -> Any?)?) {
        groupListener = listener
    }

    /** 其余监听（会话列表、消息通知）收到每一条单聊与群聊消息 */
    fun addMessageListener(listener: (Message) -> Any?) {
        messageListeners.add(listener)
    }

    fun removeMessageListener(listener: (Message) -> Any?) {
        messageListeners.remove(listener)
    }

    /** 设置发送消息携带的用户信息 */
    fun setCurrentUser(userId: String, name: String, avatarUrl: String) {
        // A blank avatar URL gives a null portrait, e.g. "  " stores no Uri instead of parsing an
        // empty one.
        currentUser = UserInfo(userId, name, if (avatarUrl.isNotBlank()) Uri.parse(avatarUrl) else null)
    }

    /** 加载历史消息，按时间从旧到新；anchor 为 0 时从最新一条开始 */
    fun loadHistory(
        type: Conversation.ConversationType,
        targetId: String,
        anchor: Long,
        count: Int,
        callback: (List<Message>) -> Any?
    ) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, anchor.toInt(), count,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(list: List<Message>?) {
                    // The SDK's list is reversed before the callback gets it, and a null list
                    // becomes an empty one.
                    callback(list.orEmpty().reversed())
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    Log.w(TAG, "loadHistory error: $type $targetId $e")
                    // Errors are only logged and still call back with an empty list, so callers
                    // see the same result as having no history.
                    callback(emptyList())
                }
            })
    }

    /** 清空本地聊天记录 */
    fun clearLocalHistory(type: Conversation.ConversationType, targetId: String) {
        RongIMClient.getInstance().clearMessages(type, targetId, null)
    }

    fun sendPrivateContent(targetId: String, content: MessageContent, callback: (Boolean) -> Any?) {
        send(Conversation.ConversationType.PRIVATE, targetId, content, null, callback)
    }

    fun sendPrivateMedia(targetId: String, content: MessageContent, progress: ((Int) -> Any?)?, callback: (Boolean) -> Any?) {
        sendMedia(Conversation.ConversationType.PRIVATE, targetId, content, progress, callback)
    }

    fun sendGroupContent(groupId: String, content: MessageContent, callback: (Boolean) -> Any?) {
        send(Conversation.ConversationType.GROUP, groupId, content, null, callback)
    }

    fun sendGroupMedia(groupId: String, content: MessageContent, progress: ((Int) -> Any?)?, callback: (Boolean) -> Any?) {
        sendMedia(Conversation.ConversationType.GROUP, groupId, content, progress, callback)
    }

    /** 发送文本；extra 携带引用回复，mentionedUserIds / mentionAll 为群聊 @ */
    fun sendText(
        type: Conversation.ConversationType,
        targetId: String,
        text: String,
        extra: String? = null,
        mentionedUserIds: List<String> = emptyList(),
        mentionAll: Boolean = false,
        callback: (Boolean) -> Any?
    ) {
        val message = TextMessage.obtain(text)
        message.extra = extra
        // The @ info is attached only when there is an @; mentionAll decides the type but the ids
        // are still passed, e.g. ids ["u1"] without mentionAll gives PART with ["u1"].
        if (mentionAll || mentionedUserIds.isNotEmpty()) {
            message.mentionedInfo = MentionedInfo(
                if (mentionAll) MentionedInfo.MentionedType.ALL else MentionedInfo.MentionedType.PART,
                mentionedUserIds
            )
        }
        send(type, targetId, message, null, callback)
    }

    private fun send(
        type: Conversation.ConversationType,
        targetId: String,
        content: MessageContent,
        progress: ((Int) -> Any?)?,
        callback: (Boolean) -> Any?
    ) {
        // Plain sends share SendCallback with media sends but pass a null progress, so onProgress
        // does nothing for them.
        RongIMClient.getInstance().sendMessage(obtain(type, targetId, content), null, null, SendCallback(progress, callback))
    }

    private fun sendMedia(
        type: Conversation.ConversationType,
        targetId: String,
        content: MessageContent,
        progress: ((Int) -> Any?)?,
        callback: (Boolean) -> Any?
    ) {
        RongIMClient.getInstance().sendMediaMessage(obtain(type, targetId, content), null, null, SendCallback(progress, callback))
    }

    private fun obtain(type: Conversation.ConversationType, targetId: String, content: MessageContent): Message {
        // Content that already carries user info keeps it; otherwise the stored user is copied
        // with a blank id replaced by RongChatRoomManager.currentUserId, and stays null before
        // setCurrentUser has run. The caller's content object is changed in place.
        if (content.userInfo == null) {
            content.userInfo = currentUser?.let { user ->
                UserInfo(user.userId.ifBlank { RongChatRoomManager.currentUserId }, user.name, user.portraitUri)
            }
        }
        return Message.obtain(targetId, type, content)
    }

    private class SendCallback(
        val progress: ((Int) -> Any?)?,
        val callback: (Boolean) -> Any?
    ) : IRongCallback.ISendMediaMessageCallback {
        /**
         * Nothing is reported on attach; the caller hears only progress and the final true or
         * false.
         */
        override fun onAttached(message: Message?) {}

        override fun onProgress(message: Message?, percent: Int) {
            progress?.invoke(percent)
        }

        override fun onSuccess(message: Message?) {
            callback(true)
        }

        override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
            Log.e(TAG, "send error: $errorCode, type=${message?.conversationType}, target=${message?.targetId}")
            callback(false)
        }
    }
}
