/*
 * Shows the message tab: a sorted conversation list kept in step with the server's home data, the
 * IM client's stored conversations and incoming IM messages, plus notice cards and two banners.
 * Row binding and most clicks go to MessagePageHandler instances built with a number, and those
 * call back into the list methods here. The list's state is the adapter's models. Each change made
 * here reads them, builds a new list, re-sorts it when order may change, and hands it to
 * updateConversationList, which also refreshes the tab badge. The merge and new-message paths also
 * write MessageConversationCache. Pin and hide flags live in GroupPrefStore and are checked when
 * sorting, merging and deleting.
 */
package com.dorvetor.hl.ui.social

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GroupConversationRevivedEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.MessageConversationCache
import com.dorvetor.hl.data.PrivateConversationReadEvent
import com.dorvetor.hl.databinding.FragmentMessagePageBinding
import com.dorvetor.hl.ui.MainActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visibleOrGone
import com.dorvetor.tybase.view.CommonDialogShowUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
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
import kotlinx.coroutines.launch
import unnamed.ConversationLoadCallback
import unnamed.ConversationRefresher
import unnamed.FragmentResumePollCoroutine
import unnamed.MessagePageHandler
import unnamed.MessageUserFlowCollector
import unnamed.SwitchComparator
import unnamed.isLoggedOut

/**
 * The message tab: the conversations of GET /api/message/home merged with the IM client's, the notice cards, and
 * the login guide and push banner. MessagePageHandler does the binding and the clicks.
 */
class MessagePageFragment : ShyBaseFragment<FragmentMessagePageBinding, MessagePageViewModel>() {
    var dataLoaded = false
    /**
     * Checked by isSelfId alongside the cached user's id. Its default 0 never matches, because
     * isSelfId only accepts ids above 0.
     */
    var currentUserId = 0L

    /** IM group id to group id of the group conversations. */
    val unreadMap = HashMap<String, Long>()

