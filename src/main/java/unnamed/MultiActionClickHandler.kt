/*
 * Runs one of several click or callback actions chosen by kind, using up to three values captured
 * at construction whose types depend on that kind. invoke casts them and the incoming value to the
 * expected types, so a mismatch fails the cast. The actions cover sending a friend request,
 * clearing a chat reply, picking a share-card contact, saving a private remark, toggling the emoji
 * panel, copying a message, choosing a gender, opening a feed item menu, registering a lifecycle
 * observer, selecting an avatar, enabling teen mode and handling the IM connect result. Most
 * return Unit; kinds 6 and 8 return what they delegate to or build.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactSearchUser
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.databinding.DialogChatMessageInputBinding
import com.dorvetor.hl.databinding.ItemContactSearchUserBinding
import com.dorvetor.hl.ui.contact.AddContactsActivity
import com.dorvetor.hl.ui.mine.ProfileEditActivity
import com.dorvetor.hl.ui.mine.TeenModeActivity
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.hl.viewmodel.ContactPageViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.im.RongChatRoomManager
import com.dorvetor.tybase.model.AvatarItem
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visibleOrGone
import com.dorvetor.tybase.view.`CommonDialogShowUtils$showSelectGenderDialog$1$1`
import io.rong.imlib.RongIMClient
import kotlin.jvm.internal.Ref

// Click and callback handlers; [kind] selects the action, the other fields hold its captured values.
class MultiActionClickHandler : ResultCallback {
    /**
     * Any value other than 0 to 10 falls through to the IM connect handler in the else branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(item: DynamicFeedItem, deleteAction: ResultCallback, fallbackAction: ResultCallback, extra: ResultCallback) {
        this.kind = 7
        this.first = item
        this.second = deleteAction
        this.third = fallbackAction
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = first as AddContactsActivity
                val user = second as ContactSearchUser
                val binding = third as ItemContactSearchUserBinding
                value as TextView
                (activity.viewModel as ContactPageViewModel)
                    .applyFriend(user.uid, ApplyFriendCallback(activity, binding, user))
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val ref = first as Ref.ObjectRef<SocialChatMessage?>
                val view = second as View
                val replyText = third as TextView
                value as View
                // The reply reference is cleared before showReplyPreview runs, so the preview sees
                // no pending reply.
                ref.element = null
                ChatActivity.showReplyPreview(ref, view, replyText)
                return Unit
            }
            2 -> {
                val helper = first as com.google.android.material.bottomsheet.BottomSheetDialog
                val picker = second as ShareCardPickerDialog
                val friend = third as ContactFriend
                value as View
                // The sheet is dismissed before the chosen friend is passed to the picker
                // callback.
                helper.dismiss()
                picker.pickCallback.invoke(friend)
                return Unit
            }
            3 -> {
                val activity = first as ChatDetailActivity
                val text = second as EditText
                val dialog = third as CustomDialog?
                value as TextView
                // The remark is trimmed before saving, so "  note " is stored as "note"; the names
                // are refreshed after the save so they read the new value.
                GroupPrefStore.setPrivateRemark(activity.userId, text.text.toString().trim())
                activity.refreshNameViews()
                val tvRemark = activity.getString(R.string.chat_detail_remark_saved)
                showToast(tvRemark)
                // The toast shows even when there is no dialog; only the dismissal is skipped when
                // the dialog is null.
                if (dialog != null) {
                    dialog.dismiss()
                }
                return Unit
            }
            4 -> {
                val binding = first as DialogChatMessageInputBinding
                val manager = second as InputMethodManager
                value as ImageView
                val emojiPicker = binding.emojiPickerView
                // Toggles the emoji panel; the keyboard is hidden while the panel is shown
                val show = emojiPicker.visibility != View.VISIBLE
                emojiPicker.visibleOrGone(show)
                // The more-actions panel is hidden on every toggle, whichever way the emoji panel
                // goes.
                binding.layoutMoreActions.gone()
                val input = binding.etDialogComment
                if (show) {
                    manager.hideSoftInputFromWindow(input.windowToken, 0)
                } else {
                    input.requestFocus()
                    // Showing the keyboard is posted, so it runs on a later pass of the input's
                    // message queue, after the focus request.
                    input.post { manager.showSoftInput(input, 0) }
                }
                return Unit
            }
            5 -> {
                val binder = first as ChatMessageBinder
                val s = second as String
                val window = third as PopupWindow
                value as TextView
                val activity = binder.activity
                val systemService = activity.getSystemService("clipboard")
                // If the service is not a ClipboardManager, nothing is copied, but the copied
                // toast still shows and the popup is still dismissed.
                val clipboardManager = if (systemService is ClipboardManager) systemService else null
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("chat_message", s))
                }
                val socialChatActionCopied = activity.getString(R.string.social_chat_action_copied)
                showToast(socialChatActionCopied)
                window.dismiss()
                return Unit
            }
            6 -> {
                // The gender click is handed on with the captured picker, callback and dialog, and
                // its result is returned unchanged.
                return `CommonDialogShowUtils$showSelectGenderDialog$1$1`.onGenderClick(
                    first as GenderPicker,
                    second as ResultCallback,
                    third as CustomDialog?,
                    value as TextView
                )
            }
            7 -> {
                val item = first as DynamicFeedItem
                @Suppress("UNCHECKED_CAST") val deleteAction = second as (Any?) -> Any?
                @Suppress("UNCHECKED_CAST") val fallbackAction = third as (Any?) -> Any?
                val anchor = value as View
                // Only the user's own items get a popup, with a single delete entry; its listener
                // returns true so the click counts as handled. All other items go straight to
                // fallbackAction.
                if (item.mine) {
                    val popupMenu = androidx.appcompat.widget.PopupMenu(anchor.context, anchor, Gravity.BOTTOM or Gravity.END)
                    popupMenu.menu.add(0, 1, 0, anchor.context.getString(R.string.dynamic_delete))
                    popupMenu.setOnMenuItemClickListener { deleteAction.invoke(item); true }
                    popupMenu.show()
                    return Unit
                }
                fallbackAction.invoke(item)
                return Unit
            }
            8 -> {
                val owner = first as LifecycleOwner
                val data = second as ViewData
                val callback = third as ResultCallback
                value as DisposableEffectScope
                // The same holder is shared by the observer and the returned ViewDisposable, so
                // both refer to one value.
                val ref = Ref.ObjectRef<Any?>()
                val observer = LifecycleObserverAdapter(data, ref, callback, 0)
                owner.lifecycle.addObserver(observer)
                return ViewDisposable(owner, observer, ref)
            }
            9 -> {
                val activity = first as ProfileEditActivity
                val item = second as AvatarItem
                val rvAvatars = third as RecyclerView
                value as ImageView
                // The selection is set before the models are reassigned, so the rows bound from
                // that assignment see the new avatar.
                activity.selectedAvatar = item
                rvAvatars.models = activity.avatarList
                return Unit
            }
            10 -> {
                val password = first as String
                val activity = second as TeenModeActivity
                val dialog = third as CustomDialog?
                value as TextView
                // The password and the enabled flag are stored before the result is set; -1 equals
                // Activity.RESULT_OK, and the activity finishes only after the dialog is
                // dismissed.
                MMKVUtil.putString("mine_teen_mode_password", password)
                MMKVUtil.putBoolean("mine_teen_mode_enabled", true)
                showToast(ResourceUtils.getString(R.string.mine_teen_mode_enable_success))
                activity.setResult(-1)
                if (dialog != null) {
                    dialog.dismiss()
                }
                activity.finish()
                return Unit
            }
            else -> {
                val client = first as String
                val imToken = second as String
                val application = third as TyApplication
                // value is the connect outcome; first is a reason string used in the logs and
                // second is the token that was tried.
                if (value as Boolean) {
                    AuthDebugLog.log("app.im_connect.success", "reason=" + client)
                } else {
                    // 连接失败
                    val lastConnectError = RongChatRoomManager.lastConnectError
                    Log.w("TyApplication", "IM reconnect failed: $client")

                    AuthDebugLog.log(
                        "app.im_connect.failed",
                        "reason=" + client +
                                ", imToken=" + AuthDebugLog.token(imToken) +
                                ", error=" + lastConnectError
                    )
                    // For token errors, a new token is fetched only if the cache still holds the
                    // token that failed, so a token replaced in the meantime is kept. For example,
                    // reason "start" fetches with "start/refresh_token". The connecting flag is
                    // cleared before the fetch.
                    if (lastConnectError == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT ||
                        lastConnectError == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE ||
                        lastConnectError == RongIMClient.ConnectionErrorCode.RC_CONN_DISPOSABLE_TOKEN_USED
                    ) {
                        // 重新获取融云token
                        val cache = UserCache.instance
                        if (cache.imToken == imToken) {
                            cache.imToken = ""
                            application.imConnecting.set(false)
                            application.fetchImToken("$client/refresh_token")
                            return Unit
                        }
                    }
                }

                // Every other outcome, including a token error whose token no longer matches the
                // cache, only clears the connecting flag.
                application.imConnecting.set(false)
                return Unit
            }
        }
    }
}
