/*
 * Acts as the callbacks of SearchContactsActivity, chosen by kind: kind 0 closes the screen, kind
 * 1 loads the friend list, and any other kind binds one result row. Loaded friends go into the
 * activity's allFriends, which filterFriends then narrows by the current keyword.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.databinding.ActivitySearchContactsBinding
import com.dorvetor.hl.databinding.ItemContactFriendBinding
import com.dorvetor.hl.ui.contact.SearchContactsActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

class SearchContactsCallback(private val activity: SearchContactsActivity, private val kind: Int) : ActionCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as ImageView
                activity.finish()
            }
            1 -> {
                val friends = p1 as List<ContactFriend>?
                activity.run {
                    // A null list is taken as a failed load and shows the error state, leaving
                    // allFriends unchanged.
                    if (friends == null) {
                        val binding = activity.binding as ActivitySearchContactsBinding
                        binding.pageRefresh.showError()
                    } else {
                        allFriends.clear()
                        // Entries with a friendUid of 0 or below are dropped before filtering.
                        allFriends.addAll(friends.filter { it.friendUid > 0L })
                        filterFriends(keyword)
                    }
                }
            }
            else -> {
                val holder = p1 as BindingAdapter.BindingViewHolder
                val itemValue = holder.getModel<ContactFriend>()
                // Bind the item view once and cache the binding on the holder
                val itemBinding = if (holder.viewBinding == null) {
                    // Reflection calls the static generated bind(View), so null is passed as the
                    // receiver.
                    val bound = ItemContactFriendBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemContactFriendBinding
                    holder.viewBinding = bound
                    bound
                } else {
                    holder.viewBinding as ItemContactFriendBinding
                }
                itemBinding.ivAvatar.loadImg(UrlUtils.fullUrl(itemValue.avatar), R.drawable.ic_avatar_person, true)
                itemBinding.tvName.text = itemValue.displayName()
                // Tapping anywhere on the row opens that friend's detail.
                itemBinding.root.click { activity.openFriendDetail(itemValue) }
            }
        }
        return Unit
    }
}
