/*
 * Wraps the Rong IM SDK as a process-wide singleton that tracks one chat room at a time. A caller
 * sets the user, connects, then joins a room, which installs SDK callbacks that route every
 * incoming message into onMessageReceived. That method forwards all messages to RongGroupManager
 * and FlowEvent, then keeps only messages for the current room from other senders, removes
 * duplicates, converts text messages and passes them to messageListener. The room id, user fields,
 * connected flag and dedup set are shared across these calls. quitChatRoom clears the room, the
 * listener and the set, so setOnMessageListener has to be called again after re-joining.
 */
package com.dorvetor.tybase.im

import android.net.Uri
import android.util.Log

import com.dorvetor.tybase.model.ChatMessage
import com.dorvetor.tybase.model.ChatRole

import io.rong.imlib.IRongCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.chatroom.base.RongChatRoomClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

import java.util.LinkedHashSet
import java.util.Locale

import org.json.JSONObject

import androidx.annotation.Keep

/**
 * 融云 IM 聊天室管理器（单例）
 * 封装融云原生 SDK 调用
 *
 * 使用流程：
 * 1. connect(token) — 连接融云服务器
 * 2. joinChatRoom(roomId) — 加入聊天室
 * 3. setOnMessageListener { msg -> } — 注册消息回调
 * 4. sendTextMessage(roomId, content) — 发送消息
 * 5. quitChatRoom(roomId) / disconnect() — 释放资源
 */
object RongChatRoomManager {

    private const val TAG = "RongIM"

    /**
     * Set by joinChatRoom before the join result arrives and cleared by quitChatRoom;
     * onMessageReceived compares each message's targetId against it.
     */
    private var currentRoomId: String? = null
    /**
     * Only one listener is held at a time, and quitChatRoom sets it back to null.
     */
    private var messageListener: ((ChatMessage) -> Unit)? = null
    /**
     * Only invoked once registerGlobalMessageListener has installed the SDK status callback, which
     * happens on joinChatRoom.
     */
    private var connectionStatusListener: ((RongIMClient.ConnectionStatusListener.ConnectionStatus) -> Unit)? = null
    /**
     * Written from the connect callback; it becomes null again after a success or
     * RC_CONNECTION_EXIST.
     */
    @Volatile
    var lastConnectError: RongIMClient.ConnectionErrorCode? = null
        private set
    /**
     * Cached flag; isConnected overwrites it with the SDK's live status whenever that status can
     * be read.
     */
    private var connected: Boolean = false

    /** 当前用户信息 */
    var currentUserId: String = ""
        private set
    var currentUserName: String = ""
        private set
    private var currentUserAvatar: String = ""
    var currentUserRole: ChatRole = ChatRole.USER
        private set

    /** 最近收到的消息标识集合，用于消息去重 */
    private val recentMessageUids = LinkedHashSet<String>(64)
    /**
     * When an insert makes the set reach 201 entries, the oldest entry is dropped, bringing it
     * back to 200.
     */
    private const val DEDUP_CAPACITY = 200

    
    /** 设置当前用户信息 */
    fun setCurrentUser(userId: String, name: String, avatar: String = "", role: ChatRole = ChatRole.USER) {
        // A successful connect later replaces currentUserId with the uid the SDK returns. This id
        // is also used to drop the user's own echoed messages.
        currentUserId = userId
        currentUserName = name
        currentUserAvatar = avatar
        currentUserRole = role
    }

