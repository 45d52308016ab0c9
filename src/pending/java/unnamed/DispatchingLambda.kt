/*
 * Runs one of several callbacks chosen by a numeric id. Each callback casts the captured receiver,
 * the publisher and the call argument to the types it expects. The app-level branches work on
 * screens: one stores a chosen profile gender and updates its label, one binds an avatar list
 * item, one forwards a scan result to the UI thread, and one opens a chat with a contact. These
 * branches return Unit. The remaining branches pass all three values to framework helper functions
 * and return whatever those functions return.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactSearchGroup
import com.dorvetor.hl.ui.contact.SearchContactsActivity
import com.dorvetor.hl.ui.mine.ProfileEditActivity
import com.dorvetor.hl.ui.social.ChatActivity
import com.dorvetor.hl.ui.social.QrScanActivity
import com.dorvetor.tybase.databinding.ViewSetPwdInputBinding
import com.dorvetor.tybase.model.AvatarItem
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.view.SetPwdInput

import kotlinx.serialization.KSerializer

/**
 * Runs one of several single-argument callbacks, chosen by [id], with the captured
 * [receiver] and [publisher].
 */
class DispatchingLambda(
    val id: Int,
    val receiver: Any?,
    val publisher: Any?
) : ActionCallback {
    /**
     * If the id and the value types do not match, the cast in the chosen branch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                val activity = receiver as ProfileEditActivity
                val user = publisher as UseInfo?
                val gender = p1 as Int
                val activity1 = activity
                // The key includes the user id, so user 42 stores under "profile_gender_42". A
                // null user falls back to "profile_gender_0", so every call without user info
                // shares that one entry.
                MMKVUtil.putInt("profile_gender_${user?.id ?: 0}", gender)
                // Only the value 2 selects the female label. Any other integer, including 0, shows
                // the male label.
                activity1.binding.tvGender.text = if (gender == 2) {
                    StringResources.getString(R.string.profile_gender_female)
                } else {
                    StringResources.getString(R.string.profile_gender_male)
                }
                showToast(StringResources.getString(R.string.profile_gender_saved))
                Unit
            }
            1 -> {
                val activity2 = receiver as ProfileEditActivity
                val recyclerView = publisher as RecyclerView
                val holder = p1 as BindingAdapter.BindingViewHolder
                val activity3 = activity2
                val avatarItem = holder.getModel<AvatarItem>()
                val holder2 = holder
                val ivAvatar = holder2.itemView.findViewById<ImageView>(R.id.ivAvatar)
                // The image URL is expanded to a full URL before loading, and it is loaded with
                // transform enabled.
                ivAvatar.loadImg(
                    UrlUtils.fullUrl(avatarItem.url),
                    transform = true
                )
                val selectedAvatar = activity3.selectedAvatar
                // An item is marked selected only when the activity holds a selected avatar with
                // the same id. While nothing is selected, every item gets the unselected
                // background.
                val isSelected = selectedAvatar != null && avatarItem.id == selectedAvatar.id
                ivAvatar.setBackgroundResource(if (isSelected) R.drawable.bg_avatar_selected else R.drawable.bg_avatar_unselected)
                // The click handler captures the activity, this item and the list, with branch id
                // 9.
                ivAvatar.click(block = MultiActionClickHandler(activity3, avatarItem, recyclerView, 9))
                Unit
            }
            2 -> {
                val activity4 = receiver as QrScanActivity
                val contactResult = publisher as ContactSearchGroup
                val permanentlyDenied = p1 as Boolean
                val activity5 = activity4
                // runOnUiThread runs the runnable at once if the call is already on the main
                // thread; otherwise it posts it to the main thread.
                activity5.runOnUiThread(ResultRunnable(6, activity5, permanentlyDenied, contactResult))
                Unit
            }
            3 -> Recomposer.c(receiver as Recomposer, publisher as Throwable, p1 as Throwable)
            4 -> Recomposer.b(receiver as ControlledComposition, publisher as ChangeSet, p1)
            5 -> {
                val activity6 = receiver as SearchContactsActivity
                val friend = publisher as ContactFriend
                val clickedLayout = p1 as ConstraintLayout
                val activity7 = activity6
                val friendUid = friend.friendUid
                val title = friend.displayName()
                val avatar = friend.avatar
                // The three extras send the friend's uid, display name and avatar to ChatActivity
                // under fixed string keys. Changing a key here separates it from whatever reads
                // that key.
                val intent = Intent(activity7, ChatActivity::class.java)
                intent.putExtra("extra_to_uid", friendUid)
                intent.putExtra("extra_title", title)
                intent.putExtra("extra_avatar", avatar)
                activity7.startActivity(intent)
                Unit
            }
            6 -> SerializableSaverKt.a(receiver as KSerializer<*>, publisher as SerialContext, p1 as Bundle)
            7 -> SetPwdInput.onIconClick(receiver as SetPwdInput, publisher as ViewSetPwdInputBinding, p1 as AppCompatImageView)
            // This branch handles every id outside 0 to 8, not only 9.
            8 -> `SnapshotStateList$Companion$CREATOR$1`.a(receiver as Parcel, publisher as ClassLoader, p1 as Int?)
            else -> TypefaceRequestCache.a(receiver as TypefaceRequestCache, publisher as TypefaceRequest, p1 as TypefaceResult)
        }
    }
}
