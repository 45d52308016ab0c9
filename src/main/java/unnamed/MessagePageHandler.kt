/*
 * Serves the message page fragment through one callback whose `kind` picks the work. Kind 0 merges
 * a home data payload into the conversation and notice lists. Kinds 1–3 react to group and read
 * events. Kinds 4–5 bind list rows, kinds 6–10 handle header taps, and any other kind forwards an
 * IM message. State is shared through the fragment: `dataLoaded`, `unreadMap`, `currentUserId` and
 * the two list adapters. Events 1–3 trigger a refetch only after kind 0 has once set `dataLoaded`.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.GroupConversationRevivedEvent
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.MessageConversationCache
import com.dorvetor.hl.data.PrivateConversationReadEvent
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible
import io.rong.imlib.model.Message
import com.dorvetor.tybase.R as BaseR

/**
 * `kind` is fixed at construction, so every call on one instance runs the same branch of invoke
 * and expects the same type of argument.
 */
class MessagePageHandler(
    val fragment: MessagePageFragment,
    val kind: Int,
) : ResultCallback {

    /**
     * Returns Unit on every path. p1 is cast without a type check, so an argument that does not
     * match `kind` throws ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The nullable cast lets a load that produced no data arrive as null and take the
                // early return below.
                val data = p1 as com.dorvetor.hl.data.MessageHomeData?
                if (data == null) {
                    // The error page appears only before the first successful load, so a failed
                    // refresh later leaves the current lists on screen.
                    if (!fragment.dataLoaded) {
                        fragment.binding.page.showError()
                    }
                    return Unit
                }
                // A uid of zero or below is treated as unknown and leaves the previously stored
                // `currentUserId` in place.
                val uid = data.currentUid()
                if (uid > 0L) {
                    fragment.currentUserId = uid
                }
                fragment.removeLocalPrivateConversations()
                val conversations = data.conversations
                    .filter { !fragment.isSelfConversation(it) }
                // The cache receives the list before the per-family dedupe below, so it can still
                // hold several entries sharing a family key.
                MessageConversationCache.update(conversations)
                // Keep a single conversation per family key
                val mergedBySession = if (conversations.size < 2) {
                    // Fewer than two entries cannot contain duplicates, so grouping is skipped.
                    conversations
                } else {
                    // groupBy keeps keys in first-appearance order, and each group is non-empty,
                    // so the max is always found. Example: two entries share a key with equal
                    // updatedAt and ids 7 and 9; thenBy id keeps id 9.
                    conversations.groupBy { it.familyKey() }
                        .values
                        .map { dup -> dup.maxWithOrNull(compareBy<MessageConversation> { it.updatedAt }.thenBy { it.id }) ?: dup.first() }
                }
                // Records group targetId to conversation id for groups with a non-blank targetId
                // and a positive id. Later entries overwrite earlier ones, and nothing is removed
                // from the map here.
                mergedBySession.forEach { conv ->
                    if (conv.type.equals(
                            "group",
                            ignoreCase = true
                        ) && conv.targetId.isNotBlank() && conv.id > 0
                    ) {
                        fragment.unreadMap[conv.targetId] = conv.id
                    }
                }
                // Reads the rows currently shown. Any exception while reading the adapter yields
                // an empty list, so every remote entry then wins the merge.
                val localConversations = try {
                    fragment.binding.rvConversation.bindingAdapter.models
                        .orEmpty()
                        .filterIsInstance<MessageConversation>()
                } catch (e: Throwable) {
                    emptyList()
                }
                // Local state that is at least as new as the server copy wins
                val localBySession = localConversations.associateBy { it.familyKey() }
                val mergedWithLocal = mergedBySession.map { remote ->
                    val local = localBySession[remote.familyKey()]
                    // Timestamps are compared in milliseconds, and ties go to the local copy.
                    // Example: local 2000 and remote 2000 keeps the local fields; local 1000 and
                    // remote 2000 takes the remote entry unchanged.
                    if (local == null || MessagePageFragment.toMillis(local.updatedAt) < MessagePageFragment.toMillis(remote.updatedAt)) {
                        remote
                    } else {
                        // Only unread, updatedAt and preview come from the local copy; all other
                        // fields stay remote. Assistant conversations always keep the server's
                        // unread count, and a blank local preview falls back to the remote one.
                        remote.copy(
                            unread = if (MessagePageFragment.isAssistantConversation(remote)) remote.unread else local.unread,
                            updatedAt = local.updatedAt,
                            preview = local.preview.ifBlank { remote.preview },
                        )
                    }
                }
                // Filtering and sorting run after the merge, so the merged timestamps decide the
                // order.
                val finalConversations = mergedWithLocal
                    .filter { fragment.isVisibleConversation(it) }
                    .let { fragment.sortConversations(it) }
                fragment.updateConversationList(finalConversations)
                val rvNotices = fragment.binding.rvNotices
                val notices = data.notices
                // When no binding adapter can be obtained, the notices are set directly instead of
                // diffed.
                val noticeAdapter = runCatching { rvNotices.bindingAdapter }.getOrNull()
                if (noticeAdapter == null) {
                    rvNotices.setModels(notices)
                } else {
                    // Only diff the notices when they actually changed
                    val currentNotices = noticeAdapter.models
                    // A null current list or a size change forces a diff. Otherwise the lists are
                    // compared pairwise with equals, and identical lists skip the update entirely.
                    if (currentNotices == null || currentNotices.size != notices.size) {
                        noticeAdapter.setDifferModels(notices, false)
                    } else if (currentNotices.zip(notices).any { (old, fresh) -> old != fresh }) {
                        noticeAdapter.setDifferModels(notices, false)
                    }
                }
                // Only the first successful load flips `dataLoaded` and switches the page to
                // content. Later loads update the lists without touching the page state.
                if (!fragment.dataLoaded) {
                    fragment.dataLoaded = true
                    fragment.binding.page.showContent()
                    fragment.binding.page.finishRefresh()
                }
            }

            1 -> {
                // The event carries nothing used here. The refetch happens only after the first
                // load, so quits that arrive earlier are ignored.
                val event = p1 as GroupQuitEvent
                if (fragment.dataLoaded) {
                    fragment.viewModel.fetchHome()
                }
            }

            2 -> {
                val event = p1 as GroupConversationRevivedEvent
                // Clears the stored hidden flag before refetching, so the revived group can pass
                // the visibility filter on the next kind 0 merge.
                if (event.groupId > 0) {
                    com.dorvetor.hl.data.GroupPrefStore.setHidden(event.groupId, false)
                }
                if (fragment.dataLoaded) {
                    fragment.viewModel.fetchHome()
                }
            }

            3 -> {
                // Clears the badge locally right away, ahead of the refetch below. Example: a
                // private conversation with targetId "42" and unread 3 and an event with toUid 42
                // becomes unread 0. A non-numeric targetId parses to null and never matches.
                val event = p1 as PrivateConversationReadEvent
                if (event.toUid > 0L) {
                    val adapter =
                        runCatching { fragment.binding.rvConversation.bindingAdapter }.getOrNull()
                    val models = adapter?.models
                    if (models != null) {
                        var changed = false
                        // filterIsInstance drops any model that is not a MessageConversation, so a
                        // changed list written back holds conversations only.
                        val updatedModels = models
                            .filterIsInstance<MessageConversation>()
                            .map { conv ->
                                if (!conv.type.equals("private", ignoreCase = true)) {
                                    conv
                                } else {
                                    val uid = conv.targetId.toLongOrNull()
                                    if (uid == event.toUid && conv.unread > 0) {
                                        changed = true
                                        conv.copy(unread = 0)
                                    } else {
                                        conv
                                    }
                                }
                            }
                        // The list and the cache are rewritten only when at least one badge was
                        // actually cleared, keeping the current order otherwise.
                        if (changed) {
                            val sorted = fragment.sortConversations(updatedModels)
                            fragment.updateConversationList(sorted)
                            MessageConversationCache.update(sorted)
                        }
                    }
                }
                // The refetch runs whether or not anything changed locally, and its merge can
                // later replace these local values.
                if (fragment.dataLoaded) {
                    fragment.viewModel.fetchHome()
                }
            }

            4 -> {
                // Binds one conversation row. Views are looked up by id on every bind.
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item = holder.getModel<MessageConversation>()
                val ivAvatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                val ivOfficial = holder.itemView.findViewById<ImageView>(R.id.ivOfficial)
                val tvTag = holder.itemView.findViewById<TextView>(R.id.tvTag)
                val tvTime = holder.itemView.findViewById<TextView>(R.id.tvTime)
                val tvPreview = holder.itemView.findViewById<TextView>(R.id.tvPreview)
                val tvUnreadDot = holder.itemView.findViewById<TextView>(R.id.tvUnreadDot)
                val ivPinTop = holder.itemView.findViewById<ImageView>(R.id.ivPinTop)
                val ivMuted = holder.itemView.findViewById<ImageView>(R.id.ivMuted)
                MessagePageFragment.loadAvatar(ivAvatar, item)
                tvName.text = item.title
                val timeText = MessagePageFragment.formatTimeLabel(item.updatedAt)
                tvTime.text = timeText

                // A blank preview shows the default chat preview string.
                val preview = item.preview.ifBlank { fragment.getString(R.string.social_chat_preview_default) }
                tvPreview.text = preview
                val isGroup = item.type.equals("group", ignoreCase = true)
                // Groups are keyed by conversation id and private chats by targetId parsed to a
                // long, with 0 when parsing fails. Any other type is never muted or pinned.
                val isMuted = when {
                    isGroup -> com.dorvetor.hl.data.GroupPrefStore.isMuted(item.id)
                    item.type.equals("private", ignoreCase = true) -> com.dorvetor.hl.data.GroupPrefStore.isPrivateMuted(item.targetId.toLongOrNull() ?: 0L)
                    else -> false
                }
                val isPinned = when {
                    isGroup -> com.dorvetor.hl.data.GroupPrefStore.isPinned(item.id)
                    item.type.equals("private", ignoreCase = true) -> com.dorvetor.hl.data.GroupPrefStore.isPrivatePinned(item.targetId.toLongOrNull() ?: 0L)
                    else -> false
                }
                // A muted row hides the unread badge entirely and shows the muted icon. An unmuted
                // row shows the badge only for a positive unread count.
                if (isMuted) {
                    tvUnreadDot.gone()
                    ivMuted.visible()
                } else {
                    ivMuted.gone()
                    tvUnreadDot.isVisible = item.unread > 0
                    if (item.unread > 0) {
                        tvUnreadDot.text = MessagePageFragment.formatUnreadBadge(item.unread)
                    }
                }
                ivPinTop.isVisible = isPinned
                // Tag precedence is official, then group tag (groups only), then private label,
                // else none. Each branch sets both ivOfficial and tvTag, because rows are recycled
                // and would otherwise keep the previous item's state.
                if (item.isOfficial == 1) {
                    ivOfficial.isVisible = true
                    tvTag.isVisible = true
                    tvTag.text = ResourceUtils.getString(R.string.social_tag_official)
                    tvTag.setBackgroundResource(R.drawable.bg_message_tag_official)
                    tvTag.setTextColor(TyApplication.inst.getColor(BaseR.color.color_FF0066FF))
                } else if (isGroup && item.isGroupTag == 1) {
                    ivOfficial.isVisible = false
                    tvTag.isVisible = true
                    tvTag.text = fragment.getString(R.string.social_tag_group)
                    tvTag.setBackgroundResource(R.drawable.bg_message_tag_group)
                    tvTag.setTextColor(fragment.requireContext().getColor(BaseR.color.message_tag_group_text))
                } else if (item.type.equals("private", ignoreCase = true)) {
                    ivOfficial.isVisible = false
                    tvTag.isVisible = true
                    tvTag.text = ResourceUtils.getString(R.string.social_private_label)
                    tvTag.setBackgroundResource(R.drawable.bg_message_tag_private)
                    tvTag.setTextColor(TyApplication.inst.getColor(BaseR.color.color_FFFF6A3D))
                } else {
                    ivOfficial.isVisible = false
                    tvTag.isVisible = false
                }
                // Runs after all the defaults above, so it can still change the preview, time and
                // badge views.
                fragment.bindConversationItem(item, tvPreview, tvTime, tvUnreadDot, isMuted, ivMuted)

                // Listeners are replaced on every bind, so they capture the item now bound. The
                // long-click listener returns true to consume the event.
                holder.itemView.click { fragment.openConversation(item) }
                holder.itemView.setOnLongClickListener { fragment.showConversationActionDialog(item, holder.itemView);return@setOnLongClickListener true }
            }

            5 -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item = holder.getModel<ImMessageSummary>()
                val title = holder.itemView.findViewById<TextView>(R.id.tvTitle)
                // A blank title falls back to category.
                title.text = item.title.ifBlank { item.category }
                val preview = holder.itemView.findViewById<TextView>(R.id.tvPreview)
                preview.text =
                    item.preview.ifBlank { fragment.getString(R.string.social_chat_notice) }
                val time = holder.itemView.findViewById<TextView>(R.id.tvTime)
                // Notice rows use the same time label formatting as conversation rows.
                time.text = MessagePageFragment.formatTimeLabel(item.updatedAt)
                val tag = holder.itemView.findViewById<View>(R.id.tvTag)
                // The tag view is always hidden for notice rows.
                tag.gone()
                val unread = holder.itemView.findViewById<TextView>(R.id.tvUnread)
                // Notice unread badges follow the same rule as conversation rows: shown only for a
                // positive count.
                if (item.unread > 0) {
                    unread.visible()
                    unread.text = MessagePageFragment.formatUnreadBadge(item.unread)
                } else {
                    unread.gone()
                }
                holder.itemView.click { fragment.openNotices(item) }
            }

            6 -> {
                val ivAdd = p1 as AppCompatImageView
                // A logged-in user goes to the groups screen. Otherwise the login screen is
                // launched through `pushPermissionLauncher`.
                if (!UserCache.isLoggedOut()) {
                    PushHelper.openMyGroups(fragment.requireContext())
                } else {
                    fragment.pushPermissionLauncher.launch(
                        Intent(fragment.requireContext(), LoginActivity::class.java),
                    )
                }
            }

            7 -> {
                val ivScan = p1 as ImageView
                if (!UserCache.isLoggedOut()) {
                    val context = fragment.requireContext()
                    val openScan = { fragment.openScan() }
                    // With CAMERA already granted, the scanner opens directly. Otherwise a
                    // rationale dialog is shown first and handed `openScan` as its action.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        openScan()
                    } else {
                        // Explain why the camera is needed before asking for it
                        CustomDialog.show(
                            PermissionRationaleView(
                                context,
                                R.string.permission_camera_scan_title,
                                R.string.permission_camera_scan_content,
                                openScan,
                            )
                        ).setCancelable(true)
                            .setMaskColor(context.getColor(BaseR.color.color_50000000)).show()
                    }
                } else {
                    // Logged-out users are sent to login instead of the scanner.
                    fragment.pushPermissionLauncher.launch(
                        Intent(fragment.requireContext(), LoginActivity::class.java),
                    )
                }
            }

            8 -> {
                val tvLogin = p1 as TextView
                // Always launches login, with no login-state check.
                fragment.pushPermissionLauncher.launch(Intent(fragment.requireContext(), LoginActivity::class.java))
            }

            9 -> {
                val tvOpenSettings = p1 as TextView
                // The click is tracked before the permission check, so every tap counts. When
                // notifications are already enabled, nothing else happens.
                EventTracker.track("ad_click", MessagePageFragment.pushBannerTrackParams())
                val context = fragment.requireContext()
                val settingsLauncher = fragment.settingsResultLauncher
                // The rationale dialog appears only while notifications are disabled, and its
                // action opens the system notification settings.
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    val openSettings = { openNotificationSettings(context, settingsLauncher) }
                    CustomDialog.show(
                        PermissionRationaleView(
                            context,
                            R.string.permission_notification_title,
                            R.string.permission_notification_content,
                            openSettings,
                        )
                    ).setCancelable(true)
                        .setMaskColor(context.getColor(BaseR.color.color_50000000)).show()
                }
            }

            10 -> {
                val notificationBanner = p1 as ConstraintLayout
                // Same flow as the settings button: track the tap, then show the rationale only
                // while notifications are off.
                EventTracker.track("ad_click", MessagePageFragment.pushBannerTrackParams())
                val context = fragment.requireContext()
                val settingsLauncher = fragment.settingsResultLauncher
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    val openSettings = { openNotificationSettings(context, settingsLauncher) }
                    CustomDialog.show(
                        PermissionRationaleView(
                            context,
                            R.string.permission_notification_title,
                            R.string.permission_notification_content,
                            openSettings,
                        )
                    ).setCancelable(true)
                        .setMaskColor(context.getColor(BaseR.color.color_50000000)).show()
                }
            }

            else -> {
                // Any kind outside 0–10 treats p1 as an IM Message. Posting to the view's queue
                // runs the handler on the main thread, and the message is dropped when the
                // fragment has no view.
                val event = p1 as Message
                fragment.view?.post {
                    fragment.handleImReceiveMessage(event)
                }
            }
        }
        return Unit
    }
}
