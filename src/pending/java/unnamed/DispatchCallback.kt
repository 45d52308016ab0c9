/*
 * Runs one of many UI, effect and library actions through a single callback object, with the
 * action fixed by callbackId when the object is built. Each branch casts callbackOwner,
 * callbackArg and the runtime argument param1 to the types it expects, so the id must be paired
 * with matching values or a ClassCastException is thrown. Ids 0 to 28 each select one branch, and
 * any other id falls to the last one. Screen actions mostly validate input, call a view model or
 * start an activity, then return Unit. Effect branches return a DisposableEffectHandle, and the
 * remaining branches return whatever the static helper they delegate to returns.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.changelist.Operations
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactShortcutItem
import com.dorvetor.hl.data.ContactTabType
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.data.ImBlacklistItem
import com.dorvetor.hl.data.ImGroupMember
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.databinding.ActivityAccountEditBinding
import com.dorvetor.hl.databinding.ActivityChatRoomBinding
import com.dorvetor.hl.databinding.ActivityDynamicPublishBinding
import com.dorvetor.hl.databinding.ActivityFeedbackBinding
import com.dorvetor.hl.databinding.DialogChatMessageInputBinding
import com.dorvetor.hl.ui.contact.ContactPageFragment
import com.dorvetor.hl.ui.contact.NewContactsActivity
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.ui.dynamic.DynamicNoticeActivity
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.hl.ui.dynamic.DynamicPublishActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.mine.AccountEditActivity
import com.dorvetor.hl.ui.mine.BlacklistActivity
import com.dorvetor.hl.ui.mine.FeedbackActivity
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.hl.ui.social.MyGroupsActivity
import com.dorvetor.hl.ui.social.SystemNoticeActivity
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visible
import com.dorvetor.tybase.view.CommonDialogShowUtils
import io.rong.imlib.model.Conversation
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch

/**
 * Shared callback that runs one of several click, effect and library actions,
 * selected by [callbackId], on the two captured values [callbackOwner] and [callbackArg].
 */
