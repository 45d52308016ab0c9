/*
 * Runs one group conversation. initView reads the group ids from the intent, wires the controls
 * and the list, asks for the group's detail and members, and joins the group. The join answer
 * leads to onGroupJoined, which connects IM when needed, loads the history through loadHistory and
 * applyHistory, and sends any waiting text. Live messages go through receiveMessage, and every row
 * change goes through upsertMessage and then notifyListChanged, which hands the adapter a copy of
 * messages. Outgoing text first passes the server check in sendPendingText; onTextChecked then
 * shows a local copy, and a later server copy replaces that row through indexOfMessage and
 * mergeMessage.
 */
package com.dorvetor.hl.ui.social

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.GroupChatClearedEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.databinding.ActivityChatRoomBinding
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visible
import com.dorvetor.tybase.utils.visibleOrGone
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AvatarCacheWriter
import unnamed.PickedMediaType
import unnamed.ChatMentionTarget
import unnamed.ChatMessageBinder
import unnamed.ChatMessageConverter
import unnamed.ChatRoomCallback
import unnamed.ChatRoomHandler
import unnamed.ChatRoomRunnable
import unnamed.ChatRoomVoiceHandler
import unnamed.GroupMemberUpdateTask
import unnamed.MessageFormatter
import unnamed.MessageStatusUpdater
import unnamed.PermissionPurposeBinder
import unnamed.ResultProvider
import unnamed.RetryHistoryLoad
import unnamed.SendMediaSuspend
import unnamed.ShareCardPickerDialog
import unnamed.ValueUtils
import unnamed.VoicePlaybackController
import unnamed.VoiceRecordController

/**
 * 群聊页：历史与实时消息、@ 提醒与引用回复、图片 / 视频 / 文件 / 语音 / 名片、撤回与本地删除、群公告条、
 * 未读与 @ 角标；被禁言或全员禁言时不能发送并提示原因。
 * groupId 是后台的数字群 id（群接口用），rongGroupId 是 IM 的群 id（收发消息用）。
 */
class ChatRoomActivity : ShyBaseActivity<ActivityChatRoomBinding, ChatRoomViewModel>() {
    /**
     * Read from the intent in initView; zero or less stops loading after a toast, and onResume
     * then never fetches the detail again.
     */
    @JvmField var groupId = 0L
    /**
     * A blank value blocks loadConversation, updateLastReadTime and isReadyToSend, so nothing is
     * loaded or sent without it.
     */
    @JvmField var rongGroupId = ""
    /**
     * A blank name shows the generic group-chat title in updateTitle.
     */
    @JvmField var groupName = ""
    /**
     * Only a positive count adds the member number to the title.
     */
    var memberCount = 0
    var myRole = ""
    /** 2 群主，1 管理员，0 普通成员。 */
    var roleLevel = 0
    /** 本人禁言截止时间（秒），0 为未禁言。 */
    var myMutedUntil = 0L
    /**
     * Blocks sending only for members whose roleLevel is 0; the owner and admins still speak.
     */
    var allMuted = false
    /**
     * The group's current notice text, compared against dismissedAnnouncement to decide whether
     * the notice bar shows.
     */
    var announcement = ""
    /**
     * Set when a notice was read on an earlier visit (initObserve) or closed now (closeNotice); a
     * different text no longer matches it.
     */
    var dismissedAnnouncement = ""
    /**
     * applyPendingInput asks to join again while this is false, instead of sending at once.
     */
    var groupJoined = false
    /**
     * Kept in ascending sentTime order by upsertMessage and applyHistory; the adapter only ever
     * gets copies of it.
     */
    @JvmField val messages = ArrayList<SocialChatMessage>()
    /**
     * Keyed by member uid; canModerateMessage reads roles from it and pickMention lists its
     * entries as mention targets.
     */
    val memberMap: MutableMap<Long, ImGroupMember> = HashMap()
    /** @ 我的消息中已看过的。 */
    val seenMentionKeys = HashSet<String>()
    /** 正在高亮的消息（从 @ 角标跳转过去的）。 */
    @JvmField val sentKeys = HashSet<String>()
    /** 本机删除的消息，重新加载历史时不再显示。 */
    val deletedKeys = HashSet<String>()
    /**
     * Becomes true on the first pause and is not reset here, so the first onResume skips the
     * detail fetch that initView already started.
     */
    private var paused = false
    /** 发送者 IM id 到头像的缓存。 */
    val tempText: MutableMap<String, String> = HashMap()
    /**
     * Counts retries of an empty first history answer (0 to 2), not pages of older messages.
     */
    var historyPage = 0
    /**
     * The pending retry coroutine; it is cancelled by resetHistory, by a new retry and in
     * onDestroy.
     */
    var loadJob: Job? = null
    /**
     * A one-shot flag: applyHistory reads and clears it, and while set the loaded page replaces
     * the list instead of merging into it.
     */
    @JvmField var listRefreshing = false
    /**
     * True from loadConversation until applyHistory runs, so onGroupJoined does not start a second
     * load.
     */
    var conversationLoading = false
    /** Live messages may come before the first history page; they do not stand for it. */
    var historyLoaded = false
    /**
     * The text, reply and mentions waiting to go out; clearPendingInput resets all three together
     * with replyMessage.
     */
    @JvmField var pendingText: String? = null
    @JvmField var pendingReply: SocialChatMessage? = null
    @JvmField var pendingMentions: List<ChatMentionTarget> = emptyList()
    /**
     * showInputPanel falls back to this reply target when it is not given a message.
     */
    var replyMessage: SocialChatMessage? = null
    /**
     * Set before the server text check; while set, sendPendingText ignores a second text. A failed
     * check resets it.
     */
    var sendingInProgress = false
    /**
     * Live messages from others that arrived while the list was not at its end.
     */
    var unreadCount = 0
    /**
     * The count last written to the badge, so updateUnreadBadge rewrites it only when unreadCount
     * changes.
     */
    var shownUnreadCount = 0
    /**
     * The setter gets another JVM name because the generated setVoiceMode(Boolean) would clash
     * with the setVoiceMode function below.
     */
    @set:JvmName("assignVoiceMode") var voiceMode = false
    /**
     * When null, onVoiceTouch consumes touches and does nothing.
     */
    @JvmField var voicePanel: VoiceRecordController? = null
    /**
     * Set to the record button when the microphone permission dialog is shown.
     */
    @JvmField var tipView: TextView? = null
    /**
     * The open card picker; dismissShareDialog drops the reference.
     */
    var pendingHelper: ShareCardPickerDialog? = null
    /**
     * These three are built in initView; onDestroy calls voicePlayer.release, so initView must
     * have run by then.
     */
    lateinit var messageBinder: ChatMessageBinder
    lateinit var messageConverter: ChatMessageConverter
    lateinit var voicePlayer: VoicePlaybackController

