/*
 * Routes the callbacks of a group chat screen through one function object. Each instance is fixed
 * to a kind number when it is built, and invoke casts its single argument to whatever that kind
 * expects before it reads or changes the activity's state. Several branches share the activity's
 * key sets (seen mentions, sent keys, deleted keys), its member map keyed by user id, and its
 * role, mute and voice-mode fields, so a change made by one branch shows up in the lookups of
 * others. Results from IM or network callbacks are handed to the UI thread before they touch the
 * activity.
 */
package unnamed

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.GroupChatClearedEvent
import com.dorvetor.hl.data.GroupQuitEvent
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongGroupManager
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible
import io.rong.imlib.RongIMClient
import io.rong.message.RecallNotificationMessage
import io.rong.message.RichContentMessage

/** Callbacks of [ChatRoomActivity]; [kind] selects which one runs. */
class ChatRoomHandler(val activity: ChatRoomActivity, val kind: Int) : (Any?) -> Any? {

    /**
     * Each argument is cast without a check, so the wrong type, or null where a non-null cast is
     * used, throws; kinds 1, 2, 7 and 10 return an answer (a member or null, Booleans, a String)
     * and every other kind returns Unit.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // A negative index means there is no mention to jump to, so the badge is hidden
                // and nothing scrolls.
                val index = activity.findMentionIndex()
                if (index < 0) {
                    activity.binding.tvMentionBadge.gone()
                } else {
                    val message = activity.messages[index]
                    val key = ChatRoomActivity.messageKey(message)
                    // The key goes into both sets, so this mention counts as seen and kind 2
                    // reports true for this message from then on.
                    activity.seenMentionKeys.add(key)
                    activity.sentKeys.add(key)
                    // With a LinearLayoutManager the mention is placed 18 pixels below the list's
                    // top edge; any other manager only scrolls it into view.
                    val manager = activity.binding.rvChat.layoutManager as? LinearLayoutManager
                    if (manager != null) {
                        manager.scrollToPositionWithOffset(index, 18)
                    } else {
                        activity.binding.rvChat.scrollToPosition(index)
                    }
                    // Posted instead of run at once, so the highlight task runs after the
                    // requested scroll has been laid out.
                    activity.binding.rvChat.post(MentionHighlightTask(activity, index, message, key))
                }
                Unit
            }

            1 -> {
                // Returns null when the member list has not supplied this id yet.
                val userId = o as Long
                activity.memberMap[userId]
            }

            2 -> {
                val message = o as SocialChatMessage
                activity.sentKeys.contains(ChatRoomActivity.messageKey(message))
            }

            3 -> {
                val message = o as SocialChatMessage
                // Tapping a sender opens a chat with them, but not for a sender id of 0 or for
                // your own messages; with no cached user, myUid is 0 and every positive id passes.
                val uid = message.senderUid
                val myUid = UserCache.instance.user?.id?.toLong() ?: 0L
                if (uid > 0L && uid != myUid) {
                    // A sender who is missing from the member map still gets a member built from
                    // the name and avatar that the message carries.
                    val member = activity.memberMap[uid]
                        ?: ImGroupMember(uid, message.sender, message.avatar)
                    ChatUtils.openGroupMemberChat(activity, activity.groupId, member, activity.myRole)
                }
                Unit
            }

            4 -> {
                val message = o as SocialChatMessage
                val cardUid = message.cardUid
                val myUid = UserCache.instance.user?.id?.toLong() ?: 0L
                if (cardUid > 0L && cardUid != myUid) {
                    val member = activity.memberMap[cardUid]
                    if (member != null) {
                        ChatUtils.openGroupMemberChat(activity, activity.groupId, member, activity.myRole)
                    } else {
                        // A card for someone outside the member map opens a direct chat, and a
                        // blank card name falls back to the message text: a card named " " with
                        // content "Ann" opens a chat titled Ann.
                        val cardName = message.cardName
                        ChatUtils.openChat(
                            32,
                            if (cardName.isBlank()) message.content else cardName,
                            message.cardAvatar,
                            cardUid,
                            activity
                        )
                    }
                }
                Unit
            }

            5 -> {
                val target = o as SocialChatMessage
                ChatRoomActivity.showInputPanel(activity, false, target, 6)
                Unit
            }

            6 -> {
                val message = o as SocialChatMessage
                val messages = activity.messages
                // Deletion is local only: the key is recorded in deletedKeys before the row is
                // removed, and a message that is not in the list is ignored.
                val index = ChatRoomActivity.indexOfMessage(messages, message)
                if (index >= 0) {
                    activity.deletedKeys.add(ChatRoomActivity.messageKey(message))
                    messages.removeAt(index)
                    activity.refreshMessages()
                }
                Unit
            }

            7 -> {
                val message = o as SocialChatMessage
                activity.canModerateMessage(message)
            }

            8 -> {
                val message = o as SocialChatMessage
                // Mute state compares mutedUntil with the current epoch second, so 0 or any past
                // second counts as not muted; the first callback passes 0 to lift a mute and the
                // second passes the chosen end time.
                if (activity.canModerateMessage(message)) {
                    val member = activity.memberMap[message.senderUid]
                        ?: ImGroupMember(message.senderUid, message.sender, message.avatar)
                    MuteDurationDialogs.showMuteDurationDialog(
                        activity,
                        member.mutedUntil > System.currentTimeMillis() / 1000L,
                        { activity.muteMember(member, 0L) },
                        { until -> activity.muteMember(member, until) }
                    )
                }
                Unit
            }

            9 -> {
                val message = o as SocialChatMessage
                val sourceMessage = message.sourceMessage
                // Your own message that still holds its IM SDK source is recalled straight through
                // the SDK; any other message goes through the view model with the group, sender,
                // message id and send time.
                if (message.isMine && sourceMessage != null) {
                    RongIMClient.getInstance().recallMessage(sourceMessage, "", object : RongIMClient.ResultCallback<RecallNotificationMessage>() {
                        override fun onSuccess(result: RecallNotificationMessage?) {
                            // The SDK result is moved to the UI thread before the activity is
                            // touched; both outcomes pass an empty error text.
                            activity.runOnUiThread { activity.onRecallResult(true, "", message) }
                        }

                        override fun onError(e: RongIMClient.ErrorCode?) {
                            activity.runOnUiThread { activity.onRecallResult(false, "", message) }
                        }
                    })
                } else {
                    activity.viewModel.recallGroupMessage(
                        activity.groupId,
                        message.senderUid,
                        message.messageUid,
                        message.sentTime,
                    ) { ok, error -> activity.runOnUiThread { activity.onRecallResult(ok, error, message) } }
                }
                Unit
            }

            10 -> {
                val key = o as String
                // Returns the stored draft text for the key, or an empty string when none is
                // stored.
                activity.tempText[key] ?: ""
            }

            11 -> {
                activity.setVoiceMode(!activity.voiceMode)
                Unit
            }

            12 -> {
                ChatRoomActivity.showInputPanel(activity, false, null, 14)
                Unit
            }

            13 -> {
                // Does nothing while voice mode is on.
                if (!activity.voiceMode) {
                    ChatRoomActivity.showInputPanel(activity, false, null, 14)
                }
                Unit
            }

            14 -> {
                // Voice mode is switched off first so that the text input shows before the panel
                // opens.
                activity.setVoiceMode(false)
                ChatRoomActivity.showInputPanel(activity, true, null, 14)
                Unit
            }

            15 -> {
                activity.setVoiceMode(false)
                ChatRoomActivity.showInputPanel(activity, false, null, 12)
                Unit
            }

            16 -> {
                // The argument must be a Boolean or the cast throws; the work itself is queued on
                // the UI thread.
                activity.runOnUiThread(ChatRoomRunnable(activity, o as Boolean, 0))
                Unit
            }

            17 -> {
                val title = o as String
                activity.binding.tvTitle.text = title
                Unit
            }

            18 -> {
                val group = o as ImGroup?
                if (group != null) {
                    val name = group.name
                    // A blank name keeps the current one, and the member count never shrinks: a
                    // stored count of 12 with a group count of 9 stays at 12.
                    activity.groupName = if (name.isBlank()) activity.groupName else name
                    activity.memberCount = maxOf(activity.memberCount, group.memberCount)
                    activity.updateTitle()
                    // The IM group id is filled only while it is still blank, so a later group
                    // update never replaces it.
                    if (activity.rongGroupId.isBlank()) {
                        activity.rongGroupId = group.rongGroupId
                    }
                    if (!group.myRole.isBlank()) {
                        activity.myRole = group.myRole
                        activity.roleLevel = ChatRoomActivity.parseRoleLevel(activity.myRole)
                    }
                    // The mute fields are overwritten on every update and then applied at once.
                    activity.myMutedUntil = group.myMutedUntil
                    activity.allMuted = group.allMuted
                    activity.applyMuteState()
                    val notice = group.announcement.trim()
                    // Three cases: an empty announcement clears both the stored and the dismissed
                    // text and hides the bar; an announcement equal to the dismissed one stays
                    // hidden; a new one, or one whose bar is not visible, is drawn again.
                    if (notice.isBlank()) {
                        activity.announcement = ""
                        activity.dismissedAnnouncement = ""
                        if (activity.binding.layoutNoticeBar.visibility != View.GONE) {
                            activity.binding.layoutNoticeBar.gone()
                        }
                    } else if (notice == activity.dismissedAnnouncement) {
                        if (activity.binding.layoutNoticeBar.visibility != View.GONE) {
                            activity.binding.layoutNoticeBar.gone()
                        }
                    } else if (notice != activity.announcement || activity.binding.layoutNoticeBar.visibility != View.VISIBLE) {
                        activity.announcement = notice
                        // The HTML is reduced to plain text before the whitespace is collapsed, so
                        // tags never reach the one-line bar.
                        val plainText = Html.fromHtml(notice, 63).toString().trim()
                        // Collapse the announcement into a single line for the bar
                        var summary = Regex("\\s+").replace(plainText, " ")
                        // HTML that holds only tags or spaces leaves a blank summary, and the
                        // generic notice title is shown instead.
                        if (summary.isBlank()) {
                            summary = activity.getString(R.string.social_group_notice_title)
                        }
                        activity.binding.tvNoticeContent.text =
                            activity.getString(R.string.social_group_notice_bar_prefix, summary)
                        activity.binding.tvNoticeContent.visible()
                        activity.binding.ivNoticeClose.visible()
                        activity.binding.layoutNoticeBar.visible()
                        // The handlers capture the full trimmed announcement, not the one-line
                        // summary, so the dialog and closeNotice both receive the whole text.
                        activity.binding.layoutNoticeBar.click { activity.showNoticeDialog(notice) }
                        activity.binding.tvNoticeContent.click { activity.showNoticeDialog(notice) }
                        activity.binding.ivNoticeClose.click { activity.closeNotice(notice) }
                    }
                    activity.refreshGroupState()
                    activity.refreshInputState()
                }
                Unit
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                val members = o as List<ImGroupMember>
                if (members.isNotEmpty()) {
                    for (member in members) {
                        // Entries with uid 0 are skipped, and a later entry with the same uid
                        // replaces an earlier one.
                        if (member.uid != 0L) {
                            activity.memberMap[member.uid] = member
                        }
                    }
                }
                // The count only grows: with memberCount 20, a list of 25 sets it to 25, while a
                // list of 15 leaves it at 20.
                if (members.isNotEmpty() && members.size > activity.memberCount) {
                    activity.memberCount = members.size
                    activity.updateTitle()
                }
                val myUid = UserCache.instance.user?.id?.toLong() ?: 0L
                // If the current user is not in the list or has a blank role, the previous role is
                // kept; roleLevel is recomputed from whichever role remains.
                val role = members.firstOrNull { it.uid == myUid }?.role ?: ""
                if (!role.isBlank()) {
                    activity.myRole = role
                    activity.applyMuteState()
                }
                activity.roleLevel = ChatRoomActivity.parseRoleLevel(activity.myRole)
                Unit
            }

            20 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as List<ContactFriend>?
                activity.pendingHelper?.updateList(list ?: emptyList<ContactFriend>())
                Unit
            }

            21 -> {
                val event = o as GroupQuitEvent
                // Events for other groups are ignored.
                if (event.groupId == activity.groupId) {
                    activity.finish()
                }
                Unit
            }

            22 -> {
                val event = o as GroupChatClearedEvent
                if (event.groupId == activity.groupId) {
                    // Seen mentions are cleared together with the messages, and the badge is
                    // hidden because no mention is left to show.
                    activity.messages.clear()
                    activity.seenMentionKeys.clear()
                    activity.refreshMessages()
                    activity.binding.tvMentionBadge.gone()
                }
                Unit
            }

            23 -> {
                val holder = o as BindingAdapter.BindingViewHolder
                val model = holder.getModel<SocialChatMessage>()
                activity.messageBinder.bindMessage(holder.itemView, model)
                Unit
            }

            24 -> {
                val query = o as String
                activity.viewModel.fetchShareContacts(query)
                Unit
            }

            25 -> {
                val friend = o as ContactFriend
                // Cards are sent only when isFriendOrCustomer holds; the share dialog then closes
                // even for a friend id that is not positive, and in that case nothing is sent.
                if (activity.isFriendOrCustomer()) {
                    activity.dismissShareDialog()
                    val user = UserCache.instance.user
                    var myName = user?.nickname ?: ""
                    if (myName.isBlank()) {
                        myName = activity.getString(R.string.social_unknown_user)
                    }
                    val uid = friend.friendUid
                    if (uid > 0L) {
                        val cardName = friend.displayName()
                        val cardAvatar = UrlUtils.fullUrl(friend.avatar)
                        // The outgoing rich message carries the full avatar URL and a user URI
                        // built from the id, while the local copy keeps the raw avatar path.
                        val cardMessage = RichContentMessage.obtain(
                            cardName,
                            activity.getString(R.string.chat_action_card),
                            cardAvatar,
                            "hl://user/$uid"
                        )
                        // The local echo is added and prepareSend runs before the network send;
                        // the send result goes to GroupSendCallback built with 4.
                        activity.addLocalMessage(
                            SocialChatMessage(
                                sender = myName,
                                avatar = user?.avatarImg ?: "",
                                content = cardName,
                                mediaType = ChatMediaType.CARD,
                                cardUid = uid,
                                cardName = cardName,
                                cardAvatar = friend.avatar,
                                sentTime = System.currentTimeMillis(),
                                isMine = true
                            )
                        )
                        activity.prepareSend()
                        RongGroupManager.sendGroupContent(
                            activity.rongGroupId,
                            cardMessage,
                            GroupSendCallback(activity, 4)
                        )
                    }
                }
                Unit
            }

            26 -> {
                activity.finish()
                Unit
            }

            27 -> {
                activity.runOnUiThread(ChatRoomRunnable(o as Boolean, activity, 3))
                Unit
            }

            28 -> {
                activity.runOnUiThread(ChatRoomRunnable(o as Boolean, activity, 1))
                Unit
            }

            30 -> {
                activity.openMedia(o as SocialChatMessage)
                Unit
            }

            else -> {
                // Every kind without its own branch, including 29 and any value above 30, ends up
                // here and casts its argument to Boolean.
                activity.runOnUiThread(ChatRoomRunnable(o as Boolean, activity, 4))
                Unit
            }
        }
    }
}
