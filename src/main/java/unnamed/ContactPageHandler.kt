/*
 * Handles the contact page fragment's callbacks, one behaviour per kind: friend deletion and
 * restoration, the loaded friend list, the friend-apply list, row binding for the contact list
 * adapter, and the add-contacts icon. Each branch casts arg to the type its kind expects before
 * using it. The data branches update fragment.allFriends or fragment.newFriendCount and then call
 * applyFilter with the fragment's current query. Every kind returns Unit.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactApplyItem
import com.dorvetor.hl.data.ContactCountItem
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.data.ContactShortcutItem
import com.dorvetor.hl.data.ContactTabType
import com.dorvetor.hl.data.FriendDeletedEvent
import com.dorvetor.hl.data.FriendRestoredEvent
import com.dorvetor.hl.databinding.ItemContactCountBinding
import com.dorvetor.hl.databinding.ItemContactFriendBinding
import com.dorvetor.hl.databinding.ItemContactHeaderBinding
import com.dorvetor.hl.databinding.ItemContactShortcutBinding
import com.dorvetor.hl.ui.contact.AddContactsActivity
import com.dorvetor.hl.ui.contact.ContactPageFragment
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visibleOrGone

class ContactPageHandler(
    val fragment: ContactPageFragment,
    val kind: Int,
) : ResultCallback {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val event = arg as FriendDeletedEvent
                // The friend is removed from memory and the filter is reapplied before the forced
                // refresh. The refresh runs even when no friend matched toUid.
                fragment.allFriends.removeAll { it.friendUid == event.toUid }
                fragment.applyFilter(fragment.query)
                fragment.refreshFriends(force = true)
            }
            1 -> {
                // None of the event's fields are read. Its arrival alone triggers a forced
                // refresh.
                arg as FriendRestoredEvent
                fragment.refreshFriends(force = true)
            }
            2 -> {
                val list = fragment.allFriends
                val friends = arg as List<ContactFriend>?
                if (friends == null) {
                    fragment.binding.page.showError()
                } else {
                    list.clear()
                    // Drops friends whose uid is zero or below, and the uid 100. For example, uids
                    // [0, 5, 100] leave only 5. The list is cleared and refilled in place, so
                    // anything holding the allFriends reference sees the new contents.
                    val validFriends = friends.filter { it.friendUid > 0 && it.friendUid != 100L }
                    list.addAll(validFriends)
                    fragment.applyFilter(fragment.query)
                }
            }
            3 -> {
                val applies = (arg as List<ContactApplyItem>?).orEmpty()
                // A null list counts as empty, which gives a count of 0. Only applies whose
                // isIncomingPending returns true are counted.
                val pendingCount = applies.count { it.isIncomingPending() }
                fragment.newFriendCount = pendingCount.coerceAtLeast(0)
                fragment.applyFilter(fragment.query)
            }
            4 -> {
                // The holder's view type is the layout id, and each layout has its own model class
                // and binding. A layout not listed here binds nothing.
                val holder = arg as BindingAdapter.BindingViewHolder
                when (holder.itemViewType) {
                    R.layout.item_contact_shortcut -> {
                        val item = holder.getModel<ContactShortcutItem>()
                        // Bind the item view once and cache the binding on the holder
                        val binding = if (holder.viewBinding == null) {
                            // getMethod is called with a null receiver because bind is a static
                            // method on the generated binding class.
                            val bound = ItemContactShortcutBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactShortcutBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactShortcutBinding
                        }
                        binding.tvTitle.text = item.title
                        // The badge is hidden when the count is zero or negative. Above 99 the
                        // text is capped: 7 shows "7" and 150 shows "99+".
                        binding.tvBadge.visibleOrGone(item.badgeCount > 0)
                        if (item.badgeCount > 0) {
                            binding.tvBadge.text = if (item.badgeCount > 99) "99+" else item.badgeCount.toString()
                        }
                        // Each listed type sets the background, icon size, scale type and image
                        // together because holders are reused. Any other type sets none of these,
                        // so it keeps whatever the holder last showed.
                        when (item.type) {
                            ContactTabType.ASSISTANT -> {
                                binding.iconBox.setBackgroundResource(0)
                                fragment.setIconSize(binding, 42)
                                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                binding.ivIcon.setImageResource(R.drawable.figma_contact_assistant_avatar)
                            }
                            ContactTabType.NEW_FRIENDS -> {
                                binding.iconBox.setBackgroundResource(R.drawable.bg_contact_shortcut_new)
                                fragment.setIconSize(binding, 25)
                                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER
                                binding.ivIcon.setImageResource(R.drawable.ic_figma_add_user_white)
                            }
                            ContactTabType.GROUPS -> {
                                binding.iconBox.setBackgroundResource(R.drawable.bg_contact_shortcut_group)
                                fragment.setIconSize(binding, 25)
                                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER
                                binding.ivIcon.setImageResource(R.drawable.ic_figma_3_user_white)
                            }
                            else -> {}
                        }
                        // The listener is attached again on each bind, so it captures this item
                        // rather than the one the reused holder showed before.
                        binding.layout.click { fragment.onShortcutClick(item) }
                    }
                    R.layout.item_contact_header -> {
                        val item = holder.getModel<ContactSectionHeader>()
                        val binding = if (holder.viewBinding == null) {
                            val bound = ItemContactHeaderBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactHeaderBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactHeaderBinding
                        }
                        binding.tvHeader.text = item.title
                    }
                    R.layout.item_contact_friend -> {
                        val item = holder.getModel<ContactFriend>()
                        val binding = if (holder.viewBinding == null) {
                            val bound = ItemContactFriendBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactFriendBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactFriendBinding
                        }
                        // The avatar path is expanded to a full URL, with the person drawable as
                        // the fallback.
                        binding.ivAvatar.loadImg(UrlUtils.fullUrl(item.avatar), R.drawable.ic_avatar_person, true)
                        binding.tvName.text = item.displayName()
                        binding.rootView.click { fragment.onFriendClick(item) }
                    }
                    R.layout.item_contact_count -> {
                        val item = holder.getModel<ContactCountItem>()
                        val binding = if (holder.viewBinding == null) {
                            val bound = ItemContactCountBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactCountBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactCountBinding
                        }
                        // The count is passed through a format string resource, not shown as a
                        // bare number.
                        binding.tvCount.text = fragment.getString(R.string.contact_count_format, item.count)
                    }
                }
            }
            else -> {
                arg as ImageView
                // Users who must log in go to the login screen instead of the add-contacts screen.
                // The clicked ImageView is cast but not otherwise used.
                if (!UserCache.needsLogin()) {
                    val context = fragment.requireContext()
                    context.startActivity(Intent(context, AddContactsActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                }
            }
        }
        return Unit
    }
}