    /**
     * Registered as property initializers, as the Activity Result API needs registration before
     * the activity starts. A cancelled pick gives a null uri, which sendPickedMedia ignores.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { sendPickedMedia(PickedMediaType.IMAGE, it) }
    val pickVideoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { sendPickedMedia(PickedMediaType.VIDEO, it) }
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { sendPickedMedia(PickedMediaType.FILE, it) }

    /**
     * Quit and chat-cleared events are observed with this activity as the lifecycle owner.
     */
    override fun initData() {
        FlowEvent.observe(this, GroupQuitEvent::class.java) { ChatRoomHandler(this, 21)(it) }
        FlowEvent.observe(this, GroupChatClearedEvent::class.java) { ChatRoomHandler(this, 22)(it) }
    }

    override fun initObserve() {
        // Each new group detail first restores the closed state of the notice, then is handed to
        // the group handler.
        viewModel.groupDetail.observe(this) { group ->
            // A notice the user closed before stays closed until it changes.
            val notice = group?.announcement.orEmpty().trim()
            // Example: the notice "Meeting at 8" was closed last visit, so dismissedAnnouncement
            // becomes that text and the bar stays hidden; an edited notice does not match.
            if (notice.isNotBlank() && GroupPrefStore.isNoticeRead(groupId, notice)) dismissedAnnouncement = notice
            ChatRoomHandler(this, 18)(group)
        }
        viewModel.members.observe(this) { ChatRoomHandler(this, 19)(it) }
        viewModel.shareContacts.observe(this) { ChatRoomHandler(this, 20)(it) }
    }

