/*
 * Routes the chat screen's callbacks through one function object, and the id given at construction
 * picks the branch. The branches cover bus events, private-allow and token results, loaded or
 * incoming messages, view clicks, list-item binding and card sharing. Each branch casts the value
 * to the type it expects for its id, so pairing an id with the wrong value throws. Most branches
 * only change ChatActivity's fields or call its methods. Some branches create new handlers as
 * callbacks: id 3 sends with id 4, and id 23 sends with id 24, which lands in the else branch.
 */
package unnamed

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.FriendDeletedEvent
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.ImPrivateAllow
import com.dorvetor.hl.data.PrivateChatClearedEvent
import com.dorvetor.hl.data.PrivateConversationReadEvent
import com.dorvetor.hl.data.PrivateMessageItem
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.viewmodel.ChatViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.showToast
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.RichContentMessage

/** Handles the chat screen's events, results and clicks; [id] selects which one. */
class ChatActivityEventHandler(
    @JvmField val activity: ChatActivity,
    @JvmField val id: Int
) : (Any?) -> Unit {

    /**
     * Needed for the unchecked generic List casts in the message-list branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each id expects one value type: events, results, clicked views, a view holder, IM
        // messages or a Boolean.
        when (id) {
            // The clear applies only to the open conversation. The message list and its key set
            // are both emptied, and an empty list is then submitted.
            0 -> {
                val event = value as PrivateChatClearedEvent
                if (event.toUid == activity.targetUid) {
                    activity.messages.clear()
                    activity.messageKeys.clear()
                    activity.submitMessages(emptyList(), true)
                }
            }
            // The allow request succeeded. The request flag is cleared, a non-null result also
            // clears the stored error, and the result, null included, is applied.
            1 -> {
                val allow = value as ImPrivateAllow?
                activity.allowRequested = false
                if (allow != null) {
                    activity.allowError = ""
                }
                activity.applyPrivateAllow(allow)
            }
            // The allow request failed. A null error is stored as an empty string.
            2 -> {
                val error = value as String?
                activity.allowRequested = false
                activity.allowError = error ?: ""
            }
            // After applying the allow, a waiting text is taken and sent once. The pending fields
            // are nulled before sending, so a later call with no new pending text sends nothing.
            // Send errors go to a handler with id 4.
            3 -> {
                val allow = value as ImPrivateAllow?
                activity.applyPrivateAllow(allow)
                val pendingText = activity.pendingText
                activity.pendingText = null
                if (pendingText != null) {
                    val pendingMessage = activity.pendingMessage
                    activity.pendingMessage = null
                    activity.runWithPrivateAllow(
                        ChatActivityEventHandler(activity, 4),
                        { ChatActivity.sendPendingText(activity, pendingText, pendingMessage) },
                        true
                    )
                }
            }
            // The pending send failed. All pending send state is reset, and a toast appears only
            // for a non-blank error.
            4 -> {
                val error = value as String?
                activity.pendingSendLoading = false
                activity.pendingText = null
                activity.pendingMessage = null
                if (error != null && !error.isBlank()) {
                    showToast(error)
                }
            }
            // A missing or blank token flushes the pending connect instead. A non-blank token is
            // cached first, and the pending action, retry flag and callback are copied into locals
            // because connectedAction nulls those fields.
            5 -> {
                val data = value as ImTokenData?
                activity.imTokenRequested = false
                val token = data?.token ?: ""
                if (token.isBlank()) {
                    activity.flushPendingConnect()
                } else {
                    UserCache.getInstance().imToken = token
                    val onConnected = activity.pendingAction
                    val silently = activity.pendingRetry
                    val onFailed = activity.pendingCallback
                    // The pending state is cleared before the action runs, so an action that sets
                    // new pending values keeps them.
                    val connectedAction = {
                        activity.pendingAction = null
                        activity.pendingCallback = null
                        activity.pendingRetry = false
                        onConnected?.invoke()
                    }
                    // The retry flag is passed as "silently" and the pending callback as onFailed.
                    // On success, the connectedAction lambda runs the captured pending action.
                    RongChatRoomManager.connect(
                        token,
                        UiThreadInvoker(activity, connectedAction, false, silently, onFailed)
                    )
                }
            }
            // Loaded private items are mapped to chat messages. Example: with a clear time of
            // 1000, items sent at 900, 1000 and 1100 leave only 1100, because the filter is
            // strict. Items with fromPeer 1 show the peer's title and avatar, and all others show
            // the current user.
            6 -> {
                var items = value as List<PrivateMessageItem>?
                if (items != null && items.isNotEmpty()) {
                    val privateClearedAt = GroupPrefStore.privateClearedAt(activity.targetUid)
                    if (privateClearedAt > 0L) {
                        items = items.filter { it.sentTime > privateClearedAt }
                    }
                    val user = UserCache.getInstance().user
                    var nickname = user?.nickname ?: ""
                    if (nickname.isBlank()) {
                        nickname = activity.getString(R.string.social_guest_name)
                    }
                    val avatarImg = user?.avatarImg ?: ""
                    val chatMessages = items.map { item ->
                        if (item.fromPeer == 1) {
                            var name = activity.chatTitle
                            if (name.isBlank()) {
                                name = activity.getString(R.string.social_unknown_user)
                            }
                            SocialChatMessage(
                                name,
                                avatar = activity.avatarUrl,
                                content = item.content,
                                sentTime = item.sentTime
                            )
                        } else {
                            SocialChatMessage(
                                nickname,
                                avatar = avatarImg,
                                content = item.content,
                                sentTime = item.sentTime,
                                isMine = true
                            )
                        }
                    }
                    // This runs even if the clear-time filter removed every item. The branch then
                    // returns, so the empty-list path below is skipped.
                    activity.mergeIncomingMessages(chatMessages, activity.listInitialized)
                    activity.loadPrivateHistory()
                    return
                }
                // With nothing loaded, an empty list is submitted only when nothing is shown yet,
                // so existing messages stay. Both paths end by loading history.
                if (activity.messages.isEmpty()) {
                    activity.submitMessages(emptyList(), true)
                }
                activity.loadPrivateHistory()
            }
            // A null media list is shown as empty.
            7 -> {
                val list = value as List<Any?>?
                activity.mediaPicker?.updateList(list ?: emptyList<Any?>())
            }
            8 -> {
                value as ImageView
                activity.finish()
            }
            // Voice mode is turned off before the input dialog opens.
            9 -> {
                value as ImageView
                activity.setVoiceMode(false)
                ChatActivity.showInputDialog(activity, false, null, 12)
            }
            // When the deleted friend is this chat's target, the allow state is reset and fetched
            // again.
            10 -> {
                val event = value as FriendDeletedEvent
                if (event.toUid == activity.targetUid) {
                    activity.allowRequested = false
                    activity.privateAllowed = false
                    activity.fetchPrivateAllowIfNeeded()
                }
            }
            11 -> {
                value as ImageView
                ChatUtils.openChat(48, activity.chatTitle, activity.avatarUrl, activity.targetUid, activity)
            }
            12 -> {
                value as ImageView
                activity.setVoiceMode(!activity.voiceMode)
            }
            // Tapping the edit text always opens the input dialog.
            13 -> {
                value as AppCompatEditText
                ChatActivity.showInputDialog(activity, false, null, 14)
            }
            // Tapping the input area opens the dialog only outside voice mode.
            14 -> {
                value as ConstraintLayout
                if (!activity.voiceMode) {
                    ChatActivity.showInputDialog(activity, false, null, 14)
                }
            }
            // Voice mode is turned off, then the dialog opens with its first flag set to true.
            15 -> {
                value as ImageView
                activity.setVoiceMode(false)
                ChatActivity.showInputDialog(activity, true, null, 14)
            }
            // This matches the friend-deleted branch: for the target, the allow state is reset and
            // fetched again.
            16 -> {
                val event = value as FriendRestoredEvent
                if (event.toUid == activity.targetUid) {
                    activity.allowRequested = false
                    activity.privateAllowed = false
                    activity.fetchPrivateAllowIfNeeded()
                }
            }
            // Binds the row view to the SocialChatMessage model stored in the holder.
            17 -> {
                val holder = value as BindingAdapter.BindingViewHolder
                activity.bindMessageItem(holder.itemView, holder.getModel<SocialChatMessage>())
            }
            // Only private messages are considered. A message is kept when its targetId or
            // senderUserId equals the target uid as a string. Messages that toSocialMessage turns
            // into null are dropped, and the upsert is posted with runOnUiThread.
            18 -> {
                val message = value as Message
                if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                    val targetId = activity.targetUid.toString()
                    // Falls back to the cached user's id when the IM user id is blank.
                    var currentUserId = RongChatRoomManager.currentUserId
                    if (currentUserId.isBlank()) {
                        currentUserId = UserCache.getInstance().user?.id?.toString() ?: ""
                    }
                    if (message.targetId == targetId || message.senderUserId == targetId ||
                        (!currentUserId.isBlank() && message.targetId == currentUserId &&
                            message.senderUserId == targetId)
                    ) {
                        val chatMessage = activity.toSocialMessage(message)
                        if (chatMessage != null) {
                            activity.runOnUiThread { activity.upsertMessage(chatMessage) }
                        }
                    }
                }
            }
            // Messages in the batch that convert to null are skipped. A merge is posted only if at
            // least one message remains.
            19 -> {
                val messages = value as List<Message>
                val chatMessages = messages.mapNotNull { activity.toSocialMessage(it) }
                if (chatMessages.isNotEmpty()) {
                    activity.runOnUiThread { activity.mergeIncomingMessages(chatMessages, true) }
                }
            }
            // Only a true result posts the read event for this conversation.
            20 -> {
                if (value as Boolean) {
                    FlowEvent.postNow(PrivateConversationReadEvent(activity.targetUid))
                }
            }
            // Same handling as the else branch: the Boolean send result is passed to onCardSent on
            // the UI thread.
            21 -> {
                activity.runOnUiThread { activity.onCardSent(value as Boolean) }
            }
            // The search keyword goes to the view model, which is cast to ChatViewModel.
            22 -> {
                val keyword = value as String
                (activity.viewModel as ChatViewModel).fetchShareContacts(keyword)
            }
            // Shares a contact card only when private chat is allowed and the friend uid is
            // positive. The card is added to the list before the send is attempted. The IM message
            // carries the full avatar URL, while the list item keeps the raw avatar value.
            23 -> {
                val friend = value as ContactFriend
                if (activity.checkPrivateAllowed()) {
                    activity.updateCurrentUser()
                    val user = UserCache.getInstance().user
                    var nickname = user?.nickname ?: ""
                    if (nickname.isBlank()) {
                        nickname = activity.getString(R.string.social_unknown_user)
                    }
                    val friendUid = friend.friendUid
                    if (friendUid > 0L) {
                        val displayName = friend.displayName()
                        val avatarUrl = UrlUtils.fullUrl(friend.avatar)
                        val message = RichContentMessage.obtain(
                            displayName,
                            activity.getString(R.string.chat_action_card),
                            avatarUrl,
                            "hl://user/$friendUid"
                        )
                        activity.upsertMessage(
                            SocialChatMessage(
                                nickname,
                                avatar = user?.avatarImg ?: "",
                                content = displayName,
                                mediaType = ChatMediaType.CARD,
                                cardUid = friendUid,
                                cardName = displayName,
                                cardAvatar = friend.avatar,
                                sentTime = System.currentTimeMillis(),
                                isMine = true
                            )
                        )
                        // The send runs only after the IM connection is ensured. Its result goes
                        // to a handler with id 24, which reaches the else branch.
                        ChatActivity.ensureImConnectedDefault(activity, {
                            RongGroupManager.sendPrivateContent(activity.targetUid.toString(), message, ChatActivityEventHandler(activity, 24))
                        }, 2)
                    }
                }
            }
            else -> {
                // Handles id 24 and any id not listed above.
                activity.runOnUiThread { activity.onCardSent(value as Boolean) }
            }
        }
    }
}
