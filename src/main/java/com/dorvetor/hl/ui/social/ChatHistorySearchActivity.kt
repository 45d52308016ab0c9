package com.dorvetor.hl.ui.social

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.databinding.ActivityChatHistorySearchBinding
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
import unnamed.MediaKind
import unnamed.SearchCategory
import unnamed.SearchResultItem

/**
 * Searches one conversation's history. Every stored message is paged in once, turned into a
 * SearchResultItem, and then filtered locally by tab and keyword on each change.
 */
class ChatHistorySearchActivity : ShyBaseActivity<ActivityChatHistorySearchBinding>() {

    private var targetUid = 0L
    private var targetId = ""
    private var title = ""
    private var avatar = ""
    private var conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    private var currentTab = SearchCategory.MESSAGE
    private var loading = false
    /**
     * The full result set, deduplicated and newest first. It is written only inside runOnUiThread
     * in buildSearchItems and read by refreshList.
     */
    private val allItems = ArrayList<SearchResultItem>()

    override fun initView(binding: ActivityChatHistorySearchBinding) {
        
        setStatusBar(binding.titleLayout)
        targetUid = intent.getLongExtra("extra_target_uid", 0L)
        targetId = intent.getStringExtra("extra_target_id").orEmpty()
        // A missing string id falls back to the numeric uid.
        if (targetId.isBlank()) targetId = targetUid.toString()
        title = intent.getStringExtra("extra_title").orEmpty()
        avatar = intent.getStringExtra("extra_avatar").orEmpty()
        conversationType =
            if (intent.getStringExtra("extra_conversation_type") == "group") {
                Conversation.ConversationType.GROUP
            } else {
                Conversation.ConversationType.PRIVATE
            }
        if (targetId.isBlank()) {
            finish()
            return
        }
        binding.tvTitle.text = getString(R.string.chat_history_search_title)

        binding.ivBack.click { finish() }

        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.setup {
            addType<SearchResultItem>(R.layout.item_chat_history_search)
            onBind {
                val item = getModel<SearchResultItem>()
                findView<ImageView>(R.id.iv_search_icon)?.setImageResource(item.iconRes)
                findView<TextView>(R.id.tv_search_sender)?.text = item.sender
                findView<TextView>(R.id.tv_search_time)?.text = SocialTimeUtils.conversationTime(item.time)
                findView<TextView>(R.id.tv_search_title)?.text =
                    if (item.category == SearchCategory.LINK) {
                        EmojiUtil.getSmiledText(this@ChatHistorySearchActivity, item.title)
                    } else {
                        item.title
                    }
                findView<TextView>(R.id.tv_search_category)?.text =
                    getString(item.category.titleRes)
                // A blank avatar url falls back to the bundled default drawable, which is why the
                // value is typed Any.
                val avatarValue: Any = item.senderAvatar.ifBlank { com.dorvetor.hl.R.drawable.ic_default_avatar }
                findView<ImageView>(R.id.iv_search_sender_avatar)?.loadImg(avatarValue)

                findView<TextView>(R.id.tv_search_subtitle)?.apply {
                    // The subtitle row hides when it repeats the title. Text results set both to
                    // the same string, so they show a single line.
                    val hasSubtitle = item.subtitle.isNotBlank() && item.subtitle != item.title
                    visibility = if (hasSubtitle) {
                        text = if (item.category == SearchCategory.LINK) {
                            EmojiUtil.getSmiledText(this@ChatHistorySearchActivity, item.subtitle)
                        } else {
                            item.subtitle
                        }
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                val showThumb = item.category == SearchCategory.MEDIA && item.mediaUri.isNotBlank()
                findView<ImageView>(R.id.iv_search_subtitle_thumb)?.let { thumb ->
                    if (showThumb) {
                        thumb.visibility = View.VISIBLE
                        // 视频消息不直接解析视频首帧，也没有服务端缩略图时，先显示明确的占位图。
                        if (item.mediaKind == MediaKind.VIDEO) {
                            thumb.setImageResource(R.drawable.bg_chat_media_thumb)
                        } else {
                            thumb.loadImg(item.mediaUri, R.drawable.bg_chat_media_thumb)
                        }
                    } else {
                        thumb.visibility = View.GONE
                        // Clearing the drawable keeps a recycled row from showing the previous
                        // item's image.
                        thumb.setImageDrawable(null)
                    }
                }

                // This block shows for every media item, with or without a uri, unlike the inline
                // thumbnail above.
                val showResultThumb = item.category == SearchCategory.MEDIA
                findView<View>(R.id.search_result_thumb_layout)?.let {
                    it.visibility = if (showResultThumb) View.VISIBLE else View.GONE
                }
                findView<ImageView>(R.id.iv_search_thumb)?.let { thumb ->
                    if (showResultThumb) {
                        if (item.mediaKind == MediaKind.VIDEO) {
                            thumb.setImageResource(R.drawable.bg_chat_media_thumb)
                        } else {
                            thumb.loadImg(item.mediaUri, R.drawable.bg_chat_media_thumb)
                        }
                    } else {
                        thumb.setImageDrawable(null)
                    }
                }
                val showVideoBadge = item.mediaKind == MediaKind.VIDEO
                findView<View>(R.id.search_video_badge_layout)?.let {
                    it.visibility = if (showVideoBadge) View.VISIBLE else View.GONE
                }
            }
        }

        binding.tvTabMessages.click { selectTab(SearchCategory.MESSAGE) }
        binding.tvTabMedia.click { selectTab(SearchCategory.MEDIA) }
        binding.tvTabFiles.click { selectTab(SearchCategory.FILE) }
        binding.tvTabLinks.click { selectTab(SearchCategory.LINK) }
        // Each edit only re-filters the in-memory list. No new fetch is made.
        binding.etSearch.doAfterTextChanged {
            refreshList()
        }

        // The tab styling and an initial summary are set before the history load starts.
        updateTabs()
        refreshList()
        loadHistory()
    }

    private fun loadHistory() {
        // While loading is true, refreshList shows an empty list and the loading summary.
        // buildSearchItems or a failed connect resets it.
        loading = true
        refreshList()
        // Connects first when the IM client is offline. Without a cached token there is nothing to
        // fetch, so the screen falls back to the empty state.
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
            return
        }
        fetchHistoryMessages(0, mutableListOf())
    }

    // oldestMessageId 为 0 时从最新一条消息开始拉取
    private fun fetchHistoryMessages(oldestMessageId: Int, collected: MutableList<Message>) {
        // Pages backwards in PAGE_SIZE steps. The last message id of each page is the next anchor,
        // and all pages accumulate in the same list.
        RongIMClient.getInstance().getHistoryMessages(
            conversationType,
            targetId,
            oldestMessageId,
            PAGE_SIZE,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(page: List<Message>?) {
                    val items = page ?: emptyList<Message>()
                    collected += items
                    val nextId = items.lastOrNull()?.messageId ?: 0
                    // A short page or a missing id ends paging. For example, 120 messages load as
                    // 50, 50 and 20, and the page of 20 stops the recursion.
                    if (items.size >= PAGE_SIZE && nextId > 0) {
                        fetchHistoryMessages(nextId, collected)
                    } else {
                        buildSearchItems(collected)
                    }
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    // A failed page still shows whatever the earlier pages collected.
                    buildSearchItems(collected)
                }
            }
        )
    }

