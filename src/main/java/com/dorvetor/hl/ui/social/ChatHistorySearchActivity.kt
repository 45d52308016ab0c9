/*
 * Lets the user search the history of one private or group conversation. It pulls every stored
 * message in pages of PAGE_SIZE, turns each one into a SearchResultItem with a category, and
 * filters those items by tab and keyword on each change. Control runs from initView to
 * loadHistory, which connects first when needed, and then to fetchHistoryMessages. That method
 * recurses page by page and hands the collected list to buildSearchItems, which posts the sorted
 * result into allItems on the UI thread. The loading flag and allItems are the state that
 * refreshList reads; each tab change, text edit and load step calls it to redraw the rows and the
 * summary line.
 */
package com.dorvetor.hl.ui.social

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.databinding.ActivityChatHistorySearchBinding
import com.dorvetor.hl.viewmodel.ChatHistorySearchViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.utils.click
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.ImageMessage
import io.rong.message.RichContentMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import unnamed.ChatHistorySearchBinder
import unnamed.ImageViewerLauncher
import unnamed.MediaKind
import unnamed.SearchCategory
import unnamed.SearchResultItem

class ChatHistorySearchActivity : ShyBaseActivity<ActivityChatHistorySearchBinding, ChatHistorySearchViewModel>() {

    /**
     * The conversation identity is filled from intent extras in initView. It is reused for
     * fetching, for the cleared-at lookup and for reopening the chat from a result.
     */
    var targetUid = 0L
    var rongGroupId = ""
    var chatTitle = ""
    var chatAvatar = ""
    var conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    private var currentTab = SearchCategory.MESSAGE
    /**
     * While true, refreshList shows no rows and the loading summary, whatever allItems holds.
     */
    var loading = false
    /**
     * Holds the full unfiltered result set. Only buildSearchItems replaces it, and refreshList
     * derives every visible list from it.
     */
    private val allItems = ArrayList<SearchResultItem>()

    override fun initView(binding: ActivityChatHistorySearchBinding) {
        
        setStatusBar(binding.titleLayout)
        targetUid = intent.getLongExtra("extra_target_uid", 0L)
        rongGroupId = intent.getStringExtra("extra_target_id").orEmpty()
        // A missing Rong target id falls back to the numeric uid as text, so uid 42 gives "42".
        if (rongGroupId.isBlank()) rongGroupId = targetUid.toString()
        chatTitle = intent.getStringExtra("extra_title").orEmpty()
        chatAvatar = intent.getStringExtra("extra_avatar").orEmpty()
        // Any value other than "group", including a missing extra, means a private chat.
        conversationType =
            if (intent.getStringExtra("extra_conversation_type") == "group") {
                Conversation.ConversationType.GROUP
            } else {
                Conversation.ConversationType.PRIVATE
            }
        if (rongGroupId.isBlank()) {
            finish()
            return
        }
        binding.tvTitle.text = getString(R.string.chat_history_search_title)

        binding.ivBack.click { finish() }

        // Each SearchResultItem row is inflated from the result layout and bound by
        // ChatHistorySearchBinder.
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.setup {
            addType<SearchResultItem>(R.layout.item_chat_history_search_result)
            onBind(ChatHistorySearchBinder(this@ChatHistorySearchActivity, 6))
        }

        binding.tvTabMessages.click { selectTab(SearchCategory.MESSAGE) }
        binding.tvTabMedia.click { selectTab(SearchCategory.MEDIA) }
        binding.tvTabFiles.click { selectTab(SearchCategory.FILE) }
        binding.tvTabLinks.click { selectTab(SearchCategory.LINK) }
        // Filtering runs only over allItems, so each edit re-filters in memory without fetching
        // again.
        binding.etSearch.doAfterTextChanged {
            refreshList()
        }

        // The first draw happens before loading starts. loadHistory then sets loading and redraws,
        // which switches the summary to the loading text.
        updateTabs()
        refreshList()
        loadHistory()
    }

    private fun loadHistory() {
        loading = true
        refreshList()
        // Without an IM connection it first connects with the cached token. A blank token or a
        // failed connect ends loading with no items, so the summary reads as empty.
        if (!RongChatRoomManager.isConnected()) {
            val token = UserCache.getInstance().imToken
            if (token.isBlank()) {
                loading = false
                refreshList()
                return
            }
            RongChatRoomManager.connect(token) { isConnected ->
                if (isConnected) {
                    fetchHistoryMessages(0, mutableListOf())
                } else {
                    loading = false
                    refreshList()
                }
            }
            // The connect callback continues the fetch, so the direct fetch below must not also
            // run.
            return
        }
        fetchHistoryMessages(0, mutableListOf())
    }