    /**
     * Order matters here: ids are read before the title and the fetches, and the listener and
     * input state are set up before the early return for an invalid id.
     */
    override fun initView(binding: ActivityChatRoomBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        rongGroupId = intent.getStringExtra("extra_rong_group_id").orEmpty()
        groupName = intent.getStringExtra("extra_group_name").orEmpty()
        updateTitle()
        binding.layoutNoticeBar.gone()
        binding.tvUnreadBadge.gone()
        binding.tvMentionBadge.gone()
        binding.ivBack.click { ChatRoomHandler(this, 26)(it) }
        binding.ivMore.click { ChatRoomCallback(this, 3)(it) }
        binding.tvTitle.click { ChatRoomCallback(this, 1)(it) }
        binding.tvUnreadBadge.click { scrollToLatest() }
        binding.tvMentionBadge.click { ChatRoomHandler(this, 0)(it) }
        binding.ivVoiceAction.click { ChatRoomHandler(this, 11)(it) }
        // Not focusable, so a tap arrives as a click instead of opening the keyboard on this
        // inline field.
        binding.etMessage.isFocusable = false
        binding.etMessage.click { ChatRoomHandler(this, 12)(it) }
        binding.layoutInput.click { ChatRoomHandler(this, 13)(it) }
        binding.ivEmojiAction.click { ChatRoomHandler(this, 14)(it) }
        binding.ivMoreAction.click { ChatRoomHandler(this, 15)(it) }
        binding.tvVoiceRecord.setOnTouchListener { v, e -> onVoiceTouch(v as TextView, e) }

        // Its callback redraws the list, so playing rows update as playback starts and stops.
        voicePlayer = VoicePlaybackController(this) { notifyListChanged() }
        messageBinder = ChatMessageBinder(
            this, voicePlayer, MessageFormatter(this, 0),
            ChatRoomHandler(this, 2), ChatRoomHandler(this, 3), ChatRoomHandler(this, 4), ChatRoomHandler(this, 30),
            ChatRoomHandler(this, 8), ChatRoomHandler(this, 5), ChatRoomHandler(this, 9), ChatRoomHandler(this, 6)
        )
        messageConverter = ChatMessageConverter(
            this, ResultProvider { RongChatRoomManager.currentUserId },
            ChatRoomHandler(this, 1), ChatRoomHandler(this, 10), AvatarCacheWriter(this)
        )
        voicePanel = VoiceRecordController(this, ChatRoomVoiceHandler(this, 0))
        val list = binding.rvChat
        // With no item animator, rows the diff replaces are redrawn in place without change
        // animations.
        list.itemAnimator = null
        list.layoutManager = LinearLayoutManager(this)
        list.setup {
            addType<SocialChatMessage>(R.layout.item_social_chat_message)
            onBind { ChatRoomHandler(this@ChatRoomActivity, 23)(this) }
        }
        // Each scroll clears the unread count at the end, marks the conversation read, and counts
        // visible mentions as seen.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateUnreadBadge()
                updateLastReadTime()
                scanMentionsRead()
            }
        })
        // onDestroy passes null to this same call.
        RongGroupManager.registerGroupMessageListener(ChatRoomCallback(this, 0))
        // Runs before the group-id check, so the input controls get their texts even when loading
        // stops.
        refreshInputState()
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            return
        }
        viewModel.fetchGroupDetail(groupId)
        // Members are asked for as one page of up to 1000 entries.
        viewModel.fetchMembers(groupId, 1, 1000)
        // Joining (again) is harmless for a member; the answer connects IM and loads the history.
        if (!UserCache.instance.token.isBlank()) viewModel.joinGroup(groupId) { ChatRoomHandler(this, 16)(it) }
    }

    override fun onResume() {
        super.onResume()
        // This conversation is marked active while the page is in front; onPause clears both
        // values.
        TyApplication.activeConversationType.set("group")
        TyApplication.activeConversationTargetId.set(rongGroupId)
        updateLastReadTime()
        // Back from the group's info: its name, notice and mutes may have changed.
        if (paused && groupId > 0L) viewModel.fetchGroupDetail(groupId)
    }

    override fun onPause() {
        super.onPause()
        TyApplication.activeConversationType.set("")
        TyApplication.activeConversationTargetId.set("")
        paused = true
        // A recording under way is cancelled rather than sent when the page leaves the front.
        voicePanel?.takeIf { it.recording }?.cancel()
    }

    override fun onDestroy() {
        // The listener is removed first so no live message reaches a page being torn down;
        // playback and a pending history retry stop before super.
        RongGroupManager.registerGroupMessageListener(null)
        voicePlayer.release(false)
        loadJob?.cancel()
        super.onDestroy()
    }

    // ---- group state ----

    /** Shows the group's loaded state: its title and why the user may not speak. */
    fun refreshGroupState() {
        // The title comes before the mute line; both read fields the group observers fill.
        updateTitle()
        applyMuteState()
    }

    fun updateTitle() {
        // Example: name "Reading", memberCount 12 gives the member-count format with both values;
        // memberCount 0 gives just "Reading".
        val name = groupName.ifBlank { getString(R.string.social_group_chat) }
        ChatRoomHandler(this, 17)(
            if (memberCount > 0) getString(R.string.social_group_title_member_count_fmt, name, memberCount) else name
        )
    }

    /** Why the user may not speak now, or null when they may. */
    fun muteReason(): String? {
        // myMutedUntil is in seconds, so the clock is divided by 1000 to compare and the deadline
        // is multiplied by 1000 to format. Example: now 1000 s and until 1600 s means muted for
        // ten more minutes.
        if (myMutedUntil > System.currentTimeMillis() / 1000L) {
            val until = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(myMutedUntil * 1000L))
            return getString(R.string.chat_room_muted_until, until)
        }
        // A personal mute is reported before the group-wide one; the owner and admins are exempt
        // only from the latter.
        if (allMuted && roleLevel == 0) return getString(R.string.chat_room_all_muted)
        return null
    }

    fun applyMuteState() {
        // The line under the title shows only while a reason exists.
        binding.tvSubTitle.text = muteReason().orEmpty()
        binding.tvSubTitle.visibleOrGone(binding.tvSubTitle.text.isNotBlank())
    }

    fun refreshInputState() {
        val reason = muteReason()
        // A muted user sees the reason as the hint and on the record button; voice, emoji and more
        // actions are hidden.
        binding.etMessage.hint = reason ?: ""
        binding.tvVoiceRecord.text = reason ?: getString(R.string.chat_voice_hold)
        binding.ivVoiceAction.visibleOrGone(reason == null)
        binding.ivEmojiAction.visibleOrGone(reason == null)
        binding.ivMoreAction.visibleOrGone(reason == null)
        // Voice mode is left when a mute starts, so the text field shows the reason.
        if (reason != null && voiceMode) setVoiceMode(false)
    }

    /** A muted member, or anyone but the owner and admins while all are muted, is told why and sends nothing. */
    fun canSendMessage(): Boolean {
        // Being logged out is checked before any mute, so a guest gets the login message instead.
        if (UserCache.instance.token.isBlank()) {
            showToast(getString(R.string.social_login_required))
            return false
        }
        val reason = muteReason() ?: return true
        showToast(reason)
        return false
    }

    /** Sharing a card is a send like any other. */
    fun isFriendOrCustomer(): Boolean = canSendMessage()

    /**
     * Also requires an IM group id and a live IM connection.
     */
    fun isReadyToSend(): Boolean {
        if (!canSendMessage()) return false
        if (rongGroupId.isBlank() || !RongChatRoomManager.isConnected()) {
            showToastRes(R.string.social_im_not_connected)
            // Not connected: starts the connect-and-load path again before refusing this send.
            onGroupJoined()
            return false
        }
        return true
    }

    /**
     * Sets the IM sender profile used for outgoing messages, with the guest name and an empty
     * avatar path as fallbacks.
     */
    fun prepareSend() {
        val user = UserCache.instance.user
        RongGroupManager.setCurrentUser(
            RongChatRoomManager.currentUserId,
            user?.nickname.orEmpty().ifBlank { getString(R.string.social_guest_name) },
            UrlUtils.fullUrl(user?.avatarImg.orEmpty())
        )
    }

    /**
     * Own and system messages and plain members never moderate.
     */
    fun canModerateMessage(message: SocialChatMessage): Boolean {
        if (message.isMine || message.isSystem || roleLevel <= 0) return false
        // An admin moderates plain members only; the owner everyone else.
        val target = parseRoleLevel(memberMap[message.senderUid]?.role.orEmpty())
        return target < roleLevel
    }

    fun showToastRes(id: Int) = showToast(getString(id))

    // ---- connection and history ----

    /** After joining: connect IM when needed, then load the history and send what waits. */
    fun onGroupJoined() {
        // Without a connection this returns after starting to connect; loading and sending are not
        // done in this call.
        if (!RongChatRoomManager.isConnected()) {
            // Whether a text waits picks which continuation runs after the connection attempt.
            val waiting = pendingText != null
            val token = UserCache.instance.imToken
            if (token.isBlank()) {
                TyApplication.inst.ensureImConnection("group_chat")
                ChatRoomRunnable(false, this, if (waiting) 3 else 2).run()
            } else {
                RongChatRoomManager.connect(token, ChatRoomHandler(this, if (waiting) 27 else 29))
            }
            return
        }
        // The sender profile is set before any load or send.
        prepareSend()
        // Loads at most once: not while a load runs and not after a page has been applied.
        if (!conversationLoading && !historyLoaded) loadConversation()
        if (pendingText != null) sendPendingText()
    }

    fun resetHistory() {
        // Resets the empty-answer retries and stops any pending retry.
        historyPage = 0
        loadJob?.cancel()
        loadJob = null
    }

    fun loadConversation() {
        // The same guard as updateLastReadTime; without a group id or connection nothing loads and
        // conversationLoading stays false.
        if (rongGroupId.isBlank() || !RongChatRoomManager.isConnected()) return
        conversationLoading = true
        loadHistory(PAGE_SIZE)
        updateLastReadTime()
    }

    fun loadHistory(count: Int) {
        // Asks for the latest count messages; messages the converter returns null for are dropped,
        // and applying happens on the UI thread since the callback may come on another.
        RongGroupManager.loadHistory(Conversation.ConversationType.GROUP, rongGroupId, 0L, count) { page ->
            val converted = page.mapNotNull { messageConverter.convert(it) }
            runOnUiThread { applyHistory(converted, count) }
        }
    }

    /**
     * Merges a loaded page into the list. An empty first answer is asked again twice, after 350 and
     * 700 ms. A refresh replaces the list, keeping only own messages still being sent.
     */
    fun applyHistory(list: List<SocialChatMessage>, count: Int) {
        // Only an empty answer while the list is still empty is retried; on the third empty answer
        // (historyPage 2) it falls through and applies the empty page.
        if (list.isEmpty() && messages.isEmpty()) {
            val page = historyPage
            if (page < 2) {
                historyPage = page + 1
                loadJob?.cancel()
                loadJob = lifecycleScope.launch { RetryHistoryLoad((page + 1) * 350L, this@ChatRoomActivity, count)() }
                return
            }
        }
        // Read and cleared before merging, so the refresh applies to this page only.
        val refresh = listRefreshing
        listRefreshing = false
        val old = messages.toList()
        // On a refresh, only own messages without a server id and under 100 percent progress
        // survive, so sends in flight are not lost.
        val merged = ArrayList(if (refresh) old.filter { it.isMine && it.messageUid.isBlank() && it.sendProgress < 100 } else old)
        // Messages are merged oldest first; those deleted on this device are skipped by key.
        for (message in list.sortedBy { it.sentTime }) {
            if (messageKey(message) in deletedKeys) continue
            val index = indexOfMessage(merged, message)
            if (index >= 0) merged[index] = mergeMessage(merged[index], message) else merged.add(message)
        }
        // Loading ends even when nothing changed, so later onGroupJoined calls do not load again.
        val sorted = merged.sortedBy { it.sentTime }
        conversationLoading = false
        historyLoaded = true
        // The adapter is updated only when the merged list differs element by element from the old
        // one.
        if (!isSameList(old, sorted)) {
            messages.clear()
            messages.addAll(sorted)
            notifyListChanged(MessageFormatter(this, 15))
        }
        // The mention badge is recomputed from the merged list.
        updateMentionButton()
    }

    fun updateLastReadTime() {
        if (rongGroupId.isBlank() || !RongChatRoomManager.isConnected()) return
        // Failures of the IM call are caught and ignored here.
        runCatching { RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, rongGroupId, null) }
    }

    // ---- the list ----

    fun isAtBottom(): Boolean = !binding.rvChat.canScrollVertically(1)

    fun notifyListChanged(onComplete: (() -> Any?)? = null) {
        // A copy is handed over so later changes to messages do not alter the list the diff is
        // working on.
        binding.rvChat.setDifferModels(messages.toList(), false) { onComplete?.invoke() }
    }

    /** Redraws the list, following new rows when the user was at the end. */
    fun refreshMessages() {
        // Taken before the redraw, since new rows would move the end away from the current view.
        val follow = isAtBottom()
        notifyListChanged { if (follow) scrollToEnd() }
    }

    fun scrollToEnd() {
        // An empty list has no position to scroll to.
        if (messages.isNotEmpty()) binding.rvChat.scrollToPosition(messages.lastIndex)
    }

    fun scrollToLatest() {
        // The badge is hidden and both counters reset before scrolling, so the scroll listener
        // finds nothing to change.
        binding.tvUnreadBadge.gone()
        unreadCount = 0
        shownUnreadCount = 0
        scrollToEnd()
    }

    fun upsertMessage(message: SocialChatMessage) {
        // An existing copy of the message is merged in place; the list is sorted again since a
        // merged copy may carry another sentTime.
        val index = indexOfMessage(messages, message)
        if (index >= 0) messages[index] = mergeMessage(messages[index], message) else messages.add(message)
        messages.sortBy { it.sentTime }
    }

    /** An own message shown before it is sent; the list follows it to the end. */
    fun appendMessage(message: SocialChatMessage) {
        // The list always follows an own message to the end, wherever the user was.
        upsertMessage(message)
        notifyListChanged { scrollToEnd() }
    }

    fun addLocalMessage(message: SocialChatMessage) = appendMessage(message)

    /** A message that arrived live: counted as unread unless the user is at the end. */
    fun receiveMessage(message: SocialChatMessage) {
        // Taken before the insert, for the same reason as refreshMessages.
        val follow = isAtBottom()
        upsertMessage(message)
        // Own messages and messages arriving while at the end are not counted.
        if (!message.isMine && !follow) unreadCount++
        notifyListChanged { if (follow) scrollToEnd() }
        updateUnreadBadge()
        updateMentionButton()
        // The conversation is marked read only when the user sees the new message.
        if (follow) updateLastReadTime()
    }

    /** Send progress (percent) of a local media message, or its failure. */
    fun postUiNotice(percent: Int, localId: String, failed: Boolean) {
        // A blank local id matches no row, so nothing is posted.
        if (localId.isBlank()) return
        runOnUiThread(MessageStatusUpdater(this, percent, failed, localId, 1))
    }

    /** As [postUiNotice], or drops the local message when its send could not start. */
    fun postUiNotice(remove: Boolean, percent: Int, messageUid: String) {
        // Without removal this is a plain progress notice; the messageUid argument is used as the
        // local id.
        if (!remove) return postUiNotice(percent, messageUid, false)
        runOnUiThread {
            // The row whose localId equals the argument is removed, and the list redraws only if
            // one was found.
            if (messages.removeAll { it.localId == messageUid }) notifyListChanged()
        }
    }

    fun updateUnreadBadge() {
        // At the end of the list nothing is unread. Example: unreadCount 3 and shownUnreadCount 0
        // write the text for 3 and show the badge; scrolling to the end sets 0 and hides it.
        if (isAtBottom()) unreadCount = 0
        if (unreadCount == shownUnreadCount) return
        shownUnreadCount = unreadCount
        binding.tvUnreadBadge.text = getString(R.string.chat_room_unread_fmt, unreadCount)
        binding.tvUnreadBadge.visibleOrGone(unreadCount > 0)
    }

    /** The first message mentioning me that the user has not seen, or -1. */
    fun findMentionIndex(): Int = messages.indexOfFirst { it.mentionedMe && messageKey(it) !in seenMentionKeys }

    fun updateMentionButton() {
        binding.tvMentionBadge.visibleOrGone(findMentionIndex() >= 0)
    }

    /** Mentions that scrolled into view count as seen. */
    fun scanMentionsRead() {
        // Only visible positions count; -1 from the layout manager means nothing is laid out yet.
        val manager = binding.rvChat.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        var changed = false
        // The range is capped at the last message index in case the adapter still shows more rows
        // than messages holds.
        for (i in first..minOf(last, messages.lastIndex)) {
            val m = messages[i]
            // A key counts as changed only when it is newly added to the seen set.
            if (m.mentionedMe && seenMentionKeys.add(messageKey(m))) changed = true
        }
        if (changed) updateMentionButton()
    }

    /** The highlight of a row reached from the mention badge ends. */
    fun clearHighlight(key: String) {
        // A key that is not highlighted changes nothing; the row is redrawn with a payload when
        // found.
        if (!sentKeys.remove(key)) return
        val index = messages.indexOfFirst { messageKey(it) == key }
        if (index >= 0) binding.rvChat.adapter?.notifyItemChanged(index, messages[index])
    }

    fun openMedia(message: SocialChatMessage) {
        // Voice toggles playback; images open a gallery of every image in the chat; other kinds do
        // nothing here.
        when (message.mediaType) {
            ChatMediaType.VOICE -> voicePlayer.toggle(message)
            ChatMediaType.IMAGE -> {
                val images = messages.filter { it.mediaType == ChatMediaType.IMAGE && it.mediaUri.isNotBlank() }
                // The start index is the tapped image's place among images with a uri, or -1 if it
                // has none.
                ChatImagePreviewActivity.open(this, ArrayList(images.map { it.mediaUri }), images.indexOfFirst { messageKey(it) == messageKey(message) })
            }
            else -> Unit
        }
    }

    // ---- recall ----

    fun onRecallResult(success: Boolean, error: String, message: SocialChatMessage) {
        // A failed recall shows the given error, or the generic failure text when that is blank.
        if (!success) {
            showToast(error.ifBlank { getString(R.string.chat_recall_failed) })
            return
        }
        val index = indexOfMessage(messages, message)
        if (index >= 0) {
            // The recalled row becomes a system line at the same sentTime, so it stays in place in
            // the order.
            messages[index] = SocialChatMessage(content = getString(R.string.chat_recalled_self), sentTime = message.sentTime, isSystem = true)
            notifyListChanged()
        }
    }

    /** Someone recalled a message (or a moderator withdrew it): it leaves the list and the history is read again. */
    fun onRecallNotice(messageUid: String, sentTime: Long) {
        // A row matches by server id, or by sentTime when that is positive; only the first match
        // is removed.
        val index = messages.indexOfFirst { (messageUid.isNotBlank() && it.messageUid == messageUid) || (sentTime > 0 && it.sentTime == sentTime) }
        if (index >= 0) {
            messages.removeAt(index)
            notifyListChanged()
            updateMentionButton()
        }
        // The history is then reloaded as a refresh that replaces the list.
        listRefreshing = true
        loadConversation()
    }

    // ---- members ----

    fun muteMember(member: ImGroupMember, mutedUntil: Long) {
        // The toast text is chosen now: a positive deadline means mute, zero means unmute.
        val success = getString(if (mutedUntil > 0) R.string.group_member_mute_success else R.string.group_member_unmute_success)
        // The answer may come off the UI thread, so the update task is posted to it.
        viewModel.setGroupMemberMute(groupId, member.uid, mutedUntil) { ok, error ->
            runOnUiThread(GroupMemberUpdateTask(ok, this, member, mutedUntil, success, error))
        }
    }

    fun showNoticeDialog(notice: String) {
        // A blank notice opens no dialog.
        if (notice.isBlank()) return
        CustomDialog.show(unnamed.GroupNoticeBinder(this, notice))
            .setCancelable(true)
            .setMaskColor(getColor(R.color.group_notice_scrim))
    }

    /** The notice bar is closed for this text; a new announcement shows it again. */
    fun closeNotice(notice: String) {
        // Stored per group and text, so initObserve keeps this notice closed on later visits.
        dismissedAnnouncement = notice
        GroupPrefStore.markNoticeRead(groupId, notice)
        binding.layoutNoticeBar.gone()
    }

    // ---- sending ----

    fun setVoiceMode(voice: Boolean) {
        // Voice mode cannot start while muted; canSendMessage is called only to show the reason.
        if (voice && muteReason() != null) {
            canSendMessage()
            return
        }
        voiceMode = voice
        binding.tvVoiceRecord.visibleOrGone(voice)
        binding.etMessage.visibleOrGone(!voice)
        // The action icon shows the mode to switch to: keyboard while in voice, microphone
        // otherwise.
        binding.ivVoiceAction.setImageResource(if (voice) R.drawable.ic_chat_keyboard else R.drawable.ic_chat_voice)
    }

    fun clearPendingInput() {
        pendingText = null
        pendingReply = null
        pendingMentions = emptyList()
        replyMessage = null
    }

    /** The text (with its reply and mentions) put down by the input panel goes out once the group and IM are ready. */
    fun applyPendingInput() {
        // Blank text drops the whole pending input.
        if (pendingText.isNullOrBlank()) return clearPendingInput()
        // The reply target is kept as replyMessage before the checks, so a panel reopened later
        // can show it.
        replyMessage = pendingReply
        if (!canSendMessage()) return clearPendingInput()
        // Not yet joined: join first, and the pending input stays in place for the join answer.
        if (!groupJoined) {
            viewModel.joinGroup(groupId) { ChatRoomHandler(this, 28)(it) }
            return
        }
        onGroupJoined()
    }

    fun sendPendingText() {
        // Nothing is sent without waiting text, and a second text waits while one is being
        // checked.
        val text = pendingText ?: return
        if (sendingInProgress) return
        val reply = pendingReply
        // A mention stays only while its "@name" is still in the text. Example: "Ann" was picked
        // but the text no longer contains "@Ann", so she is not mentioned.
        val mentions = pendingMentions.filter { text.contains("@" + it.name) }
        // The pending input is cleared before the check, so a failed check drops the text.
        clearPendingInput()
        sendingInProgress = true
        val user = UserCache.instance.user
        val quote = reply?.let { ValueUtils.replyOf(it) }
        val now = System.currentTimeMillis()
        // The local id comes from the current time in ms, e.g. "text_" followed by that value.
        val local = SocialChatMessage(
            sender = user?.nickname.orEmpty().ifBlank { getString(R.string.social_guest_name) },
            senderUid = user?.id?.toLong() ?: 0L,
            avatar = user?.avatarImg.orEmpty(),
            content = text,
            replySender = quote?.quotedName.orEmpty(),
            replyContent = quote?.quotedContent.orEmpty(),
            replyMediaType = quote?.quotedType ?: ChatMediaType.TEXT,
            localId = "text_$now",
            sentTime = now,
            mentionedUserIds = mentions.map { it.userId },
            isMine = true,
        )
        // The server's text check answers for sensitive words and for a mute set meanwhile.
        viewModel.checkText(groupId, text) { ok, reason -> runOnUiThread { onTextChecked(ok, reason, local, quote?.let { ValueUtils.buildExtra(it) }) } }
    }

    /**
     * A refused text is never shown; the reason, or the generic send failure, is shown instead.
     */
    fun onTextChecked(ok: Boolean, reason: String, local: SocialChatMessage, extra: String?) {
        if (!ok) {
            sendingInProgress = false
            showToast(reason.ifBlank { getString(R.string.social_send_fail) })
            return
        }
        // The local copy is shown first, and the server copy later replaces it via indexOfMessage.
        appendMessage(local)
        // The everyone target is sent as a flag, and removed from the list of user ids.
        val mentionAll = local.mentionedUserIds.contains(MENTION_ALL)
        RongGroupManager.sendText(
            Conversation.ConversationType.GROUP, rongGroupId, local.content, extra,
            local.mentionedUserIds.filter { it != MENTION_ALL }, mentionAll, ChatRoomCallback(this, 6)
        )
    }

    fun sendPickedMedia(type: PickedMediaType, uri: Uri?) {
        // A cancelled pick or a failed readiness check sends nothing.
        if (uri == null || !isReadyToSend()) return
        prepareSend()
        lifecycleScope.launch { SendMediaSuspend(this@ChatRoomActivity, type, uri).invoke() }
    }

    fun openCardPicker() {
        // The picker's two handlers are given by this page.
        if (!canSendMessage()) return
        pendingHelper = ShareCardPickerDialog(this, ChatRoomHandler(this, 24), ChatRoomHandler(this, 25))
        pendingHelper?.show()
    }

    fun dismissShareDialog() {
        pendingHelper = null
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onVoiceTouch(button: TextView, event: MotionEvent): Boolean {
        // Touches are always consumed, so the button gets the whole gesture.
        val recorder = voicePanel ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The parent is told not to steal the gesture while the finger slides.
                button.parent?.requestDisallowInterceptTouchEvent(true)
                if (!canSendMessage()) return true
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 asks for the microphone; this touch does not record.
                    tipView = button
                    CustomDialog.show(
                        PermissionPurposeBinder(this, R.string.permission_record_audio_title, R.string.permission_record_audio_content) {
                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 3)
                        }
                    ).setCancelable(true).setMaskColor(getColor(com.dorvetor.tybase.R.color.color_50000000))
                    return true
                }
                button.text = getString(R.string.chat_voice_release_end)
                // The start height is kept so later moves can measure the upward slide.
                recorder.downY = event.rawY
                recorder.startRecording()
            }
            MotionEvent.ACTION_MOVE -> if (recorder.recording) {
                // The button text shows whether releasing now would cancel.
                button.text = getString(if (recorder.updateSlideCancel(event.rawY)) R.string.chat_voice_release_cancel else R.string.chat_voice_release_end)
            }
            MotionEvent.ACTION_UP -> {
                button.parent?.requestDisallowInterceptTouchEvent(false)
                button.text = getString(R.string.chat_voice_hold)
                if (recorder.recording) {
                    // A slide of 150 px or more upward cancels, otherwise the voice message is
                    // sent. Example: down at 900, up at 740 is 160 and cancels.
                    if (recorder.downY - event.rawY >= 150f) recorder.cancel() else recorder.stopRecording(true, true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                button.parent?.requestDisallowInterceptTouchEvent(false)
                button.text = getString(R.string.chat_voice_hold)
                // A cancelled gesture never sends what was recorded.
                if (recorder.recording) recorder.cancel()
            }
        }
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * The number of messages asked for in one history load.
         */
        const val PAGE_SIZE = 50
        /** The mention target standing for everyone in the group. */
        const val MENTION_ALL = "all"

        @JvmStatic
        fun messageKey(message: SocialChatMessage): String {
            // The server id wins, then the local id, then a fallback built from sender, time, kind
            // and text, so identical fallbacks collide.
            if (message.messageUid.isNotBlank()) return message.messageUid
            if (message.localId.isNotBlank()) return "local:${message.localId}"
            return "${message.senderUid}|${message.sentTime}|${message.mediaType}|${message.content}"
        }

        /**
         * The same message by key; otherwise an own local copy not yet acknowledged with the same
         * kind and text, sent within two minutes, is taken as the server's copy of it.
         */
        @JvmStatic
        fun indexOfMessage(list: List<SocialChatMessage>, message: SocialChatMessage): Int {
            // A server copy of an own message may not match by key while the local copy still has
            // only a local id.
            val key = messageKey(message)
            val index = list.indexOfFirst { messageKey(it) == key }
            // Only own messages that carry a server id use the fallback match.
            if (index >= 0 || !message.isMine || message.messageUid.isBlank()) return index
            return list.indexOfFirst {
                // Example: local "hi" at 10:00:00 and server "hi" at 10:01:30 differ by 90 s,
                // within 120 s, so they match; copies carrying a source message are never matched.
                it.isMine && it.messageUid.isBlank() && it.sourceMessage == null && it.mediaType == message.mediaType &&
                    it.content == message.content && kotlin.math.abs(it.sentTime - message.sentTime) <= 120_000L
            }
        }

        /** The server's copy wins, keeping what only the local copy knows (file, waveform, local id). */
        @JvmStatic
        fun mergeMessage(old: SocialChatMessage, incoming: SocialChatMessage): SocialChatMessage {
            // A copy without a server id never replaces one that has it.
            if (incoming.messageUid.isBlank() && old.messageUid.isNotBlank()) return old
            return incoming.copy(
                mediaUri = incoming.mediaUri.ifBlank { old.mediaUri },
                voiceDuration = incoming.voiceDuration.takeIf { it > 0 } ?: old.voiceDuration,
                voiceWaveform = incoming.voiceWaveform.takeIf { it.isNotEmpty() } ?: old.voiceWaveform,
                localId = incoming.localId.ifBlank { old.localId },
                sendFailed = incoming.sendFailed && old.sendFailed,
            )
        }

        /**
         * Compares by position with equals, so the same messages in another order count as
         * different.
         */
        @JvmStatic
        fun isSameList(a: List<SocialChatMessage>, b: List<SocialChatMessage>): Boolean =
            a.size == b.size && a.indices.all { a[it] == b[it] }

        /**
         * Case and surrounding spaces are ignored; any unknown or empty role is 0.
         */
        @JvmStatic
        fun parseRoleLevel(role: String): Int = when (role.trim().lowercase(Locale.ROOT)) {
            "owner" -> 2
            "admin" -> 1
            else -> 0
        }

        /**
         * The input panel. Flag bit 2 keeps the soft keyboard closed, bit 8 drops the reply target.
         * Typing "@" picks members to mention.
         */
        @JvmStatic
        fun showInputPanel(activity: ChatRoomActivity, expandPanel: Boolean, message: SocialChatMessage?, flags: Int) {
            // Example: flags 10 (8 or 2) keeps the keyboard closed and drops the reply; flags 0
            // shows the keyboard and keeps a reply.
            val showSoftInput = (flags and 2) == 0
            // A given message comes before the stored replyMessage.
            var reply = if ((flags and 8) != 0) null else message ?: activity.replyMessage
            // The panel is not built when the user may not send.
            if (!activity.canSendMessage()) return
            val dialog = BottomSheetDialog(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_message_input, null, false)
            dialog.setContentView(view)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val input = view.findViewById<EditText>(R.id.etDialogComment)
            val emojiPicker = view.findViewById<EmojiPickerView>(R.id.emojiPickerView)
            val moreActions = view.findViewById<View>(R.id.layoutMoreActions)
            val replyLy = view.findViewById<View>(R.id.replyLy)
            val replyContent = view.findViewById<TextView>(R.id.replyContent)
            val mentions = ArrayList<ChatMentionTarget>()
            // Updates the reply bar whenever the reply target changes.
            fun showReply() {
                replyLy.visibleOrGone(reply != null)
                replyContent.text = reply?.let { ValueUtils.replyOf(it).buildReplySummary() }.orEmpty()
            }
            showReply()
            // Cancelling drops both the panel's reply and the page's stored one.
            view.findViewById<View>(R.id.cancelReply).click {
                reply = null
                activity.replyMessage = null
                showReply()
            }
            // Text already in the inline field is carried over with the cursor at its end.
            val typed = activity.binding.etMessage.text?.toString().orEmpty()
            if (typed.isNotBlank()) {
                input.setText(typed)
                input.setSelection(typed.length)
            }
            // Trimmed blank text sends nothing; the field is cleared and the sheet closed before
            // handing over text, reply and a copy of the mentions.
            fun send() {
                val text = input.text?.toString()?.trim().orEmpty()
                if (text.isBlank()) return
                input.setText("")
                dialog.dismiss()
                ChatRoomVoiceHandler(activity, 1).invoke(text, reply, ArrayList(mentions))
            }
            view.findViewById<View>(R.id.tvDialogSend).click { send() }
            // Only the IME send action sends; other actions are left to the default handling.
            input.setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_SEND) return@setOnEditorActionListener false
                send()
                true
            }
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only a single typed "@" opens the picker; pasted text containing "@" does
                    // not. The insert position is just after the "@".
                    if (count == 1 && s != null && s[start] == '@') pickMention(activity, input, start + 1, mentions)
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            view.findViewById<View>(R.id.tvActionImage).click {
                dialog.dismiss()
                activity.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            // The camera action is always hidden in this panel.
            view.findViewById<View>(R.id.tvActionCamera).gone()
            view.findViewById<View>(R.id.tvActionVideo).click {
                dialog.dismiss()
                activity.pickVideoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
            }
            view.findViewById<View>(R.id.tvActionFile).click {
                dialog.dismiss()
                activity.pickFileLauncher.launch("*/*")
            }
            view.findViewById<View>(R.id.tvActionCard).click {
                dialog.dismiss()
                activity.openCardPicker()
            }
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Showing the emoji picker hides the more actions and the keyboard; hiding it gives
            // focus back to the field.
            view.findViewById<View>(R.id.tvEmojiToggle).click {
                val show = emojiPicker.visibility != View.VISIBLE
                emojiPicker.visibleOrGone(show)
                moreActions.gone()
                if (show) imm.hideSoftInputFromWindow(input.windowToken, 0) else input.requestFocus()
            }
            ChatActivity.openInputSheet(dialog, input, emojiPicker, moreActions, activity.binding.etMessage, expandPanel, showSoftInput)
        }

        /** Lists the members (and "everyone" for the owner and admins); the pick is written after the "@". */
        @JvmStatic
        fun pickMention(activity: ChatRoomActivity, input: EditText, at: Int, mentions: MutableList<ChatMentionTarget>) {
            // The user's own uid, or 0 when logged out, is left out of the list.
            val myUid = UserCache.instance.user?.id?.toLong() ?: 0L
            val targets = ArrayList<ChatMentionTarget>()
            if (activity.roleLevel > 0) targets.add(ChatMentionTarget(MENTION_ALL, activity.getString(R.string.chat_room_mention_all)))
            // Members are sorted by role level descending, owner first, then admins, then members.
            activity.memberMap.values.filter { it.uid != myUid }.sortedBy { parseRoleLevel(it.role) * -1 }
                .forEach { targets.add(ChatMentionTarget(it.uid.toString(), it.nickname.ifBlank { it.uid.toString() })) }
            // No targets means no dialog.
            if (targets.isEmpty()) return
            AlertDialog.Builder(activity)
                .setTitle(R.string.chat_room_mention_pick)
                .setItems(targets.map { it.name }.toTypedArray()) { _, which ->
                    val target = targets[which]
                    // The text may have changed meanwhile, so the position is kept within its
                    // current length.
                    val position = at.coerceIn(0, input.text?.length ?: 0)
                    // The name and a space go after the "@", and the target is added to the
                    // panel's mention list that send() passes on.
                    input.text?.insert(position, target.name + " ")
                    mentions.add(target)
                }
                .show()
        }
    }
}