    private fun buildSearchItems(messages: List<Message>) {
        // Only private chats have a cleared-at cutoff. A value of 0 disables the time filter
        // below.
        val clearedAt =
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                GroupPrefStore.privateClearedAt(targetUid)
            } else {
                0L
            }
        // After mapping, items not newer than the clear time are dropped. Duplicate ids keep their
        // first occurrence in fetch order, and the rest is sorted newest first.
        val items = messages.mapNotNull { message ->
            val content = message.content ?: return@mapNotNull null
            val isMine = message.senderUserId == RongChatRoomManager.currentUserId
            val sender = when {
                isMine -> getString(R.string.chat_history_sender_me)
                else -> content.userInfo?.name.orEmpty().ifBlank {
                    title
                }.ifBlank { message.senderUserId.orEmpty() }
            }
            val senderAvatar = when {
                isMine -> UserCache.getInstance().user?.avatarImg.orEmpty()
                else -> content.userInfo?.portraitUri?.toString().orEmpty().ifBlank { avatar }
            }
            // Several getter names are tried by reflection. If none returns text, the local
            // numeric id is used so distinctBy still has a key.
            val messageId = message.callFirstStringGetter("getUId", "getMessageUId", "getMessageUID")
                .ifBlank { message.messageId.toString() }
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
                            category = category,
                            sender = sender,
                            senderAvatar = senderAvatar,
                            title = text,
                            subtitle = text,
                            time = message.sentTime,
                            iconRes = R.drawable.ic_message_search
                        )
                    }
                }

                is ImageMessage -> {
                    val subtitle = getString(R.string.chat_media_image)
                    val mediaUri = mediaUri(content)
                    // Media items leave the subtitle empty, so they never match a keyword.
                    // refreshList exempts media from keyword filtering.
                    SearchResultItem(
                        id = messageId,
                        category = SearchCategory.MEDIA,
                        sender = sender,
                        senderAvatar = senderAvatar,
                        title = subtitle,
                        subtitle = "",
                        time = message.sentTime,
                        mediaUri = mediaUri,
                        mediaKind = MediaKind.IMAGE,
                        iconRes = R.drawable.ic_chat_image
                    )
                }

                is SightMessage -> {
                    val subtitle = getString(R.string.chat_media_video)
                    val mediaUri = mediaUri(content)
                    SearchResultItem(
                        id = messageId,
                        category = SearchCategory.MEDIA,
                        sender = sender,
                        senderAvatar = senderAvatar,
                        title = subtitle,
                        subtitle = "",
                        time = message.sentTime,
                        mediaUri = mediaUri,
                        mediaKind = MediaKind.VIDEO,
                        iconRes = R.drawable.ic_chat_video
                    )
                }

                is FileMessage -> {
                    // A blank file name falls back to a generic label, so the file row never shows
                    // an empty name.
                    val name = content.name.ifBlank { getString(R.string.chat_action_file) }
                    SearchResultItem(
                        id = messageId,
                        category = SearchCategory.FILE,
                        sender = sender,
                        senderAvatar = senderAvatar,
                        title = getString(R.string.chat_media_file, name),
                        subtitle = name,
                        time = message.sentTime,
                        mediaKind = MediaKind.FILE,
                        iconRes = R.drawable.ic_chat_file
                    )
                }

                is RichContentMessage -> {
                    val title = content.title.orEmpty().ifBlank { getString(R.string.chat_action_card) }
                    SearchResultItem(
                        id = messageId,
                        category = SearchCategory.MESSAGE,
                        sender = sender,
                        senderAvatar = senderAvatar,
                        title = getString(R.string.chat_media_card, title),
                        subtitle = listOf(title, content.content.orEmpty()).joinToString(" "),
                        time = message.sentTime,
                        mediaKind = MediaKind.CARD,
                        iconRes = R.drawable.ic_chat_card
                    )
                }

                else -> {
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
                            category = category,
                            sender = sender,
                            senderAvatar = senderAvatar,
                            title = text,
                            subtitle = text,
                            time = message.sentTime,
                            iconRes = R.drawable.ic_message_search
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

        // allItems and the views are changed only on the UI thread, whichever thread delivers the
        // SDK callback.
        runOnUiThread {
            allItems.clear()
            allItems += items
            loading = false
            refreshList()
        }
    }

    private fun selectTab(category: SearchCategory) {
        // Re-selecting the current tab does nothing.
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

    private fun refreshList() {
        val keyword = binding.etSearch.text?.toString()?.trim().orEmpty()
        val filtered = when {
            loading -> emptyList()
            else -> allItems.filter { item ->
                val categoryMatches = when (currentTab) {
                    // The Messages tab also lists link items.
                    SearchCategory.MESSAGE -> item.category == SearchCategory.MESSAGE ||
                            item.category == SearchCategory.LINK
                    else -> item.category == currentTab
                }
                if (!categoryMatches) return@filter false
                // 媒体不按关键字过滤；再比对去掉不可见字符后的文本
                val keywordMatches = item.category == SearchCategory.MEDIA ||
                        if (keyword.isBlank()) {
                            // With an empty keyword, the Messages tab shows nothing and prompts
                            // for input, while the other tabs list everything in their category.
                            currentTab != SearchCategory.MESSAGE
                        } else {
                            item.subtitle.contains(keyword, ignoreCase = true) ||
                                    item.subtitle.stripInvisibleChars()
                                        .contains(keyword.stripInvisibleChars(), ignoreCase = true)
                        }
                keywordMatches
            }
        }

        binding.rvResults.setModels(filtered)
        // Summary priority: loading, then no history, then Messages awaiting input, then no match,
        // then the count.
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

    companion object {
        /**
         * Also the threshold for paging: a page shorter than this is taken as the oldest one.
         */
        private const val PAGE_SIZE = 50
        private val urlPattern = Regex("(https?://|www\\.)\\S+")

        /**
         * Returns the first non-blank value in the listed order, or "" when none is found. Images
         * prefer the local file; videos prefer the thumbnail.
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
                    // getDeclaredField only sees fields declared on the concrete class. A missing
                    // or unreadable field yields "" and the next name is tried.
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
                            // The literal "null" that toString can produce is treated as absent.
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
                        // getMethod finds public methods, inherited ones included. Any failure
                        // becomes "" so the next name is tried.
                        javaClass.getMethod(name).invoke(this)?.toString().orEmpty()
                    }.getOrDefault("")
                }
                .firstOrNull { !it.isBlank() && it != "null" }
                ?.trim()
                .orEmpty()

        private fun String.stripInvisibleChars(): String {
            // Blank input gives "" right away.
            if (isBlank()) return ""
            // The "&nbsp;" entity is removed before the character-level filter runs.
            return replace("&nbsp;", "", ignoreCase = true)
                .filterNot {
                    it.isWhitespace() || Character.isSpaceChar(it) ||
                            it == '\u00A0' || it == '\u200B' || it == '\uFEFF'
                }
        }

        // 秒级时间戳转为毫秒
        private fun Long.toMillis(): Long {
            // Values below 1e12 are taken as seconds. For example, 1_700_000_000 becomes
            // 1_700_000_000_000, while a value already in milliseconds passes unchanged.
            return if (this < 1_000_000_000_000L) this * 1000L else this
        }
    }
}