    // oldestMessageId 为 0 时从最新一条消息开始拉取
    private fun fetchHistoryMessages(oldestMessageId: Int, collected: MutableList<Message>) {
        // Pages run backward from oldestMessageId, and the last message id of each page becomes
        // the next start. Paging stops on a short page or a zero id, so 120 stored messages load
        // as 50, 50 and 20 and are then built. Every page is appended to the same collected list.
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            rongGroupId,
            oldestMessageId,
            PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(page: List<Message>?) {
                    val items = page ?: emptyList<Message>()
                    collected += items
                    val nextId = items.lastOrNull()?.messageId ?: 0
                    if (items.size >= PAGE_SIZE && nextId > 0) {
                        fetchHistoryMessages(nextId, collected)
                    } else {
                        buildSearchItems(collected)
                    }
                }

                // An error partway through still builds from the pages that did arrive, so the
                // search shows partial history rather than nothing.
                override fun onError(e: RongIMClient.ErrorCode?) {
                    buildSearchItems(collected)
                }
            }
        )
    }

    private fun buildSearchItems(messages: List<Message>) {
        // Only private chats apply a cleared-at cutoff. Groups use 0, which the filter below
        // treats as no cutoff.
        val clearedAt =
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                GroupPrefStore.privateClearedAt(targetUid)
            } else {
                0L
            }
        // After mapping, items at or before the cutoff are dropped, duplicate ids keep their first
        // occurrence in fetch order, and the rest are sorted newest first by millisecond time.
        val items = messages.mapNotNull { message ->
            val content = message.content ?: return@mapNotNull null
            // Messages from the current user get the localized "me" label and the cached user's
            // avatar. For other senders, the name falls back from the message's user info to the
            // chat title and then to the raw sender id, and the avatar falls back to the chat
            // avatar.
            val isMine = message.senderUserId == RongChatRoomManager.currentUserId
            val sender = when {
                isMine -> getString(R.string.chat_history_sender_me)
                else -> content.userInfo?.name.orEmpty().ifBlank {
                    chatTitle
                }.ifBlank { message.senderUserId.orEmpty() }
            }
            val senderAvatar = when {
                isMine -> UserCache.getInstance().user?.avatarImg.orEmpty()
                else -> content.userInfo?.portraitUri?.toString().orEmpty().ifBlank { chatAvatar }
            }
            // The id used for de-duplication is the first non-blank result of these getters, or
            // else the local numeric messageId as text.
            val messageId = message.callFirstStringGetter("getUId", "getMessageUId", "getMessageUID")
                .ifBlank { message.messageId.toString() }
            // Each content type maps to a kind, a category and a placeholder icon. Text that comes
            // out blank, in this branch or the fallback branch, yields null and is dropped by
            // mapNotNull.
            when (content) {
                is TextMessage -> {
                    val text = content.extractText()
                    if (text.isBlank()) {
                        null
                    } else {
                        val category =
                            if (urlPattern.containsMatchIn(text)) {
                                SearchCategory.LINK
                            } else {
                                SearchCategory.MESSAGE
                            }
                        SearchResultItem(
                            id = messageId,
                            kind = MediaKind.TEXT,
                            content = text,
                            avatarUrl = senderAvatar,
                            category = category,
                            name = sender,
                            time = message.sentTime,
                            placeholderRes = R.drawable.ic_message_search
                        )
                    }
                }

                is ImageMessage -> {
                    val subtitle = getString(R.string.chat_media_image)
                    // When no URI getter yields a value, content holds the localized image label
                    // instead and thumbUrl stays blank.
                    val mediaUri = mediaUri(content)
                    SearchResultItem(
                        id = messageId,
                        kind = MediaKind.IMAGE,
                        content = mediaUri.ifBlank { subtitle },
                        avatarUrl = senderAvatar,
                        category = SearchCategory.MEDIA,
                        name = sender,
                        time = message.sentTime,
                        thumbUrl = mediaUri,
                        placeholderRes = R.drawable.ic_chat_image
                    )
                }

                is SightMessage -> {
                    val subtitle = getString(R.string.chat_media_video)
                    val mediaUri = mediaUri(content)
                    SearchResultItem(
                        id = messageId,
                        kind = MediaKind.VIDEO,
                        content = mediaUri.ifBlank { subtitle },
                        avatarUrl = senderAvatar,
                        category = SearchCategory.MEDIA,
                        name = sender,
                        time = message.sentTime,
                        thumbUrl = mediaUri,
                        placeholderRes = R.drawable.ic_chat_video
                    )
                }

                is FileMessage -> {
                    // File and card rows wrap the name or title in a localized template, using a
                    // generic label when that value is blank.
                    val name = content.name.orEmpty().ifBlank { getString(R.string.chat_action_file) }
                    SearchResultItem(
                        id = messageId,
                        kind = MediaKind.FILE,
                        content = getString(R.string.chat_media_file, name),
                        avatarUrl = senderAvatar,
                        category = SearchCategory.FILE,
                        name = sender,
                        time = message.sentTime,
                        placeholderRes = R.drawable.ic_chat_file
                    )
                }

                is RichContentMessage -> {
                    // Cards are filed under MESSAGE, so they appear in the Messages tab and have
                    // no tab of their own.
                    val title = content.title.orEmpty().ifBlank { getString(R.string.chat_action_card) }
                    SearchResultItem(
                        id = messageId,
                        kind = MediaKind.CARD,
                        content = getString(R.string.chat_media_card, title),
                        avatarUrl = senderAvatar,
                        category = SearchCategory.MESSAGE,
                        name = sender,
                        time = message.sentTime,
                        placeholderRes = R.drawable.ic_chat_card
                    )
                }

                else -> {
                    // Content types not handled above are treated as text whenever extractText
                    // finds a string, so they stay searchable.
                    val text = content.extractText()
                    if (text.isBlank()) {
                        null
                    } else {
                        val category =
                            if (urlPattern.containsMatchIn(text)) {
                                SearchCategory.LINK
                            } else {
                                SearchCategory.MESSAGE
                            }
                        SearchResultItem(
                            id = messageId,
                            kind = MediaKind.TEXT,
                            content = text,
                            avatarUrl = senderAvatar,
                            category = category,
                            name = sender,
                            time = message.sentTime,
                            placeholderRes = R.drawable.ic_message_search
                        )
                    }
                }
            }
        }.filter { item ->
            // 私聊清空记录之前的消息不再展示
            clearedAt <= 0L || item.time.toMillis() > clearedAt
        }.distinctBy { it.id }
            // 按时间倒序
            .sortedWith { first, second -> second.time.toMillis().compareTo(first.time.toMillis()) }

        // The list and the flag are swapped on the UI thread because refreshList writes to views.
        runOnUiThread {
            allItems.clear()
            allItems += items
            loading = false
            refreshList()
        }
    }

    fun selectTab(category: SearchCategory) {
        // Reselecting the current tab does nothing; any other tab restyles the tab row and
        // re-filters.
        if (currentTab == category) return
        currentTab = category
        updateTabs()
        refreshList()
    }

    private fun updateTabs() {
        styleTab(binding.tvTabMessages, currentTab == SearchCategory.MESSAGE)
        styleTab(binding.tvTabMedia, currentTab == SearchCategory.MEDIA)
        styleTab(binding.tvTabFiles, currentTab == SearchCategory.FILE)
        styleTab(binding.tvTabLinks, currentTab == SearchCategory.LINK)
    }

    private fun styleTab(view: TextView, selected: Boolean) {
        view.setBackgroundResource(
            if (selected) R.drawable.bg_chat_history_tab_selected else R.drawable.bg_chat_history_tab_normal
        )
        view.setTextColor(
            getColor(if (selected) com.dorvetor.tybase.R.color.im_accent else com.dorvetor.tybase.R.color.text_secondary)
        )
    }

    fun refreshList() {
        // The keyword is trimmed, so "  hi " searches for "hi".
        val keyword = binding.etSearch.text?.toString()?.trim().orEmpty()
        val filtered = when {
            loading -> emptyList()
            else -> allItems.filter { item ->
                val categoryMatches = when (currentTab) {
                    // The Messages tab also shows LINK items, so a text containing a URL is found
                    // under both Messages and Links.
                    SearchCategory.MESSAGE -> item.category == SearchCategory.MESSAGE ||
                            item.category == SearchCategory.LINK
                    else -> item.category == currentTab
                }
                if (!categoryMatches) return@filter false
                // 媒体不按关键字过滤；再比对去掉不可见字符后的文本
                val keywordMatches = item.category == SearchCategory.MEDIA ||
                        if (keyword.isBlank()) {
                            // With a blank keyword, every tab except Messages lists all of its
                            // items, while Messages lists nothing until something is typed.
                            currentTab != SearchCategory.MESSAGE
                        } else {
                            // The keyword is first tried as a case-insensitive substring. It is
                            // then tried again with both sides stripped of whitespace and
                            // invisible characters, so "hello" also finds "hel lo".
                            item.content.contains(keyword, ignoreCase = true) ||
                                    item.content.stripInvisibleChars()
                                        .contains(keyword.stripInvisibleChars(), ignoreCase = true)
                        }
                keywordMatches
            }
        }

        binding.rvResults.setModels(filtered)
        // The summary is chosen in this order: loading; no history at all; the type-a-keyword hint
        // for an empty Messages search; no matches; otherwise the count of shown rows.
        binding.tvSummary.text = when {
            loading -> getString(R.string.chat_history_search_loading)
            allItems.isEmpty() -> getString(R.string.chat_history_search_empty)
            currentTab == SearchCategory.MESSAGE && keyword.isBlank() ->
                getString(R.string.chat_history_search_input_hint)
            filtered.isEmpty() -> getString(R.string.chat_history_search_no_result)
            else -> getString(R.string.chat_history_search_result_count, filtered.size)
        }
        binding.tvSummary.visibility =
            if (binding.tvSummary.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** An image opens in the preview; anything else opens its conversation. */
    fun openSearchResult(item: SearchResultItem) {
        // Group results open ChatRoomActivity with the numeric id, the Rong id and the title.
        // Private results go through ChatActivity.open with the uid, title and avatar.
        if (item.kind == MediaKind.IMAGE && item.content.isNotBlank()) {
            ImageViewerLauncher.openPreview(this, item.content)
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            startActivity(
                Intent(this, ChatRoomActivity::class.java)
                    .putExtra("extra_group_id", targetUid)
                    .putExtra("extra_rong_group_id", rongGroupId)
                    .putExtra("extra_group_name", chatTitle)
            )
        } else {
            ChatActivity.open(this, targetUid, chatTitle, chatAvatar)
        }
    }

    companion object {
        /**
         * This is the public entry to the seconds-to-millis conversion. The private extension is
         * renamed for the JVM because both would otherwise compile to the same static
         * toMillis(long) signature.
         */
        @JvmStatic
        fun toMillis(time: Long): Long = time.toMillis()

        /**
         * The page size doubles as the test for more pages: a page shorter than this ends the
         * fetch.
         */
        private const val PAGE_SIZE = 50
        private val urlPattern = Regex("(https?://|www\\.)\\S+")

        /**
         * Returns the first non-blank getter result: local before remote for images, and the
         * thumbnail first for videos. Any other content gives "".
         */
        private fun mediaUri(content: MessageContent): String {
            return when (content) {
                is ImageMessage -> content.callFirstStringGetter(
                    "getLocalUri",
                    "getRemoteUri",
                    "getThumUri",
                    "getThumbUri"
                )
                is SightMessage -> content.callFirstStringGetter(
                    "getThumbUri",
                    "getLocalPath",
                    "getMediaUrl",
                    "getSightUrl",
                    "getUrl"
                )
                else -> ""
            }
        }

        // 非文本消息依次尝试 getter 与字段，取第一个非空文本
        private fun MessageContent.extractText(): String =
            if (this is TextMessage) {
                content.orEmpty()
            } else {
                callFirstStringGetter(
                    "getContent",
                    "getText",
                    "getMessage",
                    "getMessageContent",
                    "getContentText"
                ).ifBlank {
                    // getDeclaredField only looks at the content's own class, not its
                    // superclasses. A missing or unreadable field counts as "", and the literal
                    // text "null" is skipped.
                    listOf("content", "text", "message")
                        .asSequence()
                        .map { fieldName ->
                            runCatching {
                                javaClass.getDeclaredField(fieldName).apply { isAccessible = true }
                                    .get(this)
                                    ?.toString()
                                    .orEmpty()
                            }.getOrDefault("")
                        }
                        .firstOrNull {
                            !it.isBlank() && it != "null"
                        }?.trim()
                        .orEmpty()
                }
            }

        // 反射调用无参 getter，返回第一个非空结果
        private fun Parcelable.callFirstStringGetter(vararg names: String): String =
            names.asSequence()
                .map { name ->
                    runCatching {
                        // Any exception, such as a missing method, counts as blank and the next
                        // name is tried. Results are trimmed, so if getA is missing and getB
                        // returns " x ", the result is "x".
                        javaClass.getMethod(name).invoke(this)?.toString().orEmpty()
                    }.getOrDefault("")
                }
                .firstOrNull { !it.isBlank() && it != "null" }
                ?.trim()
                .orEmpty()

        private fun String.stripInvisibleChars(): String {
            // Besides whitespace, this drops no-break, zero-width and byte-order-mark characters,
            // so ordinary spaces are removed too: "a b" becomes "ab".
            if (isBlank()) return ""
            // The "&nbsp;" entity is removed before the character-level filter runs.
            return replace("&nbsp;", "", ignoreCase = true)
                .filterNot {
                    it.isWhitespace() || Character.isSpaceChar(it) ||
                            it == '\u00A0' || it == '\u200B' || it == '\uFEFF'
                }
        }

        // 秒级时间戳转为毫秒
        @JvmName("millisOf") private fun Long.toMillis(): Long {
            // Values under 10^12 are taken as seconds, so 123_456 becomes 123_456_000, while a
            // 13-digit value passes through unchanged.
            return if (this < 1_000_000_000_000L) this * 1000L else this
        }
    }
}
