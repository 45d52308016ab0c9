/*
 * Runs the private chat screen with one user: it checks whether messages may be sent, connects to
 * the IM client, loads history, keeps a local message list in sync with the RecyclerView, binds
 * each row and sends text, media and cards. The `messages` list is the single source of truth, and
 * `messageKeys` mirrors its keys. Incoming, history and locally sent messages pass through
 * `upsertMessage` or `mergeIncomingMessages`, and from there through `submitMessages` or
 * `refreshMessageList`, which hand the adapter a copy and scroll only when the user is near the
 * bottom. A text goes out in two steps. `sendInputText` first parks it for a server quota check,
 * and `sendPendingText` later inserts it locally and sends it once the IM connection is up. The
 * send, composer and long-press actions first check the `privateAllowLoaded` and `privateAllowed`
 * flags, which `applyPrivateAllow` fills from the view model.
 */
package com.dorvetor.hl.ui.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvetor.tybase.view.CommonDialogShowUtils
import com.drake.brv.utils.models
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import android.view.inputmethod.EditorInfo
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.FriendDeletedEvent
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.data.ImPrivateAllow
import com.dorvetor.hl.data.PrivateChatClearedEvent
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.databinding.ActivityChatBinding
import com.dorvetor.hl.ui.social.voice.ChatCirclePlayView
import com.dorvetor.hl.ui.social.voice.ChatWaveformView
import com.dorvetor.hl.viewmodel.ChatViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visible
import com.dorvetor.tybase.utils.visibleOrGone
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.ChatActivityEventHandler
import unnamed.ChatActivityTask
import unnamed.ChatCallback2
import unnamed.PickedMediaType
import unnamed.ChatUtils
import unnamed.CameraUriFactory
import unnamed.ConversationTracker
import unnamed.isLoggedOut
import unnamed.MediaPathResolver
import unnamed.MessageActionOwner
import unnamed.MessageLongClickListener
import unnamed.MessageStatusUpdater
import unnamed.RecallCallback
import unnamed.ReplyPreview
import unnamed.SendTextTask
import unnamed.ShareCardPickerDialog
import unnamed.ResourceUtils as StringResolver
import unnamed.ValueUtils
import unnamed.VoicePlaybackController
import unnamed.VoiceRecordCallback
import unnamed.VoiceRecordController
import unnamed.VoiceTouchListener
import unnamed.UiThreadInvoker
import unnamed.sendMediaMessage

/**
 * Also serves as the `MessageActionOwner` for the long-press actions, which call back into the
 * delete, recall and reply methods at the end of the class.
 */
