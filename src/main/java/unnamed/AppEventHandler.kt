/*
 * Routes callbacks by the id given at construction, casting the single argument to whatever that
 * id expects. Id 0 configures an OkHttp client builder and sets the shared header values. Id 1
 * logs IM connection status changes and asks the application to reconnect on selected states. Any
 * other id treats the argument as an incoming IM message and may post a notification. The message
 * path reads shared state in a fixed order: the foreground flag and active conversation, then the
 * cached user, then mute preferences and the conversation cache.
 */
package unnamed

import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import com.hlim.huil0505.R
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.InstallAttributionStore
import com.dorvetor.hl.data.MessageConversationCache
import com.dorvetor.hl.data.PrivateMessageNotificationHelper
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.converter.SerializationConverter
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.interceptor.GlobalHeaderInterceptor
import com.dorvetor.tybase.interceptor.LogRecordInterceptor
import com.dorvetor.tybase.utils.AuthDebugLog
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.FileMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.RichContentMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The argument type is chosen only by id, so each caller must pass the matching type; a mismatch
 * throws ClassCastException at the cast in that branch.
 */
class AppEventHandler(
    val application: TyApplication,
    val id: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (id) {
            0 -> {
                // Configures the shared OkHttp client.
                val client = obj as OkHttpClient.Builder
                val timeUnit = TimeUnit.SECONDS
                client.connectTimeout(30L, timeUnit)
                client.readTimeout(30L, timeUnit)
                client.writeTimeout(30L, timeUnit)
                // 134217728 bytes is 128 × 1024 × 1024, so responses are cached in up to 128 MiB
                // under the app cache directory; requireNonNull throws NullPointerException if
                // cacheDir is null.
                client.cache(Cache(Objects.requireNonNull(application.cacheDir), 134217728L))
                client.setDebug(false)
                client.addInterceptor(AuthInterceptor())
                client.addInterceptor(LogRecordInterceptor(false))
                client.cookieJar(PersistentCookieJar(application))
                // These values are set on GlobalHeaderInterceptor itself, not on the instance
                // added below, and are assigned before that interceptor is registered.
                GlobalHeaderInterceptor.channel = "yyb"
                GlobalHeaderInterceptor.appBrand = "Hl"
                GlobalHeaderInterceptor.appName = application.applicationInfo.loadLabel(application.packageManager).toString()
                val installAttributionStore = InstallAttributionStore.INSTANCE
                // The attribution values are copied from the store at configuration time.
                GlobalHeaderInterceptor.sourceChannel = installAttributionStore.sourceChannel
                GlobalHeaderInterceptor.clickId = installAttributionStore.clickId
                GlobalHeaderInterceptor.attributionPath = installAttributionStore.attributionPath
                client.setRequestInterceptor(GlobalHeaderInterceptor())
                client.setConverter(SerializationConverter())
            }
            1 -> {
                // IM connection status changes; reconnects on recoverable states.
                val connectionStatus = obj as RongIMClient.ConnectionStatusListener.ConnectionStatus
                val authDebugLog = AuthDebugLog
                val isForeground = TyApplication.foreground.get()
                // Logs the results of AuthDebugLog.token rather than the raw token fields.
                val token = authDebugLog.token(UserCache.instance.token)
                val imToken = authDebugLog.token(UserCache.instance.imToken)
                AuthDebugLog.log("app.im_status", "status=" + connectionStatus + ", foreground=" + isForeground + ", token=" + token + ", imToken=" + imToken)
                // The stored IM token is blanked before reconnecting, and the blank check skips a
                // needless write. The reason passed is "status_" plus the lowercased status name,
                // e.g. "status_token_incorrect".
                if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    if (!UserCache.instance.imToken.isBlank()) {
                        UserCache.instance.imToken = ""
                    }
                    val lowerCase = connectionStatus.name.lowercase(Locale.ROOT)
                    application.ensureImConnection("status_" + lowerCase)
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED || connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TIMEOUT || connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE || connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SUSPEND) {
                    val lowerCase = connectionStatus.name.lowercase(Locale.ROOT)
                    application.ensureImConnection("status_" + lowerCase)
                }
            }
            else -> {
                // Incoming private or group message: shows a notification unless it is
                // for the open conversation, sent by the current user, or muted.
                val message = obj as Message
                val conversationType = message.conversationType
                // Messages from other conversation types are dropped without logging or
                // notification.
                if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
                    val authDebugLog = AuthDebugLog
                    val foreground = TyApplication.foreground
                    val isForeground = foreground.get()
                    val senderUserId = message.senderUserId
                    val targetId = message.targetId
                    AuthDebugLog.log("app.im_message.incoming", "type=" + conversationType + ", foreground=" + isForeground + ", sender=" + senderUserId + ", target=" + targetId)
                    // Suppression for the open conversation applies only while the app is in the
                    // foreground and both active type and target id are non-blank.
                    if (foreground.get()) {
                        val activeType = TyApplication.activeConversationType.get()
                        val activeTargetId = TyApplication.activeConversationTargetId.get()
                        if (!activeType.isBlank() && !activeTargetId.isBlank()) {
                            val isOpenConversation = when (message.conversationType) {
                                // A private message matches when either its sender or its target
                                // equals the active target, so both fields are compared.
                                Conversation.ConversationType.PRIVATE ->
                                    activeType == "PRIVATE" && (message.senderUserId == activeTargetId || message.targetId == activeTargetId)
                                Conversation.ConversationType.GROUP ->
                                    activeType == "GROUP" && message.targetId == activeTargetId
                                else -> false
                            }
                            if (isOpenConversation) {
                                return
                            }
                        }
                    }
                    // A null or blank sender skips the self-message check entirely and goes
                    // straight to building the preview.
                    val senderId = message.senderUserId?.trim() ?: ""
                    if (!senderId.isBlank()) {
                        // Gathers every id the current user may appear under: the numeric user id
                        // if positive, the username, and the IM current user id. A LinkedHashSet
                        // keeps them unique.
                        val ownIds = LinkedHashSet<String>()
                        val user = UserCache.instance.user
                        if (user != null) {
                            if (user.id > 0) {
                                TyApplication.addNonBlank(ownIds, user.id.toString())
                            }
                            TyApplication.addNonBlank(ownIds, user.username)
                        }
                        TyApplication.addNonBlank(ownIds, RongChatRoomManager.currentUserId)
                        if (ownIds.contains(senderId)) {
                            return
                        }
                        // The numeric pass catches equal ids with different text. For example,
                        // sender "007" parses to 7 and matches own id "7", although the string
                        // check above did not.
                        val senderNumericId = senderId.toLongOrNull()
                        if (senderNumericId != null) {
                            val ownNumericIds = ownIds.mapNotNull { it.toLongOrNull() }
                            if (ownNumericIds.any { it > 0L && it == senderNumericId }) {
                                return
                            }
                        }
                    }
                    val content = message.content
                    // Builds one preview line per content type. Text is trimmed and may end up
                    // blank, while the media types use string resources.
                    val preview = when (content) {
                        is TextMessage -> (content.content ?: "").trim()
                        is ImageMessage -> application.getString(R.string.chat_media_image)
                        is SightMessage -> application.getString(R.string.chat_media_video)
                        is VoiceMessage, is HQVoiceMessage -> application.getString(R.string.chat_media_voice)
                        is FileMessage -> {
                            var name = content.name ?: ""
                            if (name.isBlank()) {
                                name = application.getString(R.string.chat_action_file)
                            }
                            application.getString(R.string.chat_media_file, name)
                        }
                        is RichContentMessage -> {
                            var title = content.title ?: ""
                            if (title.isBlank()) {
                                title = application.getString(R.string.chat_action_card)
                            }
                            application.getString(R.string.chat_media_card, title)
                        }
                        else -> application.getString(R.string.social_chat_preview_default)
                    }
                    // A blank preview, e.g. a whitespace-only text, means no notification is
                    // posted.
                    if (!preview.isBlank()) {
                        if (conversationType == Conversation.ConversationType.PRIVATE) {
                            val rawSenderId = message.senderUserId
                            if (rawSenderId != null) {
                                // Private notifications need a numeric sender id. A sender that
                                // does not parse as Long gets no notification, and no mute check
                                // is made.
                                val senderLongId = rawSenderId.toLongOrNull()
                                if (senderLongId != null) {
                                    if (!GroupPrefStore.isPrivateMuted(senderLongId)) {
                                        val conversationTitle = MessageConversationCache.find("private", senderLongId.toString())?.title ?: ""
                                        // The cached conversation title wins. Only when it is
                                        // blank is the name resolved from the message content,
                                        // with a fixed default title as the fallback.
                                        val title = if (conversationTitle.isBlank()) TyApplication.resolveSenderName("私聊新消息", message.content) else conversationTitle
                                        // A portrait is taken only from a TextMessage's user info.
                                        // Every other content type sends an empty string.
                                        val portrait = (message.content as? TextMessage)?.userInfo?.portraitUri?.toString() ?: ""
                                        PrivateMessageNotificationHelper.notifyPrivateMessage(application, senderLongId, title, preview, portrait)
                                    }
                                }
                            }
                        } else {
                            val groupTargetId = message.targetId ?: ""
                            val conversation = MessageConversationCache.find("group", groupTargetId)
                            // A group missing from the cache is still notified, because the mute
                            // check can only run for a cached conversation.
                            if (conversation == null || !GroupPrefStore.isMuted(conversation.id)) {
                                val messageContent = message.content
                                val senderName = TyApplication.resolveSenderName(message.senderUserId ?: "", messageContent)
                                // An unknown group is sent with id 0 and, below, a fixed default
                                // title.
                                val conversationId = conversation?.id ?: 0L
                                val groupTitle = conversation?.title ?: ""
                                PrivateMessageNotificationHelper.notifyGroupMessage(
                                    application,
                                    groupTargetId,
                                    conversationId,
                                    if (groupTitle.isBlank()) "群聊消息" else groupTitle,
                                    if (!senderName.isBlank()) senderName + "：" + preview else preview,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