    /** 连接融云服务器 */
    fun connect(token: String, onResult: ((Boolean) -> Any?)? = null) {
        Log.d(TAG, "connect called, currentConnected=$connected")
        // The 10 is passed as the SDK's connection time limit argument.
        RongIMClient.connect(token, 10, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(uid: String?) {
                connected = true
                lastConnectError = null
                currentUserId = uid ?: ""
                onResult?.invoke(true)
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                // An existing connection counts as success, but unlike onSuccess it leaves
                // currentUserId unchanged.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    connected = true
                    lastConnectError = null
                    onResult?.invoke(true)
                } else {
                    Log.e(TAG, "connect error: $errorCode")
                    connected = false
                    lastConnectError = errorCode
                    onResult?.invoke(false)
                }
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {
                Log.d(TAG, "onDatabaseOpened: $code")
            }
        })
    }

    /** 断开连接 */
    fun disconnect() {
        // Quitting first also clears the listener and the dedup set. connected is reset locally
        // without waiting for a status callback.
        currentRoomId?.let { quitChatRoom(it) }
        RongIMClient.getInstance().disconnect()
        connected = false
    }

    /** 是否已连接 */
    fun isConnected(): Boolean {
        // If the status read throws or returns null, the cached flag is returned. Any status other
        // than CONNECTED, such as connecting, reports false.
        val status = runCatching { RongIMClient.getInstance().currentConnectionStatus }.getOrNull()
        if (status != null) {
            connected = status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
        }
        return connected
    }

    /** 加入聊天室 */
    fun joinChatRoom(roomId: String, defMessageCount: Int = -1, onResult: (Boolean) -> Unit) {
        // The room id stays set even if the join later reports an error.
        currentRoomId = roomId
        // Installs the SDK status and receive callbacks that feed onMessageReceived.
        registerMessageListener()

        RongChatRoomClient.getInstance().joinExistChatRoom(roomId, defMessageCount, object : IRongCoreCallback.OperationCallback() {
            override fun onSuccess() {
                onResult(true)
            }

            override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
                Log.e(TAG, "joinChatRoom error: $roomId, errorCode=$errorCode")
                onResult(false)
            }
        })
    }

    /** 退出聊天室 */
    fun quitChatRoom(roomId: String? = currentRoomId) {
        // A null room returns here without clearing the listener or the dedup set.
        val targetRoom = roomId ?: return
        RongChatRoomClient.getInstance().quitChatRoom(targetRoom, object : IRongCoreCallback.OperationCallback() {
            override fun onSuccess() {
                Log.d(TAG, "quitChatRoom success: $targetRoom")
            }

            override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
                Log.w(TAG, "quitChatRoom error: $errorCode")
            }
        })
        // Local state is cleared right away, whether or not the SDK quit succeeds.
        currentRoomId = null
        messageListener = null
        recentMessageUids.clear()
    }

    /** 设置消息监听器 */
    fun setOnMessageListener(listener: (ChatMessage) -> Unit) {
        messageListener = listener
    }

    /** 注册连接状态监听器 */
    fun registerConnectionStatusListener(listener: ((RongIMClient.ConnectionStatusListener.ConnectionStatus) -> Unit)?) {
        connectionStatusListener = listener
    }

    @Keep
    private fun registerMessageListener() {
        registerGlobalMessageListener()
    }

    /** 注册全局连接状态与消息接收回调 */
    fun registerGlobalMessageListener() {
        // Updates the cached flag before forwarding the status to the registered listener.
        RongIMClient.setConnectionStatusListener { status ->
            connected = status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
            Log.d(TAG, "connection status: $status")
            connectionStatusListener?.invoke(status)
        }
        RongIMClient.setOnReceiveMessageListener { message, left -> onMessageReceived(message, left) }
    }

    /** 收到消息：分发给群管理器，当前聊天室的消息转为 ChatMessage */
    @JvmStatic
    fun onMessageReceived(message: Message?, left: Int): Boolean {
        // Non-null messages are dispatched below regardless of room or sender.
        if (message == null) return false

        // 统一分发给群管理器
        RongGroupManager.dispatchIncomingMessage(message)
        // 会话列表（消息页）据此刷新
        com.dorvetor.tybase.event.FlowEvent.postNow(message)

        // 仅处理当前聊天室的消息
        if (message.targetId == currentRoomId &&
            message.conversationType == Conversation.ConversationType.CHATROOM) {

            // 不处理自己发送的消息
            if (message.senderUserId == currentUserId) return false

            // 消息去重：用 senderUserId + sentTime 作为唯一标识
            val uid = "${message.senderUserId}_${message.sentTime}"
            // add returns false when the key is already present, so a repeated delivery stops
            // here.
            if (!recentMessageUids.add(uid)) return false
            if (recentMessageUids.size > DEDUP_CAPACITY) {
                val it = recentMessageUids.iterator()
                it.next()
                it.remove()
            }

            // Non-text content converts to null and is skipped, even though its key was already
            // recorded.
            val chatMessage = convertToChatMessage(message)
            if (chatMessage != null) {
                messageListener?.invoke(chatMessage)
            }
        }
        // Always returns false, for every path.
        return false
    }

     /** 发送文本消息 */
    fun sendTextMessage(roomId: String, content: String, onResult: (Boolean) -> Unit) {
        val textMessage = TextMessage.obtain(content)
        // 通过 extra 字段携带用户角色信息（JSON 格式）
        val extraObj = JSONObject().apply {
            // Stores the enum name, for example {"role":"ADMIN"}. parseChatRole reads this key and
            // uppercases the value before valueOf, so the role survives the round trip.
            put("role", currentUserRole.name)
        }
        textMessage.extra = extraObj.toString()
        // A blank avatar string becomes a null Uri.
        val userInfo = UserInfo(
            currentUserId,
            currentUserName,
            if (currentUserAvatar.isNotBlank()) Uri.parse(currentUserAvatar) else null
        )
        textMessage.userInfo = userInfo

        // The target room comes only from the argument; currentRoomId is not checked.
        val message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, textMessage)

        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(msg: Message?) {
                onResult(true)
            }

            override fun onError(msg: Message?, errorCode: RongIMClient.ErrorCode?) {
                Log.e(TAG, "sendMessage error: $errorCode, messageId=${msg?.messageId}, roomId=$roomId")
                onResult(false)
            }

            // The result is reported only from onSuccess or onError.
            override fun onAttached(msg: Message?) {}
        })
    }

     /** 将融云 Message 转为 ChatMessage */
    private fun convertToChatMessage(message: Message): ChatMessage? {
        val content = message.content ?: return null

        return when (content) {
            is TextMessage -> {
                val senderId = message.senderUserId ?: ""
                // Falls back to the sender id when the name is missing or blank. If both are
                // missing, the name is "".
                val senderName = content.userInfo?.name
                    ?.takeIf { it.isNotBlank() }
                    ?: senderId
                // Missing extra becomes JSONObject(""), which throws, so json is null; malformed
                // JSON also gives null. Either way the role is USER and notices come only from the
                // text fallback.
                val extraJson = runCatching { JSONObject(content.extra ?: "") }.getOrNull()
                val role = parseChatRole(extraJson)
                val bodyText = content.content ?: ""
                ChatMessage(
                    name = senderName,
                    content = bodyText,
                    role = role,
                    isNotice = parseNoticeFlag(extraJson, role, bodyText)
                )
            }
            else -> null
        }
    }

    /** 解析角色：优先识别显式管理员标记，其次依次尝试各角色字段，最后兜底为普通用户 */
    private fun parseChatRole(json: JSONObject?): ChatRole {
        if (json == null) return ChatRole.USER
        // is_admin equal to 1 takes priority over every role field.
        if (json.optInt("is_admin", 0) == 1) return ChatRole.ADMIN

        // Keys are tried in this order, and the first non-blank value that is admin-like or a
        // ChatRole name decides. For example, role "Manager" gives ADMIN, and "user" becomes
        // valueOf("USER").
        val roleValues = listOf("role", "user_role", "sender_role", "userType", "senderType", "identity")
            .map { json.optString(it).trim() }
            .filter { it.isNotBlank() }

        for (roleValue in roleValues) {
            val lowerValue = roleValue.lowercase(Locale.ROOT)
            if (lowerValue == "admin" || lowerValue == "manager" || lowerValue.contains("管理员")) {
                return ChatRole.ADMIN
            }
            // valueOf throws for unknown names; the value is then skipped and the next key is
            // tried.
            val role = runCatching { ChatRole.valueOf(roleValue.uppercase(Locale.ROOT)) }.getOrNull()
            if (role != null) return role
        }
        return ChatRole.USER
    }

    /** 解析公告意图：优先使用显式字段，兼容历史文本规则 */
    private fun parseNoticeFlag(json: JSONObject?, role: ChatRole, content: String): Boolean {
        if (json != null) {
            // Either flag set to 1 is enough.
            if (json.optInt("is_notice", 0) == 1 || json.optInt("notice", 0) == 1) return true
            for (key in listOf("type", "msg_type", "message_type", "event", "category")) {
                val typeValue = json.optString(key).trim()
                if (typeValue.isBlank()) continue
                val type = typeValue.lowercase(Locale.ROOT)
                // The value is trimmed and matched without regard to case.
                if (type == "notice" || type == "announcement" || type == "admin_notice" || type.contains("公告")) {
                    return true
                }
            }
        }

        // 兼容兜底：未显式标记时，特权角色发送多行或长文本时按公告展示
        return role.isPrivileged() && (content.contains('\n') || content.length >= 36)
    }
}