class DispatchCallback(
    val callbackId: Int,
    val callbackOwner: Any?,
    val callbackArg: Any?,
) : ResultCallback {
    /**
     * The casts sit at the top of each branch, ahead of any side effect, so a wrongly paired id
     * fails before it touches views, view models or navigation.
     */
    override fun invoke(param1: Any): Any {
        when (callbackId) {
            0 -> {
                val binding = callbackOwner as ActivityAccountEditBinding
                val context = callbackArg as AccountEditActivity
                param1 as TextView
                // A null field becomes an empty string through orEmpty, so an empty nickname is
                // still checked against accountRegex rather than skipped, and it is rejected
                // unless the regex accepts empty text.
                val nickname = binding.etAccount.text?.toString()?.trim()

                if (!context.accountRegex.matches(nickname.orEmpty())) {
                    showToast(ResourceUtils.getString(R.string.accountedit_invalid))
                    // Returning here keeps updateAccount from ever receiving a nickname that
                    // failed the regex.
                    return Unit
                }
                context.viewModel.updateAccount(nickname.orEmpty())
                return Unit
            }

            1 -> {
                val registrar = callbackOwner as EffectRegistrar
                val record = callbackArg as EffectRecord
                param1 as DisposableEffectScope
                // The record is registered before the handle is built, and the handle takes the
                // same registrar and record. The trailing 0 separates this handle from the else
                // branch, which passes 1 with a receiver.
                registrar.register(record)
                return DisposableEffectHandle(registrar, record, 0)
            }

            2 -> {
                val activity = callbackOwner as BlacklistActivity
                val item = callbackArg as ImBlacklistItem
                param1 as TextView
                // When the nickname is blank, the confirm text falls back to the unknown-user
                // string, so a name of "  " shows that label instead.
                CommonDialogShowUtils.showConfirmDialog(
                    activity,
                    activity.getString(R.string.blacklist_remove_title),
                    activity.getString(
                        R.string.blacklist_remove_confirm,
                        item.nickname.takeUnless { it.isBlank() } ?: activity.getString(R.string.social_unknown_user)
                    ),
                    {
                        // In the success callback the adapter position is looked up in
                        // activity.blacklist before that list is pruned, so adapter and list stay
                        // in step. If no entry matches, indexOfFirst gives -1, takeIf turns it
                        // into null, and return@removeBlacklist leaves the callback with no
                        // removal, toast or empty-state change.
                        activity.viewModel.removeBlacklist(
                            targetUid = item.targetUid,
                            onSuccess = {
                                activity.binding.rvBlacklist.bindingAdapter.removeAtPosition(
                                    activity.blacklist.indexOfFirst { entry ->
                                        entry.targetUid == item.targetUid
                                    }.takeIf { i -> i >= 0 } ?: return@removeBlacklist
                                )
                                activity.blacklist.removeAll { it.targetUid == item.targetUid }
                                showToast(ResourceUtils.getString(R.string.blacklist_removed))
                                if (activity.blacklist.isEmpty()) {
                                    // The empty view appears only once the last entry has gone.
                                    // With a single blocked user, removing them shows it, while
                                    // with two the list stays visible.
                                    activity.binding.emptyBlacklist.root.visible()
                                }
                            }
                        )
                    })
                return Unit
            }

            3 -> {
                val helper = callbackOwner as ContactAdapterHelper
                val dialog = callbackArg as ShareCardPickerDialog
                param1 as BindingAdapter.BindingViewHolder
                // Binds one row of the share-card picker, so the holder's model must be a
                // ContactFriend.
                val item = param1.getModel<ContactFriend>()

                param1.itemView.findViewById<ImageView>(R.id.ivAvatar)
                    .loadImg(UrlUtils.fullUrl(item.avatar), R.mipmap.ic_logo, true)
                param1.itemView.findViewById<TextView>(R.id.tvName).text = item.displayName()
                // toUid and friendUid both carry the row's friendUid, while the sender uid and the
                // group flag come from the dialog. The dialog is dismissed only inside onSuccess,
                // so a failed share leaves it open.
                param1.itemView.findViewById<View>(R.id.tvShare).click {
                    helper.shareContact(
                        fromUid = dialog.shareFromUid,
                        toUid = item.friendUid,
                        friendUid = item.friendUid,
                        friendName = item.displayName(),
                        friendAvatar = item.avatar,
                        isGroup = dialog.shareIsGroup,
                        onSuccess = {
                            showToast(ResourceUtils.getString(R.string.share_card_sent))
                            dialog.dismiss()
                        }
                    )
                }

                return Unit
            }

            4 -> {
                val result = callbackOwner as SearchResultItem
                val activity = callbackArg as ChatHistorySearchActivity
                param1 as ConstraintLayout

                // An image result opens the preview only when its content is not blank. A blank
                // image result falls through to the chat navigation below, chosen by the
                // activity's conversation type.
                if (result.kind == MediaKind.IMAGE && !result.content.isBlank()) {
                    ImageViewerLauncher.openPreview(activity, result.content)
                } else if (activity.conversationType == Conversation.ConversationType.PRIVATE) {
                    // For a private chat, targetUid travels as extra_to_uid together with the
                    // title and avatar.
                    val intent = Intent(activity, ChatActivity::class.java)
                    intent.putExtra("extra_to_uid", activity.targetUid)
                    intent.putExtra("extra_title", activity.chatTitle)
                    intent.putExtra("extra_avatar", activity.chatAvatar)
                    activity.startActivity(intent)
                } else {
                    // For a group, targetUid is sent as extra_group_id and rongGroupId separately
                    // as extra_rong_group_id, the same extras that branches 24 and 26 use.
                    val intent = Intent(activity, ChatRoomActivity::class.java)
                    intent.putExtra("extra_group_id", activity.targetUid)
                    intent.putExtra("extra_rong_group_id", activity.rongGroupId)
                    intent.putExtra("extra_group_name", activity.chatTitle)
                    activity.startActivity(intent)
                }
                return Unit
            }

            5 -> {
                val ref = callbackOwner as ElementRef
                val binding = callbackArg as DialogChatMessageInputBinding
                param1 as ImageView
                // The element is cleared first, so refresh is called with a ref whose element is
                // already null.
                ref.element = null
                ChatInputPanel.refresh(ref, binding)
                return Unit
            }

            6 -> {
                val activity = callbackOwner as ChatRoomActivity
                val member = callbackArg as ImGroupMember
                // Here param1 is the mute-until value as a Long. The success text is resolved now
                // and handed to MuteResultCallback together with the member and muteUntil, so the
                // result step does not need to look them up again.
                val muteUntil = param1 as Long
                val successText = activity.getString(R.string.group_member_mute_success)
                activity.viewModel.setGroupMemberMute(
                    targetUid = activity.groupId,
                    memberUid = member.uid,
                    muteUntil = muteUntil,
                    result = MuteResultCallback(activity, member, muteUntil, successText)
                )
                return Unit
            }

            7 -> {
                val binding = callbackOwner as ActivityChatRoomBinding
                val activity = callbackArg as ChatRoomActivity
                param1 as TextView
                // The badge is hidden and both unread counters are reset before rvChat.i0 is
                // called with messages.lastIndex, which is -1 when there are no messages.
                binding.tvUnreadBadge.gone()
                activity.unreadCount = 0
                activity.shownUnreadCount = 0
                activity.binding.rvChat.i0(activity.messages.lastIndex)
                return Unit
            }

            8 -> {
                val fragment = callbackOwner as ContactPageFragment
                val item = callbackArg as ContactShortcutItem
                param1 as ConstraintLayout
                // Each shortcut except CONTACTS checks UserCache.needsLogin first and sends a
                // logged-out user to LoginActivity instead. The assistant entry opens ChatActivity
                // with the fixed uid 100L and an empty avatar.
                when (item.type) {
                    ContactTabType.ASSISTANT -> {
                        if (!UserCache.needsLogin()) {
                            ChatActivity.open(fragment.requireContext(), 100L, fragment.getString(R.string.contact_assistant), "")
                        } else {
                            fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                        }
                    }
                    ContactTabType.NEW_FRIENDS -> {
                        if (!UserCache.needsLogin()) {
                            val context = fragment.requireContext()
                            context.startActivity(Intent(context, NewContactsActivity::class.java))
                        } else {
                            fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                        }
                    }
                    ContactTabType.GROUPS -> {
                        if (!UserCache.needsLogin()) {
                            MyGroupsActivity.open(fragment.requireContext())
                        } else {
                            fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                        }
                    }
                    // The contacts shortcut has no action and only returns Unit.
                    ContactTabType.CONTACTS -> Unit
                }
                return Unit
            }

            9 -> {
                val fragment = callbackOwner as ContactPageFragment

                val friend = callbackArg as ContactFriend
                param1 as ConstraintLayout
                // A friend row follows the same login gate as the shortcuts. If login is needed,
                // no chat opens and LoginActivity starts instead.
                if (!UserCache.needsLogin()) {
                    ChatActivity.open(fragment.requireContext(), friend.friendUid, friend.displayName(), friend.avatar)
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                }

                return Unit
            }

            10 -> {
                val activity = callbackOwner as DynamicDetailActivity
                val item = callbackArg as DynamicFeedItem
                param1 as String
                // param1 is the report reason string. The success toast follows the report call
                // directly, because nothing here checks the outcome of report.
                activity.viewModel.report(feedId = item.id, reason = param1,)
                showToast(activity.getString(R.string.social_report_success))
                return Unit
            }

            11 -> {
                val activity = callbackOwner as DynamicDetailActivity
                val thread = callbackArg as DynamicCommentThread
                param1 as TextView
                // The reply always targets the thread root, not a nested reply, and the hint shows
                // that root's author name before focusCommentInput moves the input focus.
                activity.replyTarget = thread.root
                val replyTarget = activity.binding.etComment
                replyTarget.hint = activity.getString(R.string.dynamic_reply_hint, thread.root.authorName)
                activity.focusCommentInput()
                return Unit
            }

            12 -> {
                val activity = callbackOwner as DynamicNoticeActivity
                val summary = callbackArg as ImMessageSummary
                param1 as View

                // A feed id is taken only when the target type is "dynamic", "post" or
                // "dynamic_post", compared case-insensitively, and groupId is positive. For
                // example, type "POST" with groupId 42 gives 42. Type "user", groupId 0 or a null
                // target all give null, and then nothing opens.
                val feedId = summary.target?.let { target ->
                    when {
                        target.type.equals("dynamic", true) && target.groupId > 0L -> target.groupId
                        target.type.equals("post", true) && target.groupId > 0L -> target.groupId
                        target.type.equals("dynamic_post", true) && target.groupId > 0L -> target.groupId
                        else -> null
                    }
                }

                feedId?.takeIf { it > 0L }?.let { id ->
                    val openDynamicDetail = activity
                    val detailClass = DynamicDetailActivity::class.java

                    // The detail screen is opened with focus_comment false, so it does not start
                    // in comment-entry mode.
                    val open = Intent(openDynamicDetail, detailClass)
                        .putExtra("feed_id", id)
                        .putExtra("focus_comment", false)
                    openDynamicDetail.startActivity(open)
                }
                return Unit
            }

            13 -> {
                val fragment = callbackOwner as DynamicPageFragment
                val rankedTopic = callbackArg as RankedDynamicTopic
                param1 as View

                val context = fragment.requireContext()
                // The id comes from the topic wrapped inside the ranked entry, and the activity is
                // started from the fragment's context.
                val id = rankedTopic.topic.id
                val open = DynamicTopicDetailActivity::class.java
                val intent = Intent(context, open)
                intent.putExtra("topic_id", id)
                context.startActivity(intent)

                return Unit
            }

            14 -> {
                val activity = callbackOwner as DynamicPublishActivity
                val binding = callbackArg as ActivityDynamicPublishBinding
                param1 as TextView

                // hasContent is checked before the text is read, so an empty post shows a tip and
                // never reaches publish.
                if (!activity.hasContent()) {
                    showToast(activity.getString(R.string.dynamic_publish_empty_tip))
                    return Unit
                }

                val viewModel = activity.viewModel
                val contentInput = binding.etContent
                val trimmed: String? = contentInput.text?.toString()?.trim()

                val content = trimmed.orEmpty()
                val topicId = activity.topic?.id

                val mediaLabel = activity.content

                // Map the selected media label to the type sent to the server; empty when none
                val mediaType: String = if (mediaLabel == activity.getString(R.string.dynamic_media_image)) {
                    "image"
                } else if (mediaLabel == activity.getString(R.string.dynamic_media_video)) {
                    "video"
                } else {
                    ""
                }

                // topicId is null when no topic is selected. selectedImages and mediaUri are both
                // passed whatever mediaType turned out to be, including when it is empty.
                viewModel.publish(context = activity, content = content, topicId = topicId, mediaType = mediaType, images = activity.selectedImages, video = activity.mediaUri, )
                return Unit
            }

            15 -> {
                val activity = callbackOwner as DynamicTopicSelectActivity
                val topic = callbackArg as DynamicTopic
                param1 as View

                // In add mode the topic id and title go back to the caller as RESULT_OK and the
                // activity finishes. Otherwise the same tap opens the topic detail screen.
                if (activity.isAddMode.value) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("topic_id", topic.id)
                    returnIntent.putExtra("topic_title", topic.title)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                } else {
                    val id = topic.id
                    val open = DynamicTopicDetailActivity::class.java
                    val intent = Intent(activity, open)
                    intent.putExtra("topic_id", id)
                    activity.startActivity(intent)
                }
                return Unit
            }

            16 -> {
                val callback = callbackOwner as ResultCallback
                val context = callbackArg as Context
                param1 as String
                val reason = param1
                // Wraps another ResultCallback and substitutes the default report reason for a
                // blank one, so "" or "   " arrives downstream as the default string while any
                // other text passes through unchanged.
                callback.invoke(reason.takeUnless { it.isBlank() } ?: context.getString(R.string.dynamic_report_default_reason))
                return Unit
            }

            17 -> {
                val command = callbackOwner as EditCommand

                val processor = callbackArg as EditProcessor
                // Forwards the captured command, the processor and param1, cast to EditCommand, to
                // EditProcessor.a and returns its result.
                return EditProcessor.a(command, processor, param1 as EditCommand)
            }

            18 -> {
                val view = callbackOwner as EmojiPickerView
                val manager = callbackArg as GridLayoutManager
                val rowIndex = param1 as Int
                // The scroll position is the sum of item counts of the sources before rowIndex.
                // For example, rowIndex 2 with sources of 8 and 12 items gives 20, and rowIndex 0
                // gives 0.
                val position = view.emojiPickerItems.sources.take(rowIndex).sumOf { it.itemCount() }
                // When that position is where the recent-items group begins, an
                // EmojiPickerLoadTask is launched on view.d before scrolling.
                if (position == view.emojiPickerItems.getRangeOf(view.recentItemGroup).first) {
                    view.d.launch(block = EmojiPickerLoadTask(view, null))
                }
                // The offset of 0 puts the target item at the top edge, and invalidate then forces
                // a redraw of the picker.
                manager.scrollToPositionWithOffset(position, 0)
                view.invalidate()
                return Unit
            }

            19 -> {
                val binding = callbackOwner as ActivityFeedbackBinding
                val activity = callbackArg as FeedbackActivity
                param1 as TextView
                val content = binding.etContent.text?.toString()?.trim()
                // Trimmed text is checked with isBlank, so whitespace-only feedback shows the hint
                // toast and is never submitted.
                if (content.orEmpty().isBlank()) {
                    showToast(ResourceUtils.getString(R.string.activity_feedback_hint_1))
                    return Unit
                }
                activity.viewModel.submitFeedback(content.orEmpty())
                return Unit
            }

            20 -> {
                val resolver = callbackOwner as FontFamilyResolverImpl
                val request = callbackArg as TypefaceRequest
                // Returns the result of FontFamilyResolverImpl.a for the captured resolver and
                // request, with param1 cast to ResultCallback.
                return FontFamilyResolverImpl.a(resolver, request, param1 as ResultCallback)
            }

            21 -> {
                val future = callbackOwner as CompletableFuture<Any>
                val deferred = callbackArg as Deferred<*>
                val e = param1 as Throwable
                // param1 is the Throwable handed in, and it is passed with the captured future and
                // deferred to FutureKt.b, whose result is returned.
                return FutureKt.b(future, deferred, e)
            }

            22 -> {
                val handlerContext = callbackOwner as HandlerContext
                val context = callbackArg as ExceptionContext
                val e = param1 as Throwable
                // Forwards the Throwable with the captured handler context and ExceptionContext to
                // HandlerContext.c and returns its result.
                return HandlerContext.c(handlerContext, context, e)
            }

            23 -> {
                val activity = callbackOwner as LoginActivity
                val message = callbackArg as String
                val success = param1 as Boolean
                // The Boolean result and the captured message are wrapped in a ResultRunnable with
                // the value 5 and posted through runOnUiThread, so the work runs on the main
                // thread whichever thread invoked this.
                activity.runOnUiThread(ResultRunnable(activity, success, 5, message))
                return Unit
            }

            24 -> {
                val conversation = callbackOwner as MessageConversation
                val fragment = callbackArg as MessagePageFragment
                param1 as View
                // "private" is matched case-insensitively. targetId is parsed to a Long, and a
                // non-numeric id such as "abc" falls back to 0L. Every other type opens the group
                // room, with id as the group id and targetId as the second group id.
                if (conversation.type.equals("private", true)) {
                    ChatActivity.open(fragment.requireContext(), conversation.targetId.toLongOrNull() ?: 0L, conversation.title, conversation.avatar)
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, ChatRoomActivity::class.java)
                    intent.putExtra("extra_group_id", conversation.id)
                    intent.putExtra("extra_rong_group_id", conversation.targetId)
                    intent.putExtra("extra_group_name", conversation.title)
                    context.startActivity(intent)
                }
                return Unit
            }

            25 -> {
                val fragment = callbackOwner as MessagePageFragment
                val summary = callbackArg as ImMessageSummary
                param1 as View
                val context = fragment.requireContext()
                val category = summary.category
                // An empty or whitespace category is sent as "system", and any other category is
                // passed through unchanged.
                val type = if (category.isBlank()) "system" else category
                val systemNoticeActivity = SystemNoticeActivity::class.java
                val intent = Intent(context, systemNoticeActivity)
                intent.putExtra("notice_type", type)
                context.startActivity(intent)
                return Unit
            }

            26 -> {
                val activity = callbackOwner as MyGroupsActivity
                val conversation = callbackArg as MessageConversation
                param1 as View
                // Opens the group room with the same three extras as branches 4 and 24, taken
                // straight from the conversation.
                val id = conversation.id
                val targetId = conversation.targetId
                val title = conversation.title

                val open = ChatRoomActivity::class.java
                val intent = Intent(activity, open)
                intent.putExtra("extra_group_id", id)
                intent.putExtra("extra_rong_group_id", targetId)
                intent.putExtra("extra_group_name", title)
                activity.startActivity(intent)
                return Unit
            }

            27 -> {
                val operations = callbackOwner as Operations
                val name = callbackArg as String
                // Returns the result of Operations.a for the captured operations and name, with
                // param1 passed through uncast.
                return Operations.a(operations, name, param1)
            }

            28 -> {
                val viewModel = callbackOwner as PhoneChangeViewModel
                val phone = callbackArg as String
                // param1 must be an Exception. It is passed with the view model and the phone
                // number to onSendSmsCodeError, whose result is returned.
                return PhoneChangeViewModel.onSendSmsCodeError(viewModel, phone, param1 as Exception)
            }

            else -> {
                val registrar = callbackOwner as EffectRegistrar
                val receiver = callbackArg as IntentChannelReceiver
                param1 as DisposableEffectScope
                // This branch handles every id outside 0 to 28. It registers the receiver before
                // returning a handle tagged 1, in the same order as branch 1.
                registrar.register(receiver)
                return DisposableEffectHandle(registrar, receiver, 1)
            }
        }
    }

}
