/*
 * Dispatches one callback by `id`: 0 closes the blacklist screen, 1 shows a freshly loaded
 * blacklist, 2 handles the result of removing one entry, and any other value binds one list row.
 * Branches 1 and 2 both edit `activity.items` in place, then hand it back to `rvBlacklist.models`
 * and call `updateEmptyState`. This keeps the list, the adapter and the empty view in step. A
 * row's remove button leads through a confirm dialog to `viewModel.removeBlacklist`.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.data.ImBlacklistItem
import com.dorvetor.hl.ui.mine.BlacklistActivity
import com.dorvetor.tybase.event.FlowEvent
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.view.CommonDialogShowUtils

internal class BlacklistActivityHandler(
    private val activity: BlacklistActivity,
    private val id: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (id) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // The result must be a `List<ImBlacklistItem>`; it is copied into the existing
                // `items` list rather than replacing it, so later removals edit the same list.
                val list = result as List<ImBlacklistItem>
                activity.items.clear()
                activity.items.addAll(list)
                // Reassigning `models` after the in-place change is what makes the adapter show
                // the new contents; `updateEmptyState` then reads the same list.
                activity.binding.rvBlacklist.models = activity.items
                activity.updateEmptyState()
            }
            2 -> {
                // A null result means the removal failed; otherwise the value is the target uid
                // that was removed.
                val error = result as Long?
                if (error == null) {
                    showToast(activity.getString(R.string.blacklist_remove_fail))
                } else {
                    // Every entry with that target uid is removed, so duplicates go too.
                    activity.items.removeAll { it.targetUid == error }
                    activity.binding.rvBlacklist.models = activity.items
                    activity.updateEmptyState()
                    // The event carries the removed uid and is posted only after the local list
                    // has already dropped that entry.
                    FlowEvent.postNow(FriendRestoredEvent(error))
                    showToast(activity.getString(R.string.blacklist_remove_success))
                }
            }
            else -> {
                val bindingViewHolder = result as BindingAdapter.BindingViewHolder
                val model = bindingViewHolder.getModel<ImBlacklistItem>()
                val avatar = bindingViewHolder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                avatar.loadImg(
                    UrlUtils.fullUrl(model.avatarImg),
                    R.drawable.figma_blacklist_avatar,
                    true
                )
                val nameView = bindingViewHolder.itemView.findViewById<TextView>(R.id.tvName)
                // A blank nickname falls back to the unknown-user string, and the same
                // `displayName` is placed into the confirm message.
                val displayName = model.nickname.takeIf { it.isNotBlank() } ?: activity.getString(R.string.social_unknown_user)
                nameView.text = displayName
                val removeView = bindingViewHolder.itemView.findViewById<View>(R.id.tvRemove)
                removeView.click {
                    // Confirmed removal goes to the view model; its result comes back as id 2.
                    CommonDialogShowUtils.showConfirmDialog(
                        activity,
                        activity.getString(R.string.blacklist_remove_title),
                        activity.getString(R.string.blacklist_remove_confirm, displayName),
                        { activity.viewModel.removeBlacklist(model.targetUid) }
                    )
                }
            }
        }
    }
}