class ChatActivity : ShyBaseActivity<ActivityChatBinding, ChatViewModel>(), MessageActionOwner {
    /**
     * Holds the output URI between `openCamera` and the `takePictureLauncher` result, because the
     * TakePicture contract only reports a boolean.
     */
    var cameraUri: Uri? = null
    /**
     * The failure callback saved while an IM token is being fetched. `flushPendingConnect` runs it
     * once and then clears it.
     */
    var pendingCallback: (() -> Any?)? = null
    /**
     * When true, `flushPendingConnect` shows the "not connected" toast before running
     * `pendingCallback`.
     */
    var pendingRetry = false
    /**
     * The peer's id from the launching intent. The value 0 makes `markConversationRead`,
     * `fetchPrivateAllowIfNeeded` and `loadPrivateHistory` do nothing.
     */
    var targetUid: Long = 0L
    /**
     * Set only by `applyPrivateAllow`. While it is false, every send path refuses and starts a
     * fetch instead.
     */
    var privateAllowLoaded = false
    /**
     * Guards `fetchPrivateAllowIfNeeded`, so only one allowance request is issued while it stays
     * true.
     */
    var allowRequested = false
    var privateAllowed = false
    /**
     * The wall-clock time of the last "still loading permission" toast. `checkPrivateAllowed` uses
     * it to throttle repeated taps.
     */
    var lastAllowToastTime = 0L
    var pendingSendUid: String? = null
    var editingMessage: SocialChatMessage? = null
    /**
     * The action that waits for an IM token fetch. A later call to `ensureImConnected` replaces
     * it, and `flushPendingConnect` clears it without running it.
     */
    var pendingAction: (() -> Any?)? = null
    /**
     * Prevents a second IM token request while one is under way.
     */
    var imTokenRequested = false
    /**
     * Together with `pendingSendLoading` and `pendingSendUid`, this blocks `sendInputText` so only
     * one text is in flight at a time.
     */
    var textSending = false
    /**
     * Tells whether the adapter has received its first model list. After that, updates go through
     * `setDifferModels` instead of replacing the models.
     */
    var listInitialized = false
    @set:JvmName("assignVoiceMode") var voiceMode = false
    var voiceRecorder: VoiceRecordController? = null
    lateinit var voicePlayer: VoicePlaybackController
    var titleView: TextView? = null
    var inputToggled = false
    var chatTitle: String = ""
    var avatarUrl: String = ""
    /**
     * The refusal mode from the allowance response. `showPrivateBlockedToast` maps known modes to
     * fixed messages.
     */
    var allowMode = ""
    var allowReason = ""
    var allowError = ""
    /** A text waiting for the server's send check (POST /api/social/private/send) before it goes out. */
    var pendingText: String? = null
    /**
     * The reply target captured along with `pendingText` and handed on when the quota answer
     * arrives.
     */
    var pendingMessage: SocialChatMessage? = null
    /**
     * True from the moment a text is handed to `trackSend` until `sendPendingText` starts the
     * actual send.
     */
    var pendingSendLoading = false
    var mediaPicker: ShareCardPickerDialog? = null
    override val activity: Activity get() = this
    /**
     * The launchers are created as fields so they are registered during construction, which the
     * Activity Result API requires before the activity starts. Each result is routed to
     * `sendPickedMedia` with its kind, and a cancelled picker arrives there as a null URI.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { sendPickedMedia(PickedMediaType.IMAGE, it) }
    val pickVideoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { sendPickedMedia(PickedMediaType.VIDEO, it) }
    /**
     * The authoritative message list, kept sorted by normalized send time when it is rebuilt
     * through `submitMessages`. The adapter only ever receives copies of it.
     */
    val messages = arrayListOf<SocialChatMessage>()
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { sendPickedMedia(PickedMediaType.FILE, it) }
    /**
     * The card launcher also reports its pick as `PickedMediaType.FILE`.
     */
    val pickCardLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { sendPickedMedia(PickedMediaType.FILE, it) }
    val pickAlbumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { sendPickedMedia(PickedMediaType.IMAGE, it) }
    /**
     * A false result means no photo was taken, so the stored `cameraUri` is not sent.
     */
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken -> if (taken) sendPickedMedia(PickedMediaType.IMAGE, cameraUri) }
    /**
     * Mirrors `messageKey` of every entry in `messages`. It is rebuilt after each change so
     * `upsertMessage` can reject an already present key in constant time.
     */
    val messageKeys = HashSet<String>()

    override fun initData() {
        // Each app-wide event is forwarded to a `ChatActivityEventHandler` with its own code. The
        // same handler class is used for all callbacks in this screen.
        super.initData()
        FlowEvent.observe(this, PrivateChatClearedEvent::class.java) { ChatActivityEventHandler(this, 0).invoke(it) }
        FlowEvent.observe(this, FriendDeletedEvent::class.java) { ChatActivityEventHandler(this, 10).invoke(it) }
        FlowEvent.observe(this, FriendRestoredEvent::class.java) { ChatActivityEventHandler(this, 16).invoke(it) }
    }

    override fun initObserve() {
        // The view model's allowance, quota, token, history and contact streams are each forwarded
        // to the handler with a distinct code, observed with this activity as the lifecycle owner.
        viewModel.privateAllow.observe(this) { ChatActivityEventHandler(this, 1)(it) }
        viewModel.privateAllowError.observe(this) { ChatActivityEventHandler(this, 2)(it) }
        viewModel.sendQuotaUpdate.observe(this) { ChatActivityEventHandler(this, 3)(it) }
        viewModel.sendQuotaError.observe(this) { ChatActivityEventHandler(this, 4)(it) }
        viewModel.imTokenData.observe(this) { ChatActivityEventHandler(this, 5)(it) }
        viewModel.historyMessages.observe(this) { ChatActivityEventHandler(this, 6)(it) }
        viewModel.shareContacts.observe(this) { ChatActivityEventHandler(this, 7)(it) }
    }

    override fun initView(binding: ActivityChatBinding) {
        val list = binding.rvChat
        setStatusBar(binding.titleLayout)
        // The intent extras are read before anything that depends on `targetUid` runs further down
        // this method.
        targetUid = intent.getLongExtra("extra_to_uid", 0L)
        chatTitle = intent.getStringExtra("extra_title").orEmpty()
        avatarUrl = intent.getStringExtra("extra_avatar").orEmpty()
        // A blank title falls back to the official chat label.
        binding.tvTitle.text = chatTitle.ifBlank { getString(R.string.social_official_chat) }
        loadAvatar(binding.ivPeerAvatar, avatarUrl)
        binding.ivBack.click { ChatActivityEventHandler(this, 8).invoke(it) }
        binding.ivMore.click { ChatActivityEventHandler(this, 11).invoke(it) }

        // With no item animator, the frequent in-place updates (send progress, playback progress)
        // redraw without change animations.
        list.itemAnimator = null
        list.setup(ChatCallback2(this, 0))
        // A copy: the adapter must not share the list that upsertMessage changes in place, or the
        // changes would be compared against themselves and never shown.
        list.models = messages.toList()
        listInitialized = true
        // The voice player must be created here, before any row binds. `bindMessageContent` reads
        // the lateinit `voicePlayer` for every voice row.
        voicePlayer = VoicePlaybackController(this, ChatActivityTask(this, 1))
        voiceRecorder = VoiceRecordController(this, VoiceRecordCallback(this, 2))
        binding.ivVoiceAction.click { ChatActivityEventHandler(this, 12).invoke(it) }
        binding.tvVoiceRecord.setOnTouchListener(VoiceTouchListener(this, 1))
        binding.etMessage.click { ChatActivityEventHandler(this, 13).invoke(it) }
        binding.layoutInput.click { ChatActivityEventHandler(this, 14).invoke(it) }
        binding.ivEmojiAction.click { ChatActivityEventHandler(this, 15).invoke(it) }
        binding.ivMoreAction.click { ChatActivityEventHandler(this, 9).invoke(it) }
        // The private message listener is registered here and again in `onResume`. `onPause` and
        // `onDestroy` unregister it by passing null.
        RongGroupManager.registerPrivateMessageListener(ChatActivityEventHandler(this, 18))
        // A flags value of 3 has bit 1 set, so `ensureImConnectedDefault` connects without
        // auto-retry.
        ensureImConnectedDefault(this, ChatActivityTask(this, 0), 3)
        // After connecting, the conversation is marked read, the allowance is requested and the
        // server history is fetched. Each of these steps does nothing when `targetUid` is 0.
        markConversationRead()
        fetchPrivateAllowIfNeeded()
        viewModel.fetchHistory(targetUid)
    }

    fun applyPrivateAllow(allow: ImPrivateAllow?) {
        // A null allowance resets the state to "not loaded", so the next send attempt fetches it
        // again.
        if (allow == null) {
            privateAllowLoaded = false
            privateAllowed = false
            allowMode = ""
            allowReason = ""
            return
        }
        privateAllowLoaded = true
        privateAllowed = allow.allowed
        allowMode = allow.mode
        allowReason = allow.reason
        allow.quotaUsed
        allow.quotaMax
    }

    fun flushPendingConnect() {
        // Only the failure callback is run. The queued `pendingAction` is discarded without ever
        // being invoked.
        if (pendingRetry) showToast(getString(R.string.social_im_not_connected))
        pendingCallback?.invoke()
        pendingAction = null
        pendingCallback = null
        pendingRetry = false
    }

    /**
     * Gates every user-initiated send. The check runs in this order: logged out, then allowance
     * not yet loaded (which starts a fetch), then allowance loaded but refused.
     */
    fun checkPrivateAllowed(): Boolean {
        if (UserCache.isLoggedOut()) {
            showToast(StringResolver.getString(R.string.social_login_required))
            return false
        }
        if (!privateAllowLoaded) {
            fetchPrivateAllowIfNeeded()
            val now = System.currentTimeMillis()
            // The toast is throttled to one per 1800 ms. For example, with a toast at t=10 000, a
            // tap at t=11 000 gives a delta of 1000, so the tap is refused silently. A tap at t=12
            // 000 gives 2000 and shows a toast again.
            if (now - lastAllowToastTime < 1800L) return false
            lastAllowToastTime = now
            showToast(if (allowRequested || allowError.isBlank()) "正在获取私聊权限，请稍后" else "私聊权限获取失败，请稍后再试")
            return false
        }
        if (!privateAllowed) {
            showPrivateBlockedToast()
            return false
        }
        return true
    }

    fun showPrivateBlockedToast() {
        // The server's reason is used only for modes without a fixed text, and the generic refusal
        // string is used when that reason is blank.
        val message = allowReason.ifBlank {
            getString(R.string.social_private_not_allow)
        }
        showToast(
            when (allowMode) {
                "blocked" -> "对方设置了不接收消息"
                "follow_no_reply" -> "等待对方回复后继续沟通"
                "stranger" -> "对方暂未开放陌生人消息"
                "self" -> "不能给自己发消息"
                else -> message
            }
        )
    }

    fun fetchPrivateAllowIfNeeded() {
        // Returns early when a request is marked as pending or there is no peer. With `targetUid`
        // 0, `privateAllowLoaded` therefore never becomes true, and sends stay refused.
        if (allowRequested || targetUid <= 0L) return
        allowError = ""
        allowRequested = true
        viewModel.fetchAllow(targetUid)
    }

    /**
     * Makes sure the IM client is connected, then runs `continueWith`. There are three paths. When
     * already connected, the action runs synchronously. When there is no cached token, a token
     * fetch is queued. When a token is cached, the client connects, and `UiThreadInvoker` receives
     * the action, the retry flag and the failure callback.
     */
    fun ensureImConnected(onConnectFailed: (() -> Any?)?, continueWith: () -> Any?, autoRetry: Boolean) {
        val manager = RongChatRoomManager
        if (manager.isConnected()) {
            // The current user's profile is refreshed on every connected call, so outgoing
            // messages carry the latest nickname and avatar.
            updateCurrentUser()
            continueWith.invoke()
            return
        }

        val token = UserCache.getInstance().imToken
        if (token.isBlank()) {
            // Without a cached token, fetch one first and run the action once connected.
            pendingAction = continueWith
            // If a token fetch is already running, only the action is replaced. This call's
            // `onConnectFailed` and `autoRetry` are dropped.
            if (imTokenRequested) return
            imTokenRequested = true
            pendingCallback = onConnectFailed
            pendingRetry = autoRetry
            viewModel.fetchImToken()
            return
        }

        manager.connect(token, UiThreadInvoker(this, continueWith, true, autoRetry, onConnectFailed))
    }

    fun updateCurrentUser() {
        val user = UserCache.getInstance().user
        RongGroupManager.setCurrentUser(
            RongChatRoomManager.currentUserId,
            user?.nickname.orEmpty().ifBlank { getString(R.string.social_guest_name) },
            UrlUtils.fullUrl(user?.avatarImg.orEmpty())
        )
    }

    fun loadPrivateHistory() {
        // Does nothing until both a peer and a live connection exist. The handler with code 19
        // receives the loaded batch.
        if (targetUid > 0L && RongChatRoomManager.isConnected()) {
            RongGroupManager.loadHistory(Conversation.ConversationType.PRIVATE, targetUid.toString(), 0L, 50,
                ChatActivityEventHandler(this, 19))
        }
    }

    /**
     * Pushes a fresh copy of `messages` to the adapter. Auto-scroll happens when `force` is true,
     * when `scrollToBottom` is false, or when the view is already near the end. For example,
     * `upsertMessage` passes (false, true) and always scrolls, while `onMessageRecalled` passes
     * (false, false), which also scrolls because `scrollToBottom` is false.
     */
    fun refreshMessageList(scrollToBottom: Boolean, force: Boolean) {
        val newList = messages.toList()
        val shouldAutoScroll = force || !scrollToBottom || isAtBottom()
        rebuildMessageKeys()

        // If the adapter already shows an equal list, only the scroll is applied and no diff is
        // started.
        if (listInitialized && sameMessageList(currentMessages(), newList)) {
            if (shouldAutoScroll && newList.isNotEmpty()) {
                binding.rvChat.scrollToPosition(newList.size - 1)
            }
            return
        }
        if (listInitialized) {
            // The scroll runs in the diff's completion callback, so the last position exists in
            // the adapter by the time it is used.
            binding.rvChat.setDifferModels(newList, false) { scrollToEnd(shouldAutoScroll, newList) }
            return
        }
        binding.rvChat.models = newList
        listInitialized = true
        if (shouldAutoScroll && newList.isNotEmpty()) {
            binding.rvChat.scrollToPosition(newList.size - 1)
        }
    }

    /**
     * Clears unread state in two places: on the server through the view model, and in the local IM
     * store.
     */
    fun markConversationRead() {
        if (targetUid <= 0L) return
        viewModel.markPrivateConversationRead(targetUid, ChatActivityEventHandler(this, 20))
        try {
            // Any failure of the local clear is swallowed, so this method never throws to its
            // caller.
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetUid.toString(), null)
        } catch (_: Throwable) {
        }
    }

    /**
     * May be called from any thread. The update is posted to the UI thread, and a blank local id
     * is ignored because no entry could match it.
     */
    fun postMessageUpdate(progress: Int, localId: String, failed: Boolean) {
        if (localId.isBlank()) return
        runOnUiThread(MessageStatusUpdater(this, progress, failed, localId, 0))
    }

    /**
     * Merges a batch of incoming messages, oldest first, into a working copy of `messages`. Each
     * message is matched in three steps: by `messageKey`, then against a local pending send with
     * `findPendingMatchIndex`, then as a near-duplicate with `isDuplicateMessage`. A matched entry
     * is replaced by `mergeMessage`, and an unmatched one is appended. The result is re-sorted and
     * submitted.
     */
    fun mergeIncomingMessages(incoming: List<SocialChatMessage>, scrollToBottom: Boolean) {
        if (incoming.isEmpty()) return
        val working = ArrayList(messages)
        var changed = false
        incoming.sortedBy { normalizeTimeMillis(it.sentTime) }.forEach { message ->
            var index = working.indexOfFirst { messageKey(it) == messageKey(message) }
            if (index < 0) {
                val mediaIndex = findPendingMatchIndex(working, message)
                if (mediaIndex >= 0) index = mediaIndex
            }
            if (index < 0) {
                index = working.indexOfFirst { isDuplicateMessage(it, message) }
            }
            if (index >= 0) {
                val merged = mergeMessage(working[index], message)
                // The data class equality decides whether anything changed. Because it compares
                // the waveform `ByteArray` by reference, a copy with an equal waveform still
                // counts as a change.
                if (merged != working[index]) {
                    working[index] = merged
                    changed = true
                }
                return@forEach
            }
            working.add(message)
            changed = true
        }
        // An unchanged batch is skipped only after the first load. Before that, even an unchanged
        // batch is submitted so the adapter receives its initial models.
        if (!changed && listInitialized) return
        submitMessages(working.sortedBy { normalizeTimeMillis(it.sentTime) }, scrollToBottom = scrollToBottom)
    }

    /**
     * Inserts or updates a single message in place. An IM echo of one of our own pending media
     * sends replaces that local entry. An exact key match is ignored. A near-duplicate is merged.
     * Anything else is appended at the end, without re-sorting.
     */
    fun upsertMessage(message: SocialChatMessage) {
        val list = messages
        val pendingIndex = findPendingMatchIndex(list, message)
        if (pendingIndex >= 0) {
            val current = list[pendingIndex]
            // The local id is kept and blank fields are filled from the pending entry. Because
            // `messageKey` prefers `messageUid`, the entry's key changes from "local:…" to the
            // server uid here, so the keys are rebuilt.
            val updated = message.copy(
                localId = current.localId,
                mediaUri = message.mediaUri.ifBlank { current.mediaUri },
                cardUid = message.cardUid.takeIf { it > 0L } ?: current.cardUid,
                cardName = message.cardName.ifBlank { current.cardName },
                cardAvatar = message.cardAvatar.ifBlank { current.cardAvatar },
                voiceDuration = if (message.voiceDuration > 0) message.voiceDuration else current.voiceDuration,
                voiceWaveform = if (message.voiceWaveform.isNotEmpty()) message.voiceWaveform else current.voiceWaveform,
                sendProgress = 100,
                sendFailed = false,
            )
            list[pendingIndex] = updated
            rebuildMessageKeys()
            refreshMessageList(scrollToBottom = false, force = true)
            return
        }

        val key = messageKey(message)
        // The key set is checked before the duplicate scan, so an identical key never produces a
        // second row.
        if (messageKeys.contains(key)) return
        val duplicateIndex = list.indexOfFirst { isDuplicateMessage(it, message) }
        if (duplicateIndex >= 0) {
            val merged = mergeMessage(list[duplicateIndex], message)
            if (merged != list[duplicateIndex]) {
                list[duplicateIndex] = merged
                rebuildMessageKeys()
                refreshMessageList(scrollToBottom = true, force = false)
            }
            return
        }
        // The key is added by hand because appending a message skips `rebuildMessageKeys`.
        // `refreshMessageList` rebuilds the set anyway.
        messageKeys.add(key)
        list.add(message)
        refreshMessageList(scrollToBottom = false, force = true)
    }

    /**
     * Replaces `messages` with `newMessages` and updates the adapter, with either a no-op, a diff
     * or the first full set.
     */
    fun submitMessages(newMessages: List<SocialChatMessage>, scrollToBottom: Boolean) {
        // `isAtBottom` is evaluated before `messages` is replaced, so the near-bottom test uses
        // the old list's last index.
        val shouldAutoScroll = !scrollToBottom || isAtBottom()
        val newList = newMessages.toList()
        if (listInitialized && sameMessageList(currentMessages(), newList)) {
            // Even when the adapter already matches, `messages` is replaced, because the new list
            // may hold different instances, such as ones with different `sourceMessage` objects,
            // that `sameMessageList` treats as equal.
            messages.clear()
            messages.addAll(newList)
            rebuildMessageKeys()
            if (shouldAutoScroll && newList.isNotEmpty()) {
                binding.rvChat.scrollToPosition(newList.size - 1)
            }
            return
        }

        messages.clear()
        messages.addAll(newList)
        rebuildMessageKeys()

        if (listInitialized) {
            binding.rvChat.setDifferModels(newList, false) { scrollToEnd(shouldAutoScroll, newList) }
            return
        }

        binding.rvChat.models = newList
        listInitialized = true
        if (shouldAutoScroll && newList.isNotEmpty()) {
            binding.rvChat.scrollToPosition(newList.size - 1)
        }
    }

    fun rebuildMessageKeys() {
        messageKeys.clear()
        messages.forEach { messageKeys.add(messageKey(it)) }
    }

    /**
     * Counts as "at the bottom" when the last visible row is within two of the final index. With
     * 10 messages, lastIndex is 9, so row 7 or later qualifies. With an empty list, the threshold
     * is -3, so this returns true. A missing linear layout manager also returns true.
     */
    fun isAtBottom(): Boolean {
        val layoutManager = binding.rvChat.layoutManager as? LinearLayoutManager ?: return true
        return layoutManager.findLastVisibleItemPosition() >= messages.lastIndex - 2
    }

    fun currentMessages(): List<SocialChatMessage> {
        // If reading the adapter's models fails, the result is an empty list, which makes any
        // non-empty new list count as changed.
        return runCatching {
            binding.rvChat.models?.filterIsInstance<SocialChatMessage>() ?: emptyList()
        }.getOrDefault(emptyList())
    }

    /**
     * Converts an IM message into a `SocialChatMessage`. It returns null when there is no content
     * or when the display text is blank, which covers unsupported content types and empty text
     * messages. Media types get a localized label as their content. Getters that may be missing
     * are read by name through `readFirstString`.
     */
    fun toSocialMessage(message: Message): SocialChatMessage? {
        val content = message.getContent() ?: return null
        val textMessage = content as? TextMessage
        val contentText = when (content) {
            is TextMessage -> content.content.orEmpty()
            is ImageMessage -> getString(R.string.chat_media_image)
            is SightMessage -> getString(R.string.chat_media_video)
            is HQVoiceMessage, is VoiceMessage -> getString(R.string.chat_media_voice)
            is FileMessage -> {
                val name = content.getName()
                getString(R.string.chat_media_file, name.orEmpty().ifBlank { getString(R.string.chat_action_file) })
            }
            is RichContentMessage -> content.getTitle().orEmpty().trim().ifBlank { getString(R.string.chat_action_card) }
            else -> ""
        }
        if (contentText.isBlank()) return null

        val mediaType = when (content) {
            is ImageMessage -> ChatMediaType.IMAGE
            is SightMessage -> ChatMediaType.VIDEO
            is VoiceMessage, is HQVoiceMessage -> ChatMediaType.VOICE
            is FileMessage -> ChatMediaType.FILE
            is RichContentMessage -> ChatMediaType.CARD
            else -> ChatMediaType.TEXT
        }

        val messageUid = readFirstString(message, "getUId", "getMessageUId", "getMessageUID")
        // With no server uid, sent time plus sender id identifies the message for voice file and
        // waveform lookup. `messageUid` itself stays blank.
        val fallbackUid = messageUid.ifBlank {
            "${message.getSentTime()}_${message.getSenderUserId().orEmpty()}"
        }
        val extraMeta = textMessage?.extra?.let { ValueUtils.parseExtra(it) }
        val richMessage = content as? RichContentMessage
        val cardName = richMessage?.let { it.getTitle().orEmpty().trim() }.orEmpty()
        val cardAvatar = richMessage?.let {
            readFirstString(it, "getImgUrl", "getImageUrl", "getImage")
        }.orEmpty()
        val cardUid = richMessage?.let {
            val raw = readFirstString(it, "getUrl", "getUri")
            // The card's user id is the last path segment of its URL, for example ".../card/42"
            // gives 42. A non-numeric segment or a missing URL gives 0, and a card with uid 0
            // later renders as plain text.
            raw.trim().substringAfterLast("/").toLongOrNull() ?: 0L
        } ?: 0L
        val senderName = content.userInfo?.name.orEmpty().ifBlank {
            message.getSenderUserId().orEmpty().ifBlank { getString(R.string.social_unknown_user) }
        }
        val senderAvatar = content.userInfo?.portraitUri?.toString().orEmpty()
        val isMine = message.getSenderUserId() == RongChatRoomManager.currentUserId
        // For our own messages, the locally cached nickname and avatar win over whatever the IM
        // message carries.
        val finalSender = when {
            isMine -> UserCache.getInstance().user?.nickname.orEmpty().ifBlank { senderName }
            else -> senderName
        }
        val senderUid = message.getSenderUserId()?.toLongOrNull() ?: 0L
        val finalAvatar = if (isMine) {
            UserCache.getInstance().user?.avatarImg.orEmpty()
        } else {
            // For the peer, a missing portrait falls back to the avatar passed in the launch
            // intent.
            senderAvatar.ifBlank { this.avatarUrl }
        }
        // A card with a title shows that title. Otherwise the localized type label is shown.
        val displayText = if (mediaType == ChatMediaType.CARD && cardName.isNotBlank()) cardName else contentText
        val mediaUri = when (content) {
            is ImageMessage -> readFirstString(content, "getLocalUri", "getRemoteUri", "getThumUri", "getThumbUri")
            is SightMessage -> readFirstString(content, "getThumbUri", "getLocalPath", "getMediaUrl", "getSightUrl", "getUrl")
            is VoiceMessage, is HQVoiceMessage -> MediaPathResolver.voicePath(this, content, fallbackUid)
            else -> ""
        }
        val replySender = extraMeta?.quotedName.orEmpty()
        val replyContent = extraMeta?.quotedContent.orEmpty()
        val replyMediaType = extraMeta?.quotedType ?: ChatMediaType.TEXT
        val voiceDuration = when {
            mediaType == ChatMediaType.VOICE -> {
                val rawDuration = when (content) {
                    is HQVoiceMessage -> content.getDuration()
                    is VoiceMessage -> content.getDuration()
                    else -> 0
                }
                // Durations below one second are raised to 1, so a voice row never shows 00:00.
                rawDuration.takeIf { it >= 1 } ?: 1
            }
            else -> 0
        }
        val voiceWaveform = if (mediaType == ChatMediaType.VOICE) {
            MediaPathResolver.voiceWaveform(fallbackUid, content)
        } else {
            ByteArray(0)
        }

        return SocialChatMessage(
            sender = finalSender,
            senderUid = senderUid,
            avatar = finalAvatar,
            content = displayText,
            mediaType = mediaType,
            mediaUri = mediaUri,
            cardUid = cardUid,
            cardName = cardName,
            cardAvatar = cardAvatar,
            voiceDuration = voiceDuration,
            voiceWaveform = voiceWaveform,
            replySender = replySender,
            replyContent = replyContent,
            replyMediaType = replyMediaType,
            sentTime = message.getSentTime(),
            messageUid = messageUid,
            isMine = isMine,
            sourceMessage = message,
        )
    }

    override fun onDestroy() {
        // Stops any recording without sending it and removes the recorder's overlay from whatever
        // parent it was attached to.
        voiceRecorder?.let { recorder ->
            recorder.stopRecording(false, false)
            val overlay = recorder.overlayView
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        // The lateinit guard covers a destroy that happens before `initView` created the player.
        if (::voicePlayer.isInitialized) {
            voicePlayer.release(true)
        }
        RongGroupManager.registerPrivateMessageListener(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the active conversation while paused lets other screens treat this chat's
        // messages as background ones.
        ConversationTracker.setActive(null, null)
        RongGroupManager.registerPrivateMessageListener(null)
    }

    override fun onResume() {
        super.onResume()
        ConversationTracker.setActive(Conversation.ConversationType.PRIVATE, targetUid.toString())
        markConversationRead()
        RongGroupManager.registerPrivateMessageListener(ChatActivityEventHandler(this, 18))
        ensureImConnectedDefault(this, ChatActivityTask(this, 2), 3)
    }

    /**
     * Binds one row. A system row shows only the tip. Our own rows fill the mine-side views and
     * hide our avatar. Peer rows show the name with a time stamp, the content and the peer avatar.
     * Every branch hides the other two layouts, because rows are recycled.
     */
    fun bindMessageItem(view: View, message: SocialChatMessage) {
        val layoutOther = view.findViewById<View>(R.id.layoutOther)
        val layoutMine = view.findViewById<View>(R.id.layoutMine)
        val systemTip = view.findViewById<TextView>(R.id.tvSystemTip)

        if (message.isSystem) {
            layoutOther.gone()
            layoutMine.gone()
            systemTip.visible()
            systemTip.text = message.content
            return
        }

        if (message.isMine) {
            layoutOther.gone()
            systemTip.gone()
            layoutMine.visible()
            val tvMineContent = view.findViewById<TextView>(R.id.tvMineContent)
            val ivMineMedia = view.findViewById<ImageView>(R.id.ivMineMedia)
            val tvMineMediaProgress = view.findViewById<TextView>(R.id.tvMineMediaProgress)
            val layoutMineVoice = view.findViewById<View>(R.id.layoutMineVoice)
            val waveMineVoice = view.findViewById<ChatWaveformView>(R.id.waveMineVoice)
            val playMineVoice = view.findViewById<ChatCirclePlayView>(R.id.playMineVoice)
            val tvMineVoiceTime = view.findViewById<TextView>(R.id.tvMineVoiceTime)
            val layoutMineQuote = view.findViewById<View>(R.id.layoutMineQuote)
            val tvMineQuote = view.findViewById<TextView>(R.id.tvMineQuote)
            val layoutMineCard = view.findViewById<View>(R.id.layoutMineCard)
            val ivMineCardAvatar = view.findViewById<ImageView>(R.id.ivMineCardAvatar)
            val tvMineCardName = view.findViewById<TextView>(R.id.tvMineCardName)
            bindMessageContent(
                content = tvMineContent,
                media = ivMineMedia,
                mediaProgress = tvMineMediaProgress,
                voiceContainer = layoutMineVoice,
                voiceWave = waveMineVoice,
                voicePlay = playMineVoice,
                voiceTime = tvMineVoiceTime,
                quoteContainer = layoutMineQuote,
                quoteText = tvMineQuote,
                cardContainer = layoutMineCard,
                cardAvatar = ivMineCardAvatar,
                cardName = tvMineCardName,
                message = message,
            )
            val ivMineAvatar = view.findViewById<View>(R.id.ivMineAvatar)
            ivMineAvatar.gone()
            return
        }

        layoutMine.gone()
        systemTip.gone()
        layoutOther.visible()
        val tvOtherName = view.findViewById<TextView>(R.id.tvOtherName)
        val senderName = message.sender.ifBlank { getString(R.string.social_unknown_user) }
        val sentTime = message.sentTime
        val timeText = if (sentTime <= 0L) {
            ""
        } else {
            // Second-based timestamps are converted to milliseconds.
            val normalizedMillis = if (sentTime < 10_000_000_000L) sentTime * 1000 else sentTime
            val nowCal = Calendar.getInstance()
            val msgCal = Calendar.getInstance().apply { timeInMillis = normalizedMillis }
            // A message from the same calendar day shows only "HH:mm". Any other day, including
            // the same day of another year, shows "MM-dd HH:mm".
            val pattern = if (nowCal.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR) &&
                nowCal.get(Calendar.DAY_OF_YEAR) == msgCal.get(Calendar.DAY_OF_YEAR)) {
                "HH:mm"
            } else {
                "MM-dd HH:mm"
            }
            SimpleDateFormat(pattern, Locale.CHINA).format(Date(normalizedMillis))
        }
        // The name and time are separated by two spaces. With no valid time, only the name is
        // shown.
        tvOtherName.text = if (timeText.isBlank()) senderName else "$senderName  $timeText"
        val tvOtherContent = view.findViewById<TextView>(R.id.tvOtherContent)
        val ivOtherMedia = view.findViewById<ImageView>(R.id.ivOtherMedia)
        val layoutOtherVoice = view.findViewById<View>(R.id.layoutOtherVoice)
        val waveOtherVoice = view.findViewById<ChatWaveformView>(R.id.waveOtherVoice)
        val playOtherVoice = view.findViewById<ChatCirclePlayView>(R.id.playOtherVoice)
        val tvOtherVoiceTime = view.findViewById<TextView>(R.id.tvOtherVoiceTime)
        val layoutOtherQuote = view.findViewById<View>(R.id.layoutOtherQuote)
        val tvOtherQuote = view.findViewById<TextView>(R.id.tvOtherQuote)
        val layoutOtherCard = view.findViewById<View>(R.id.layoutOtherCard)
        val ivOtherCardAvatar = view.findViewById<ImageView>(R.id.ivOtherCardAvatar)
        val tvOtherCardName = view.findViewById<TextView>(R.id.tvOtherCardName)
        bindMessageContent(
            content = tvOtherContent,
            media = ivOtherMedia,
            mediaProgress = null,
            voiceContainer = layoutOtherVoice,
            voiceWave = waveOtherVoice,
            voicePlay = playOtherVoice,
            voiceTime = tvOtherVoiceTime,
            quoteContainer = layoutOtherQuote,
            quoteText = tvOtherQuote,
            cardContainer = layoutOtherCard,
            cardAvatar = ivOtherCardAvatar,
            cardName = tvOtherCardName,
            message = message,
        )
        val ivOtherAvatar = view.findViewById<ImageView>(R.id.ivOtherAvatar)
        loadAvatar(ivOtherAvatar, message.avatar)
    }

    /**
     * Fills the shared content views for one message, choosing exactly one of four presentations
     * in this order: voice, previewable media with a URI, card with a positive uid, or plain text.
     * Each branch hides the other views and resets click listeners, because the views are recycled
     * across rows of different types.
     */
    fun bindMessageContent(
        content: TextView,
        media: ImageView,
        mediaProgress: TextView?,
        voiceContainer: View,
        voiceWave: ChatWaveformView,
        voicePlay: ChatCirclePlayView,
        voiceTime: TextView,
        quoteContainer: View,
        quoteText: TextView,
        cardContainer: View,
        cardAvatar: ImageView,
        cardName: TextView,
        message: SocialChatMessage,
    ) {
        // Long-click listeners are cleared first, so a recycled view does not keep the previous
        // message's menu. The branch that is chosen then attaches a new one to its visible target.
        content.setOnLongClickListener(null)
        media.setOnLongClickListener(null)
        voiceContainer.setOnLongClickListener(null)
        cardContainer.setOnLongClickListener(null)

        val hasQuote = message.replySender.isNotBlank() || message.replyContent.isNotBlank()
        if (!hasQuote) {
            quoteContainer.gone()
        } else {
            quoteContainer.visible()
            val preview = ReplyPreview(message.replySender, message.replyContent, message.replyMediaType)
            quoteText.text = preview.buildReplySummary()
        }

        // Only the mine-side media has a wrapping container; otherwise the image view itself is toggled.
        val imageContainer = (media.parent as? View).takeIf { it?.id == R.id.layoutMineMedia } ?: media
        if (message.mediaType == ChatMediaType.VOICE) {
            content.gone()
            media.gone()
            imageContainer.gone()
            cardContainer.gone()
            media.setOnClickListener(null)
            mediaProgress?.gone()
            voiceContainer.visible()

            val voiceKey = MediaPathResolver.voiceKey(
                message.localId,
                message.messageUid,
                message.mediaUri,
                message.content,
                message.sentTime,
            )
            // A message without a recorded waveform gets a default one derived from its voice key,
            // so the same message always draws the same shape.
            voiceWave.setWaveform(
                message.voiceWaveform.takeIf { it.isNotEmpty() } ?: MediaPathResolver.defaultWaveform(voiceKey),
            )
            // A row counts as playing when the player's current message id equals this message's
            // playback key. Progress comes from the player, so rebinding a row keeps its position.
            val isPlaying = voicePlayer.currentPlayingMessageId == VoicePlaybackController.messageKey(message)
            voiceWave.setMineStyle(message.isMine)
            voiceWave.setProgress(voicePlayer.playbackProgressFor(message))
            val duration = message.voiceDuration.takeIf { it >= 1 } ?: 1
            // The duration is shown as minutes:seconds, for example 75 gives "01:15". Values below
            // 1 are shown as 1 second.
            voiceTime.text = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60)
            voicePlay.setMineStyle(message.isMine)
            voicePlay.setPlaying(isPlaying)
            voiceContainer.click { voicePlayer.toggle(message) }
            voicePlay.click { voicePlayer.toggle(message) }
            bindLongClick(voiceContainer, message)
            return
        }
        // Previewable media without a URI falls through to the card or text branches and shows its
        // label.
        if (message.mediaType.isPreviewMedia && message.mediaUri.isNotBlank()) {
            content.gone()
            imageContainer.visible()
            media.visible()
            cardContainer.gone()
            voiceContainer.gone()
            val mediaRes = if (message.mediaType == ChatMediaType.VIDEO) R.drawable.ic_chat_video else R.drawable.ic_chat_image
            // A video shows its thumbnail with the video placeholder. Only images open the
            // full-screen preview when tapped.
            media.loadImg(message.mediaUri, mediaRes, false, true, 8)
            if (message.mediaType == ChatMediaType.IMAGE) {
                media.click { openImagePreview(message) }
            } else {
                media.setOnClickListener(null)
            }
            mediaProgress?.let { progress ->
                if (message.sendFailed) {
                    progress.visible()
                    progress.text = getString(R.string.chat_send_failed)
                } else if (message.sendProgress in 0..99) {
                    progress.visible()
                    val displayProgress = message.sendProgress.coerceIn(0, 99)
                    progress.text = getString(R.string.chat_send_progress_format, displayProgress)
                } else {
                    progress.gone()
                }
            }
            bindLongClick(media, message)
            return
        }
        if (message.mediaType == ChatMediaType.CARD && message.cardUid > 0L) {
            content.gone()
            media.gone()
            imageContainer.gone()
            media.setOnClickListener(null)
            mediaProgress?.gone()
            voiceContainer.gone()
            cardContainer.visible()
            cardAvatar.loadImg(UrlUtils.fullUrl(message.cardAvatar), R.mipmap.ic_logo, true)
            cardName.text = message.cardName.ifBlank { message.content.ifBlank { getString(R.string.chat_action_card) } }
            // Tapping a card opens a private chat with the user that card names.
            cardContainer.click { ChatUtils.openChat(0, message.cardName, message.cardAvatar, message.cardUid, this) }
            bindLongClick(cardContainer, message)
            return
        }
        // Everything else, including cards without a uid and media without a URI, is shown as
        // plain text.
        media.gone()
        imageContainer.gone()
        cardContainer.gone()
        media.setOnClickListener(null)
        mediaProgress?.gone()
        voiceContainer.gone()
        content.visible()
        content.text = message.content
        bindLongClick(content, message)
    }

    fun loadAvatar(view: ImageView, url: String) {
        // The assistant conversation uses a bundled avatar.
        if (targetUid == 100L) {
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            view.setImageResource(R.drawable.figma_contact_assistant_avatar)
            return
        }
        // Relative avatar paths are expanded to full URLs, and the app logo is the placeholder.
        view.loadImg(UrlUtils.fullUrl(url), R.mipmap.ic_logo, true)
    }

    fun sendPickedMedia(kind: PickedMediaType, uri: Uri?) {
        // A null URI means the picker or camera was cancelled. The allowance check runs before the
        // profile is refreshed and the media is sent.
        if (uri == null || !checkPrivateAllowed()) return
        updateCurrentUser()
        sendMediaMessage(kind, uri)
    }

    fun openCamera() {
        // Creating the output URI and launching the camera can each fail. In either case a toast
        // is shown, and after a failed launch `cameraUri` is cleared so no stale URI is sent
        // later.
        runCatching { CameraUriFactory.create(this) }
            .onSuccess { imageUri ->
                cameraUri = imageUri
                runCatching { takePictureLauncher.launch(imageUri) }
                    .onFailure {
                        cameraUri = null
                        showToast(getString(R.string.chat_camera_open_fail))
                    }
            }
            .onFailure {
                showToast(getString(R.string.chat_camera_open_fail))
            }
    }

    /**
     * Switches the bottom bar between the text field and the hold-to-talk button. Leaving voice
     * mode cancels a recording that is in progress.
     */
    fun setVoiceMode(enabled: Boolean) {
        voiceMode = enabled
        binding.etMessage.visibleOrGone(!enabled)
        binding.tvVoiceRecord.visibleOrGone(enabled)
        binding.tvVoiceRecord.text = getString(R.string.chat_voice_hold)
        binding.ivVoiceAction.setImageResource(if (enabled) R.drawable.ic_chat_keyboard else R.drawable.ic_chat_voice)
        if (!enabled) {
            voiceRecorder?.takeIf { it.recording }?.cancel()
        }
    }

    fun bindLongClick(target: View, message: SocialChatMessage) {
        // The flag is true for every non-blank text message, whichever side sent it.
        val isMineText = message.mediaType == ChatMediaType.TEXT && message.content.isNotBlank()
        target.setOnLongClickListener(MessageLongClickListener(this, target, message, message.content, isMineText))
    }

    fun activityScope() = lifecycleScope

    fun scrollToEnd(shouldAutoScroll: Boolean, list: List<SocialChatMessage>) {
        // Used as the completion callback of the adapter diff, so it scrolls only after the new
        // list is in place.
        if (shouldAutoScroll && list.isNotEmpty()) binding.rvChat.scrollToPosition(list.size - 1)
    }

    /** Runs [action] when sending is allowed; otherwise hands [onFail] the reason. */
    fun runWithPrivateAllow(onFail: (Any?) -> Unit, action: () -> Unit, retry: Boolean) {
        // Only a loaded and granted allowance runs the action. Any other state reports the server
        // reason, or the generic refusal when that reason is blank.
        if (privateAllowLoaded && privateAllowed) {
            action()
            return
        }
        // With `retry`, a new fetch is started, unless one is already marked as pending.
        if (retry) fetchPrivateAllowIfNeeded()
        onFail(allowReason.ifBlank { getString(R.string.social_private_not_allow) })
    }

    fun onCardSent(success: Boolean) {
        if (!success) showToast(getString(R.string.social_send_fail))
    }

    /** Opens the contact picker; a picked contact is sent as a card (ChatActivityEventHandler 22/23). */
    fun openCardPicker() {
        if (!checkPrivateAllowed()) return
        mediaPicker = ShareCardPickerDialog(this, ChatActivityEventHandler(this, 22), ChatActivityEventHandler(this, 23))
        mediaPicker?.show()
    }

    /** Every image of the chat in the preview, starting at the tapped one. */
    fun openImagePreview(message: SocialChatMessage) {
        val images = messages.filter { it.mediaType == ChatMediaType.IMAGE && it.mediaUri.isNotBlank() }
        // The start index is the tapped message's position among the image messages only. Messages
        // are matched by key, not by reference.
        ChatImagePreviewActivity.open(this, ArrayList(images.map { it.mediaUri }), images.indexOfFirst { messageKey(it) == messageKey(message) })
    }

    fun onMessageRecalled(message: SocialChatMessage) {
        // The message is found by key, because the list may hold a newer instance than the one the
        // menu was opened with.
        val index = messages.indexOfFirst { messageKey(it) == messageKey(message) }
        if (index < 0) return
        // The recalled entry becomes a system tip that keeps the original send time, so it stays
        // in the same position when the list is re-sorted.
        messages[index] = SocialChatMessage(content = getString(R.string.chat_recalled_self), sentTime = message.sentTime, isSystem = true)
        refreshMessageList(scrollToBottom = false, force = false)
    }

    // Private chats recall only one's own messages.
    override fun resourceHelper(): Boolean = false

    /** Deletes the message from this device's list. */
    override fun showDeletePopup(message: SocialChatMessage) {
        // Nothing is removed until the user confirms. The index is looked up again at that moment,
        // in case the list changed while the dialog was open.
        CommonDialogShowUtils.showConfirmDialog(this, getString(R.string.chat_delete_title), getString(R.string.chat_delete_content), {
            val index = messages.indexOfFirst { messageKey(it) == messageKey(message) }
            if (index >= 0) {
                messages.removeAt(index)
                refreshMessageList(scrollToBottom = false, force = false)
            }
        })
    }

    override fun setReferenceMessage(message: SocialChatMessage) {
        // Leaves voice mode first, so the text bar is back when the input sheet opens with this
        // message as its reply target and flags of 0.
        setVoiceMode(false)
        showInputDialog(this, false, message, 0)
    }

    override fun showRecallPopup(message: SocialChatMessage) {
        val source = message.sourceMessage
        // Only messages that came through the IM client carry the `sourceMessage` that a recall
        // needs. Purely local entries are refused with a toast.
        if (source == null) {
            showToast(getString(R.string.chat_recall_failed))
            return
        }
        CommonDialogShowUtils.showConfirmDialog(this, getString(R.string.chat_recall_title), getString(R.string.chat_recall_content), {
            RongIMClient.getInstance().recallMessage(source, "", RecallCallback(this, message))
        })
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** Opens the private chat with [uid], titled [title]. */
        @JvmStatic
        fun open(context: Context, uid: Long, title: String, avatar: String) {
            val intent = Intent(context, ChatActivity::class.java)
                .putExtra("extra_to_uid", uid)
                .putExtra("extra_title", title)
                .putExtra("extra_avatar", avatar)
            // Starting an activity from a non-activity context requires `FLAG_ACTIVITY_NEW_TASK`
            // on Android.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun normalizeTimeMillis(raw: Long): Long {
            if (raw <= 0L) return 0L
            return if (raw < 10_000_000_000L) raw * 1000 else raw
        }

        @JvmStatic
        fun messageKey(message: SocialChatMessage): String {
            if (message.messageUid.isNotBlank()) return message.messageUid
            if (message.localId.isNotBlank()) return "local:${message.localId}"
            val body = when (message.mediaType) {
                ChatMediaType.CARD -> "${message.cardUid}:${message.cardName.ifBlank { message.content }}"
                else -> message.mediaUri.ifBlank { message.content }
            }
            val owner = if (message.isMine) "M" else "O"
            val bucket = message.sentTime / 5000L
            return "$owner|$body|$bucket"
        }

        /**
         * A message counts as synced once it has a server uid or was built from an IM message.
         */
        @JvmStatic
        fun isSynced(message: SocialChatMessage): Boolean = message.messageUid.isNotBlank() || message.sourceMessage != null

        @JvmStatic
        fun mergeMessage(old: SocialChatMessage, incoming: SocialChatMessage): SocialChatMessage {
            val oldSynced = isSynced(old)
            val newSynced = isSynced(incoming)
            if (newSynced && !oldSynced) {
                return incoming.copy(
                    voiceDuration = incoming.voiceDuration.takeIf { it > 0 } ?: old.voiceDuration,
                    voiceWaveform = incoming.voiceWaveform.takeIf { it.isNotEmpty() } ?: old.voiceWaveform,
                    localId = old.localId,
                    sendProgress = old.sendProgress,
                    sendFailed = old.sendFailed,
                )
            }
            if (oldSynced && !newSynced) {
                return old
            }
            return incoming
        }

        @JvmStatic
        fun mediaKeyOf(message: SocialChatMessage): String {
            // Same body as the fallback part of `messageKey`: a card uses "uid:name", and any
            // other type uses its URI, or its content when the URI is blank.
            return when (message.mediaType) {
                ChatMediaType.CARD -> "${message.cardUid}:${message.cardName.ifBlank { message.content }}"
                else -> message.mediaUri.ifBlank { message.content }
            }
        }

        @JvmStatic
        fun isDuplicateMessage(old: SocialChatMessage, incoming: SocialChatMessage): Boolean {
            if (old.isSystem || incoming.isSystem) return false
            if (old.isMine != incoming.isMine) return false
            // Two synced copies with different keys are two messages, however alike.
            if (isSynced(old) && isSynced(incoming)) return false
            if (old.mediaType != incoming.mediaType) return false
            val oldMedia = mediaKeyOf(old).trim()
            val newMedia = mediaKeyOf(incoming).trim()
            if (oldMedia.isBlank() || oldMedia != newMedia) return false
            val oldTime = normalizeTimeMillis(old.sentTime)
            val newTime = normalizeTimeMillis(incoming.sentTime)
            if (oldTime <= 0L || newTime <= 0L) return false
            return kotlin.math.abs(oldTime - newTime) <= 60_000L
        }

        @JvmStatic
        fun findPendingMatchIndex(messages: ArrayList<SocialChatMessage>, incoming: SocialChatMessage): Int {
            // Only our own echoes from the IM client, with non-text types, can match a local
            // pending entry.
            if (!incoming.isMine) return -1
            if (incoming.sourceMessage == null) return -1
            val mediaType = incoming.mediaType
            if (mediaType != ChatMediaType.IMAGE && mediaType != ChatMediaType.VIDEO && mediaType != ChatMediaType.VOICE && mediaType != ChatMediaType.FILE && mediaType != ChatMediaType.CARD) return -1
            // An incoming time of 0 is measured against the current time instead.
            val incomingTime = incoming.sentTime.takeIf { it > 0L } ?: System.currentTimeMillis()
            // Pick the local, not yet acknowledged message closest in time to the incoming one.
            return messages
                .mapIndexedNotNull { index, item ->
                    if (!item.isMine) return@mapIndexedNotNull null
                    if (item.localId.isBlank()) return@mapIndexedNotNull null
                    if (item.messageUid.isNotBlank()) return@mapIndexedNotNull null
                    if (item.sourceMessage != null) return@mapIndexedNotNull null
                    if (item.sendFailed) return@mapIndexedNotNull null
                    if (item.mediaType != incoming.mediaType) return@mapIndexedNotNull null
                    // For media, the content is the localized type label, so this check compares
                    // labels rather than files. Among several candidates, the one nearest in time
                    // wins.
                    if (item.content != incoming.content) return@mapIndexedNotNull null
                    val delta = kotlin.math.abs(item.sentTime - incomingTime)
                    index to delta
                }
                .minByOrNull { it.second }
                ?.first
                ?: -1
        }

        @JvmStatic
        fun sameMessageList(oldList: List<SocialChatMessage>, newList: List<SocialChatMessage>): Boolean {
            // Compares the lists field by field instead of with `==`, so the waveform array is
            // compared by content and `sourceMessage` only by whether it is present.
            if (oldList.size != newList.size) return false
            for (index in oldList.indices) {
                val before = oldList[index]
                val after = newList[index]
                if (messageKey(before) != messageKey(after) ||
                    before.sender != after.sender ||
                    before.senderUid != after.senderUid ||
                    before.avatar != after.avatar ||
                    before.content != after.content ||
                    before.mediaType != after.mediaType ||
                    before.mediaUri != after.mediaUri ||
                    before.cardUid != after.cardUid ||
                    before.cardName != after.cardName ||
                    before.cardAvatar != after.cardAvatar ||
                    before.voiceDuration != after.voiceDuration ||
                    !before.voiceWaveform.contentEquals(after.voiceWaveform) ||
                    before.replySender != after.replySender ||
                    before.replyContent != after.replyContent ||
                    before.replyMediaType != after.replyMediaType ||
                    before.localId != after.localId ||
                    before.sendProgress != after.sendProgress ||
                    before.sendFailed != after.sendFailed ||
                    before.sentTime != after.sentTime ||
                    before.messageUid != after.messageUid ||
                    before.mentionedUserIds != after.mentionedUserIds ||
                    before.mentionedMe != after.mentionedMe ||
                    before.isMine != after.isMine ||
                    before.isSystem != after.isSystem ||
                    (before.sourceMessage != null) != (after.sourceMessage != null)
                ) return false
            }
            return true
        }

        @JvmStatic
        fun readFirstString(target: Parcelable, vararg methodNames: String): String {
            for (name in methodNames) {
                val value = runCatching {
                    val method = target.javaClass.getMethod(name)
                    val result = method.invoke(target)
                    result?.toString().orEmpty()
                }.getOrDefault("").ifBlank { null }
                if (!value.isNullOrBlank() && value != "null") {
                    return value.trim()
                }
            }
            return ""
        }

        @JvmStatic
        fun ensureImConnectedDefault(activity: ChatActivity, continueWith: () -> Any?, flags: Int) {
            // Bit 1 of `flags` turns auto-retry off. For example, 3 gives 3 and 1 = 1, so
            // autoRetry is false, while 0 gives true.
            activity.ensureImConnected(null, continueWith, (flags and 1) == 0)
        }

        @JvmStatic
        fun showReplyPreview(reply: Ref.ObjectRef<SocialChatMessage?>, replyLayout: View, replyText: TextView) {
            val current = reply.element
            if (current == null) {
                replyLayout.gone()
                return
            }
            replyLayout.visible()
            replyText.text = ValueUtils.replyOf(current).buildReplySummary()
        }

        @JvmStatic
        fun showInputDialog(activity: ChatActivity, expandPanel: Boolean, message: SocialChatMessage?, flags: Int) {
            // Bit 2 disables the soft keyboard on show, bit 8 drops the reply target.
            val showSoftInput = (flags and 2) == 0
            val replyMessage = if ((flags and 8) != 0) null else message
            // The sheet is refused when logged out or when the allowance is known to be refused.
            // An allowance that is not yet loaded still opens the sheet, while the fetch runs in
            // the background.
            if (UserCache.isLoggedOut()) {
                showToast(StringResolver.getString(R.string.social_login_required))
                return
            }
            val allowLoaded = activity.privateAllowLoaded
            if (allowLoaded && !activity.privateAllowed) {
                activity.showPrivateBlockedToast()
                return
            }
            if (!allowLoaded) activity.fetchPrivateAllowIfNeeded()

            val dialog = BottomSheetDialog(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_message_input, null, false)
            dialog.setContentView(view)
            // The window resizes with the keyboard and does not dim the chat behind it.
            dialog.window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setDimAmount(0f)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            val input = view.findViewById<EditText>(R.id.etDialogComment)
            val send = view.findViewById<TextView>(R.id.tvDialogSend)
            val emojiToggle = view.findViewById<View>(R.id.tvEmojiToggle)
            val emojiPicker = view.findViewById<EmojiPickerView>(R.id.emojiPickerView)
            val imageAction = view.findViewById<TextView>(R.id.tvActionImage)
            val cameraAction = view.findViewById<TextView>(R.id.tvActionCamera)
            val videoAction = view.findViewById<TextView>(R.id.tvActionVideo)
            val fileAction = view.findViewById<TextView>(R.id.tvActionFile)
            val cardAction = view.findViewById<TextView>(R.id.tvActionCard)
            val moreActions = view.findViewById<View>(R.id.layoutMoreActions)
            val replyLy = view.findViewById<View>(R.id.replyLy)
            val replyContent = view.findViewById<TextView>(R.id.replyContent)
            val cancelReply = view.findViewById<View>(R.id.cancelReply)

            val reply = Ref.ObjectRef<SocialChatMessage?>()
            reply.element = replyMessage
            showReplyPreview(reply, replyLy, replyContent)
            cancelReply.click {
                reply.element = null
                showReplyPreview(reply, replyLy, replyContent)
            }

            // Text left unsent in the bottom bar is carried into the sheet, with the cursor placed
            // at its end.
            val defaultText = activity.binding.etMessage.text?.toString()?.takeIf { it.isNotBlank() }
            if (defaultText != null) {
                input.setText(defaultText)
                input.setSelection(defaultText.length)
            }
            send.click { sendInputText(input, activity, dialog, reply) }
            // Each panel action closes the input and opens its picker; the picked result is sent.
            imageAction.click {
                dialog.dismiss()
                activity.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            cameraAction.click {
                dialog.dismiss()
                activity.openCamera()
            }
            videoAction.click {
                dialog.dismiss()
                activity.pickVideoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
            }
            fileAction.click {
                dialog.dismiss()
                activity.pickFileLauncher.launch("*/*")
            }
            cardAction.click {
                dialog.dismiss()
                activity.openCardPicker()
            }
            // The keyboard's Send action sends the same way the Send button does. Other editor
            // actions are passed through unhandled.
            input.setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_SEND) return@setOnEditorActionListener false
                sendInputText(input, activity, dialog, reply)
                true
            }

            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The emoji panel and the keyboard take turns; the actions panel closes either way.
            emojiToggle.click {
                val show = emojiPicker.visibility != View.VISIBLE
                emojiPicker.visibleOrGone(show)
                moreActions.gone()
                if (show) imm.hideSoftInputFromWindow(input.windowToken, 0) else {
                    input.requestFocus()
                    input.post { imm.showSoftInput(input, 0) }
                }
            }
            openInputSheet(dialog, input, emojiPicker, moreActions, activity.binding.etMessage, expandPanel, showSoftInput)
        }

        /**
         * Opens a chat's input sheet (the private and the group chat's): a picked emoji goes in at the cursor, what is
         * left unsent goes back to [bar] to be carried into the next sheet, and the sheet opens expanded with the emoji
         * panel ([expandPanel]) or else the actions panel, and with the keyboard where [showSoftInput] asks for it.
         */
        @JvmStatic
        fun openInputSheet(
            dialog: BottomSheetDialog, input: EditText, emojiPicker: EmojiPickerView, moreActions: View, bar: EditText,
            expandPanel: Boolean, showSoftInput: Boolean,
        ) {
            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            emojiPicker.setOnEmojiPickedListener { item ->
                val start = input.selectionStart.coerceAtLeast(0)
                input.text?.insert(start, item.emoji)
            }
            // Any dismissal copies the sheet's text back to the bar. Because `sendInputText`
            // clears the input before dismissing, a sent text leaves the bar empty.
            dialog.setOnDismissListener { bar.setText(input.text?.toString().orEmpty()) }
            dialog.setOnShowListener {
                // Expanded with collapsing skipped, so the sheet never rests at half height.
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                dialog.behavior.skipCollapsed = true
                emojiPicker.visibleOrGone(expandPanel)
                moreActions.visibleOrGone(!expandPanel)
                if (showSoftInput) {
                    input.requestFocus()
                    input.post { imm.showSoftInput(input, 0) }
                }
            }
            dialog.show()
            // The width and height are set after `show`, so they apply to the window that now
            // exists.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        @JvmStatic
        fun sendInputText(input: EditText, activity: ChatActivity, dialog: BottomSheetDialog, reply: Ref.ObjectRef<SocialChatMessage?>) {
            // Returns early on blank text, when a send is already in flight, or when the allowance
            // check fails. Input, bar and sheet are cleared only after all three checks pass.
            val text = input.text?.toString()?.trim().orEmpty()
            if (text.isBlank()) return
            if (activity.textSending || activity.pendingSendLoading || activity.pendingSendUid != null) return
            if (!activity.checkPrivateAllowed()) return
            input.setText("")
            activity.binding.etMessage.setText("")
            dialog.dismiss()

            // The server checks the allowance and counts the message first; its answer (the
            // sendQuotaUpdate observer) sends the text, or sendQuotaError says why not.
            activity.pendingText = text
            activity.pendingMessage = reply.element
            activity.pendingSendLoading = true
            activity.viewModel.trackSend(activity.targetUid, "text", text)
        }

        @JvmStatic
        fun sendPendingText(activity: ChatActivity, text: String, replyMsg: SocialChatMessage?) {
            activity.pendingSendLoading = false
            activity.textSending = true
            val user = UserCache.getInstance().user
            val preview = replyMsg?.let { ValueUtils.replyOf(it) }
            val senderName = user?.nickname.orEmpty().ifBlank { activity.getString(R.string.social_guest_name) }
            val avatar = user?.avatarImg.orEmpty()
            val replySender = preview?.quotedName.orEmpty()
            val replyText = preview?.quotedContent.orEmpty()
            val replyMediaType = preview?.quotedType ?: ChatMediaType.TEXT
            val timeMillis = System.currentTimeMillis()
            // The local copy has no local id or uid, so its key is "M|text|bucket" built from the
            // current time. The IM echo later merges into it through `isDuplicateMessage` when it
            // arrives within 60 s.
            activity.upsertMessage(
                SocialChatMessage(
                    sender = senderName,
                    avatar = avatar,
                    content = text,
                    replySender = replySender,
                    replyContent = replyText,
                    replyMediaType = replyMediaType,
                    sentTime = timeMillis,
                    isMine = true,
                )
            )
            // Here the connection is made with auto-retry, and `ChatActivityTask` is passed as the
            // failure callback.
            activity.ensureImConnected(ChatActivityTask(activity, 5), SendTextTask(activity, text, replyMsg), true)
        }
    }
}