    /** Opens the login screen; the list reloads when it comes back. */
    val pushPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The view check keeps a result that arrives after the view is destroyed from touching the
        // view model's observers.
        if (view != null && !UserCache.isLoggedOut()) viewModel.fetchHome()
    }

    /** Opens the notification settings; the banner is redrawn when they close. */
    val settingsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (view != null) updateBanners()
    }

    override fun initView(binding: FragmentMessagePageBinding) {
        // A new MessagePageHandler is created for every bind and every click, so the handlers hold
        // no state between calls; anything they need to keep lives on this fragment.
        binding.rvConversation.setup {
            addType<MessageConversation>(R.layout.item_message_conversation)
            onBind { MessagePageHandler(this@MessagePageFragment, 4).invoke(this) }
        }
        binding.rvNotices.setup {
            addType<ImMessageSummary>(R.layout.item_message_notice_card)
            onBind { MessagePageHandler(this@MessagePageFragment, 5).invoke(this) }
        }
        binding.page.onRefresh { viewModel.fetchHome() }
        binding.ivAdd.click { MessagePageHandler(this, 6).invoke(it) }
        binding.ivScanQr.click { MessagePageHandler(this, 7).invoke(it) }
        binding.tvGoLogin.click { MessagePageHandler(this, 8).invoke(it) }
        binding.tvOpenPush.click { MessagePageHandler(this, 9).invoke(it) }
        binding.layoutPushBanner.click { MessagePageHandler(this, 10).invoke(it) }
        // The flag only hides the banner for this fragment instance; updateBanners reads it on
        // every resume, so the banner stays closed until the fragment is recreated.
        binding.ivBannerClose.click {
            bannerClosed = true
            binding.layoutPushBanner.gone()
        }
    }

    override fun initObserve() {
        viewModel.homeData.observe(viewLifecycleOwner) { MessagePageHandler(this, 0).invoke(it) }
        // The view model reports a finished delete as a type and target pair; a null result is
        // ignored. The row is dropped locally without a reload, with the type matched
        // case-insensitively.
        viewModel.conversationDeleteResult.observe(viewLifecycleOwner) { result ->
            val (type, targetId) = result ?: return@observe
            val rows = currentRows()
            updateConversationList(rows.filterNot { it.type.equals(type, true) && it.targetId == targetId })
        }
        FlowEvent.observe(viewLifecycleOwner, GroupQuitEvent::class.java) { MessagePageHandler(this, 1).invoke(it) }
        FlowEvent.observe(viewLifecycleOwner, GroupConversationRevivedEvent::class.java) { MessagePageHandler(this, 2).invoke(it) }
        FlowEvent.observe(viewLifecycleOwner, PrivateConversationReadEvent::class.java) { MessagePageHandler(this, 3).invoke(it) }
        FlowEvent.observe(viewLifecycleOwner, Message::class.java) { MessagePageHandler(this, 11).invoke(it) }
        // Runs only while the view exists, because it is bound to the view lifecycle's scope.
        viewLifecycleOwner.lifecycleScope.launch { MessageUserFlowCollector(this@MessagePageFragment).run() }
    }

    override fun initData() {
        updateBanners()
        // A logged-out user sees only the login guide from updateBanners; no home request is made.
        if (!UserCache.isLoggedOut()) viewModel.fetchHome()
    }

    override fun onResume() {
        super.onResume()
        updateBanners()
        if (UserCache.isLoggedOut()) return
        // Runs on every resume, so conversations changed while another screen was open are picked
        // up. It is skipped when logged out.
        viewLifecycleOwner.lifecycleScope.launch { ConversationRefresher(this@MessagePageFragment, true).refresh() }
        // Launched on every resume in the view's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FragmentResumePollCoroutine() }
    }

    /**
     * False by default; it is set only by the close button in initView.
     */
    private var bannerClosed = false

    private fun updateBanners() {
        binding.layoutLoginGuide.visibleOrGone(UserCache.isLoggedOut())
        // Read again on every call, so turning notifications on in system settings hides the
        // banner once the settings result or the next resume arrives.
        val notificationsOff = !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        binding.layoutPushBanner.visibleOrGone(notificationsOff && !bannerClosed)
    }

    /**
     * Returns an empty list, not an error, if the adapter has not been set up or holds no models.
     */
    private fun currentRows(): List<MessageConversation> =
        runCatching { binding.rvConversation.bindingAdapter.models }.getOrNull().orEmpty().filterIsInstance<MessageConversation>()

    /** Shows [list] and the message tab's badge. */
    fun updateConversationList(list: List<MessageConversation>) {
        // Both the sorted and unsorted callers go through here, so the badge is refreshed after
        // every list change made in this class.
        binding.rvConversation.setDifferModels(list, false)
        (activity as? MainActivity)?.refreshUnreadBadge()
    }

    /** Pinned first, then the latest, then the most unread. */
    fun sortConversations(list: List<MessageConversation>): List<MessageConversation> =
        list.sortedWith(SwitchComparator(SwitchComparator(SwitchComparator(this, 8), 15), 16))

    /** Fills a row's preview, time and unread count from the IM client's copy of the conversation. */
    fun bindConversationItem(item: MessageConversation, tvPreview: TextView, tvTime: TextView, tvUnreadDot: TextView, isMuted: Boolean, ivMuted: ImageView) {
        // The tag is set before any early return, so it always names the row's current target even
        // when no lookup follows.
        tvPreview.tag = item.targetId
        val type = if (item.type.equals("group", true)) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE
        // Blank targets and the assistant chat are not looked up; the assistant's row keeps the
        // server's values (see clampUnreadCount).
        if (item.targetId.isBlank() || isAssistantConversation(item)) return
        RongIMClient.getInstance().getConversation(
            type, item.targetId,
            ConversationLoadCallback(this, tvPreview, item.targetId, item, tvUnreadDot, !isMuted, tvTime, ivMuted),
        )
    }

    /** The list text of a message: its text, or the kind of media it carries. */
    fun getMessagePreview(content: MessageContent?): String = when (content) {
        // A null message previews as an empty string, which callers replace with the row's old
        // preview through ifBlank.
        null -> ""
        is TextMessage -> content.content.orEmpty().trim()
        is ImageMessage -> getString(R.string.chat_media_image)
        is SightMessage -> getString(R.string.chat_media_video)
        is VoiceMessage, is HQVoiceMessage -> getString(R.string.chat_media_voice)
        is FileMessage -> getString(R.string.chat_media_file, content.name.orEmpty())
        is RichContentMessage -> getString(R.string.chat_media_card, content.title.orEmpty())
        else -> getString(R.string.social_chat_preview_default)
    }

    /** A new IM message updates its row and moves it up; one of an unknown conversation reloads the list. */
    fun handleImReceiveMessage(message: Message) {
        // Messages that arrive after the view is gone, or while logged out, are dropped.
        if (view == null || UserCache.isLoggedOut()) return
        val type = when (message.conversationType) {
            Conversation.ConversationType.PRIVATE -> "private"
            Conversation.ConversationType.GROUP -> "group"
            else -> return
        }
        val targetId = message.targetId ?: return
        // A private message whose target is the user's own id never creates or updates a row.
        if (type == "private" && isSelfId(targetId)) return
        val rows = currentRows()
        val index = rows.indexOfFirst { it.type.equals(type, true) && it.targetId == targetId }
        // An unknown conversation has no row to patch, so the whole list is refreshed instead.
        if (index < 0) {
            viewLifecycleOwner.lifecycleScope.launch { ConversationRefresher(this@MessagePageFragment, true).refresh() }
            return
        }
        val row = rows[index]
        // The chat the user has open is read as it arrives, so its count must not grow.
        val open = TyApplication.activeConversationType.get().equals(type, true) &&
            TyApplication.activeConversationTargetId.get() == targetId
        // Example: a row with unread 2 gets a message from someone else while its chat is not
        // open, and it becomes 3. A message sent by the user, or one arriving in the open chat,
        // leaves it at 2.
        val counts = !open && !isSelfId(message.senderUserId.orEmpty())
        // updatedAt goes through toMillis so a time stored in seconds compares correctly with the
        // message's millisecond sentTime.
        val updated = row.copy(
            preview = getMessagePreview(message.content).ifBlank { row.preview },
            updatedAt = maxOf(toMillis(row.updatedAt), message.sentTime),
            unread = if (counts) row.unread + 1 else row.unread,
        )
        // The cache gets only the changed row; the list is re-sorted because the new time or count
        // can move the row.
        MessageConversationCache.update(listOf(updated))
        updateConversationList(sortConversations(rows.toMutableList().also { it[index] = updated }))
    }

    fun isSelfId(id: String): Boolean {
        // Ids that are blank, not numeric, 0 or negative are never treated as oneself.
        val uid = id.trim().toLongOrNull() ?: return false
        return uid > 0 && (uid == currentUserId || uid == UserCache.instance.user?.id?.toLong())
    }

    fun isSelfConversation(c: MessageConversation) = c.type.equals("private", true) && isSelfId(c.targetId)

    fun isVisibleConversation(c: MessageConversation): Boolean = when {
        c.targetId.isBlank() -> false
        // Groups are filtered by their group id and hide flag; private rows are filtered by their
        // target being oneself.
        c.type.equals("group", true) -> !GroupPrefStore.isHidden(c.id)
        else -> !isSelfConversation(c)
    }

    /** A private row opens its chat, a group row its chat room. */
    fun openConversation(c: MessageConversation) {
        val context = requireContext()
        // A private target that is not numeric opens the chat with uid 0.
        if (c.type.equals("private", true)) {
            startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra("extra_to_uid", c.targetId.toLongOrNull() ?: 0L)
                    .putExtra("extra_title", c.title)
                    .putExtra("extra_avatar", c.avatar)
            )
        } else {
            startActivity(
                Intent(context, ChatRoomActivity::class.java)
                    .putExtra("extra_group_id", c.id)
                    .putExtra("extra_rong_group_id", c.targetId)
                    .putExtra("extra_group_name", c.title)
            )
        }
    }

    /** A notice card opens the notices of its category ("system" when it has none). */
    fun openNotices(summary: ImMessageSummary) {
        // A blank category falls back to "system".
        startActivity(
            Intent(requireContext(), SystemNoticeActivity::class.java)
                .putExtra("notice_type", summary.category.ifBlank { "system" })
        )
    }

    fun openScan() {
        startActivity(Intent(requireContext(), QrScanActivity::class.java))
    }

    /**
     * Merges the IM client's conversations into [adapter]'s rows: newer times, previews and unread counts, and new
     * rows for chats the server did not list (a group only when it is known and not hidden).
     */
    fun mergeImConversations(adapter: BindingAdapter, conversations: List<Conversation>) {
        // Skips the merge when not resumed or without a view, so a late IM callback does not
        // redraw a hidden list.
        if (!isResumed || view == null) return
        val existing = adapter.models.orEmpty().filterIsInstance<MessageConversation>()
        // Own private rows are dropped first; if any were removed, changed is already true and the
        // list is redrawn even when the IM client brings nothing new.
        val updated = existing.filterNot(::isSelfConversation).toMutableList()
        var changed = updated.size != existing.size
        for (conversation in conversations) {
            val targetId = conversation.targetId ?: continue
            val type = when (conversation.conversationType) {
                Conversation.ConversationType.PRIVATE -> "private"
                Conversation.ConversationType.GROUP -> "group"
                else -> continue
            }
            if (type == "private" && isSelfId(targetId)) continue
            val preview = getMessagePreview(conversation.latestMessage)
            // Negative times and counts from the IM client are raised to 0 before use.
            val sentAt = conversation.sentTime.coerceAtLeast(0L)
            val unread = conversation.unreadMessageCount.coerceAtLeast(0)
            val index = updated.indexOfFirst { it.type.equals(type, true) && it.targetId == targetId }
            // There are three cases: an existing row is updated; an unlisted group is taken from
            // the cache only if it is there and not hidden; an unlisted private chat becomes a new
            // row unless that user's chat is hidden.
            val row = when {
                index >= 0 -> updated[index].let {
                    it.copy(
                        unread = clampUnreadCount(type, targetId, it, unread),
                        updatedAt = maxOf(toMillis(it.updatedAt), sentAt),
                        preview = preview.ifBlank { it.preview },
                    )
                }
                type == "group" -> {
                    // A group unknown to the cache, or hidden, is skipped. This is what keeps a
                    // deleted group from reappearing.
                    val cached = MessageConversationCache.find("group", targetId)?.takeIf { !GroupPrefStore.isHidden(it.id) } ?: continue
                    cached.copy(unread = unread, updatedAt = maxOf(toMillis(cached.updatedAt), sentAt), preview = preview.ifBlank { cached.preview })
                }
                else -> {
                    // A private target that is not numeric is skipped, as is a hidden one.
                    val uid = targetId.toLongOrNull()?.takeIf { !GroupPrefStore.isPrivateHidden(it) } ?: continue
                    val info = conversation.latestMessage?.userInfo
                    // The title falls back to the target id when the latest message carries no
                    // sender name.
                    val name = info?.name.orEmpty().ifBlank { targetId }
                    MessageConversation(uid, "private", targetId, name, info?.portraitUri?.toString().orEmpty(), unread, sentAt, preview)
                }
            }
            if (index >= 0) {
                // Rows are data class copies, so an equal row means nothing changed and no redraw
                // is triggered for it.
                if (row == updated[index]) continue
                updated[index] = row
            } else {
                updated.add(row)
            }
            changed = true
        }
        // Sorting, redrawing and the cache write all happen once, after the loop, and only if some
        // row was dropped, changed or added.
        if (changed) {
            val list = sortConversations(updated)
            updateConversationList(list)
            MessageConversationCache.update(list)
        }
    }

    /** Rebinds the rows, so each reads its IM state again. */
    fun refreshVisibleItems() {
        // The list and its order stay as they are; only each row's binding, pin mark and IM lookup
        // run again.
        runCatching { binding.rvConversation.bindingAdapter.notifyDataSetChanged() }
    }

    fun removeLocalConversation(targetId: String) {
        val rows = currentRows()
        // Only private rows are removed; a group with the same target id stays.
        val kept = rows.filterNot { it.type.equals("private", true) && it.targetId == targetId }
        if (kept.size != rows.size) updateConversationList(kept)
    }

    /** Drops the private rows with oneself. */
    fun removeLocalPrivateConversations() {
        val rows = currentRows()
        val kept = rows.filterNot(::isSelfConversation)
        if (kept.size != rows.size) updateConversationList(kept)
    }

    /** Drops the rows that must not show: hidden groups, blank targets, oneself. */
    fun removeInvalidConversations() {
        val rows = currentRows()
        val kept = rows.filter(::isVisibleConversation)
        if (kept.size != rows.size) updateConversationList(kept)
    }

    /** Long press: pin or unpin, or delete the conversation. */
    fun showConversationActionDialog(c: MessageConversation, view: View) {
        val group = c.type.equals("group", true)
        // A private target that is not numeric is treated as uid 0 in the pin store.
        val uid = c.targetId.toLongOrNull() ?: 0L
        val pinned = getPinnedState(this, c) == 1
        val menu = PopupMenu(requireContext(), view)
        menu.menu.add(0, 1, 0, if (pinned) R.string.social_conversation_unpin else R.string.social_conversation_pin)
        menu.menu.add(0, 2, 1, R.string.social_conversation_delete)
        // Item 1 toggles the pin. Any other item, which can only be the delete item, asks for
        // confirmation first. Returning true marks the click as handled.
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                // The flag is flipped in the store before re-sorting, because the sort reads the
                // pin state from the store.
                if (group) GroupPrefStore.setPinned(c.id, !pinned) else GroupPrefStore.setPrivatePinned(uid, !pinned)
                updateConversationList(sortConversations(currentRows()))
                refreshVisibleItems()
            } else {
                CommonDialogShowUtils.showConfirmDialog(
                    requireContext(),
                    getString(R.string.social_conversation_delete),
                    getString(R.string.social_conversation_delete_confirm),
                    { deleteConversation(c) },
                )
            }
            true
        }
        menu.show()
    }

    private fun deleteConversation(c: MessageConversation) {
        val group = c.type.equals("group", true)
        // The group is hidden before anything else, so a merge running in the meantime cannot
        // re-add it from the cache.
        if (group) GroupPrefStore.setHidden(c.id, true)
        val type = if (group) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE
        // The IM client's copy is removed with no callback; the row itself leaves the list when
        // the view model reports the delete.
        RongIMClient.getInstance().removeConversation(type, c.targetId, null)
        viewModel.deleteConversation(c.type, c.targetId)
    }

    companion object {
        /** The unread count shown for a row: the server's for the assistant, else the IM client's, never below 0. */
        @JvmStatic
        fun clampUnreadCount(type: String, targetId: String, conversation: MessageConversation, count: Int): Int =
            if (type.equals("private", true) && isAssistantConversation(conversation) && conversation.targetId == targetId) {
                // Only the assistant's own row keeps the server's count, floored at 0; every other
                // row takes the IM client's count.
                conversation.unread.coerceAtLeast(0)
            } else {
                count.coerceAtLeast(0)
            }

        /** Today: time; yesterday; this year: month and day; else the date. */
        @JvmStatic
        fun formatTimeLabel(time: Long): String {
            // toMillis turns seconds into milliseconds: 1_700_000_000 becomes 1_700_000_000_000,
            // while values of 100_000_000_000 or more are taken as milliseconds already. A result
            // of 0 or less gives an empty label.
            val millis = toMillis(time)
            if (millis <= 0) return ""
            val then = Calendar.getInstance().apply { timeInMillis = millis }
            val now = Calendar.getInstance()
            val sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
            // The day difference is only used within the same year; other years always get the
            // full date.
            val days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
            val pattern = when {
                sameYear && days == 0 -> "HH:mm"
                // The word for yesterday comes from a string resource, not from a date pattern.
                sameYear && days == 1 -> return TyApplication.inst.getString(R.string.common_yesterday)
                sameYear -> "MM-dd"
                else -> "yyyy-MM-dd"
            }
            // The patterns are numeric only, so the fixed locale decides only the digits and
            // separators shown.
            return SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
        }

        /**
         * Counts above 99 show "99+"; for example 100 gives "99+" and 99 gives "99".
         */
        @JvmStatic
        fun formatUnreadBadge(count: Int): String = if (count > 99) "99+" else count.toString()

        /** 1 for a pinned conversation, else 0. */
        @JvmStatic
        fun getPinnedState(fragment: MessagePageFragment, c: MessageConversation): Int {
            // A group is looked up by its group id. A private chat is looked up by its numeric
            // target, or by 0 if the target is not a number.
            val pinned = if (c.type.equals("group", true)) GroupPrefStore.isPinned(c.id)
            else GroupPrefStore.isPrivatePinned(c.targetId.toLongOrNull() ?: 0L)
            return if (pinned) 1 else 0
        }

        /** The official assistant's private chat, whose unread count the server keeps. */
        @JvmStatic
        fun isAssistantConversation(c: MessageConversation) = c.type.equals("private", true) && c.isOfficial == 1

        @JvmStatic
        fun loadAvatar(iv: ImageView, c: MessageConversation) {
            // A blank avatar skips UrlUtils.fullUrl and shows the default head, which is also used
            // as the placeholder and the error image.
            val url = c.avatar.takeIf { it.isNotBlank() }?.let { UrlUtils.fullUrl(it) }
            iv.loadImg(url ?: R.mipmap.default_head_normal, R.mipmap.default_head_normal, isCircle = true)
        }

        /**
         * A fixed parameter map; nothing in this class reads it.
         */
        @JvmStatic
        fun pushBannerTrackParams(): Map<String, String> = mapOf("position" to "message_page_push_banner")

        /** Times in seconds become milliseconds. */
        @JvmStatic
        fun toMillis(time: Long): Long = if (time in 1 until 100_000_000_000L) time * 1000 else time
    }
}
