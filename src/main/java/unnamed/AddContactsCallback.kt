/*
 * Runs one of several actions for the add-contacts screen. The action is chosen by the kind fixed
 * at construction: closing the screen, starting a search, refreshing the search preview, turning a
 * search result into a sectioned list, or binding one row of that list. The result step refills
 * the activity's contactItems, putting a header before each non-empty user or group section, and
 * hands the list to the recycler. The row step picks a layout by the holder's view type and caches
 * the view binding on the holder.
 */
package unnamed

import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactSearchGroup
import com.dorvetor.hl.data.ContactSearchResult
import com.dorvetor.hl.data.ContactSearchUser
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.databinding.ActivityAddContactsBinding
import com.dorvetor.hl.databinding.ItemContactHeaderBinding
import com.dorvetor.hl.databinding.ItemContactSearchGroupBinding
import com.dorvetor.hl.databinding.ItemContactSearchUserBinding
import com.dorvetor.hl.ui.contact.AddContactsActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

/**
 * Any kind other than 0 to 4 casts arg to a BindingViewHolder, so such a callback may only be
 * invoked with a holder; any other argument fails the cast.
 */
class AddContactsCallback(val activity: AddContactsActivity, val kind: Int) : ResultCallback {
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.performSearch()
            2 -> activity.performSearch()
            3 -> activity.updateSearchPreview()
            4 -> {
                // A null result shows the error state and leaves contactItems as it was, since the
                // list is cleared only on the non-null path.
                val data = arg as ContactSearchResult?
                if (data == null) {
                    (activity.binding as ActivityAddContactsBinding).page.showError()
                } else {
                    val list = activity.contactItems
                    // Clearing first means each result replaces the previous one instead of
                    // appending to it.
                    list.clear()
                    // For example, 2 users and 0 groups give [user header, user1, user2], 3 items.
                    // A section header is added only when that section has entries, so no heading
                    // ever appears above an empty section.
                    if (data.userData.isNotEmpty()) {
                        list.add(ContactSectionHeader(activity.getString(R.string.contact_search_user_header)))
                        list.addAll(data.userData)
                    }
                    if (data.groupData.isNotEmpty()) {
                        list.add(ContactSectionHeader(activity.getString(R.string.contact_search_group_header)))
                        list.addAll(data.groupData)
                    }
                    (activity.binding as ActivityAddContactsBinding).rvSearch.models = list
                    val page = (activity.binding as ActivityAddContactsBinding).page
                    // The empty state appears only when both sections were empty, because any
                    // non-empty section adds at least a header and one entry.
                    if (list.isEmpty()) page.showEmpty() else page.showContent()
                }
            }
            else -> {
                val holder = arg as BindingAdapter.BindingViewHolder
                // Only these three layouts are handled; a holder with any other view type falls
                // through with nothing bound.
                when (holder.itemViewType) {
                    R.layout.item_contact_header -> {
                        // Bind the item view once and cache the binding on the holder
                        val binding = if (holder.viewBinding == null) {
                            // The generated static bind(View) is reached through reflection with a
                            // null receiver, and the result is cast to this row's binding type.
                            val bound = ItemContactHeaderBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactHeaderBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactHeaderBinding
                        }
                        binding.tvHeader.text = holder.getModel<ContactSectionHeader>().title
                    }
                    R.layout.item_contact_search_user -> {
                        // This uses the same reflective bind-and-cache as the header row, so a
                        // recycled holder skips the reflection.
                        val binding = if (holder.viewBinding == null) {
                            val bound = ItemContactSearchUserBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactSearchUserBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactSearchUserBinding
                        }
                        val tvAction = binding.tvAction
                        val model = holder.getModel<ContactSearchUser>()
                        binding.ivAvatar.loadImg(UrlUtils.fullUrl(model.avatar), R.drawable.ic_avatar_person, true)
                        binding.tvName.text = model.displayName()
                        binding.tvUid.text = activity.getString(R.string.contact_user_account_format, model.accountText())
                        // The check order matters: alreadyAdd wins over isWaiting. Both disabled
                        // states clear the click listener before returning early, because holders
                        // are recycled and a listener left by a previously bound addable user
                        // would otherwise still fire.
                        if (model.alreadyAdd) {
                            tvAction.text = activity.getString(R.string.contact_already_added)
                            tvAction.setOnClickListener(null)
                            tvAction.setBackgroundResource(R.drawable.bg_contact_action_disabled)
                            return Unit
                        }
                        if (model.isWaiting()) {
                            tvAction.text = activity.getString(R.string.contact_apply_sent)
                            tvAction.setOnClickListener(null)
                            tvAction.setBackgroundResource(R.drawable.bg_contact_action_disabled)
                            return Unit
                        }
                        // Only the addable state sets a listener. The click sends a friend
                        // application for this model's uid, with an ApplyFriendCallback that is
                        // handed this row's binding and model.
                        tvAction.text = activity.getString(R.string.contact_add_friend)
                        tvAction.setBackgroundResource(R.drawable.bg_contact_action_primary)
                        tvAction.click { activity.viewModel.applyFriend(model.uid, ApplyFriendCallback(activity, binding, model)) }
                    }
                    R.layout.item_contact_search_group -> {
                        val binding = if (holder.viewBinding == null) {
                            val bound = ItemContactSearchGroupBinding::class.java.getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as ItemContactSearchGroupBinding
                            holder.viewBinding = bound
                            bound
                        } else {
                            holder.viewBinding as ItemContactSearchGroupBinding
                        }
                        val tvAction = binding.tvAction
                        val model = holder.getModel<ContactSearchGroup>()
                        binding.ivAvatar.loadImg(UrlUtils.fullUrl(model.headImage), R.mipmap.ic_logo, true)
                        // A blank name, whether empty or whitespace only, falls back to the
                        // generic group-chat label.
                        var groupName = model.groupName
                        if (groupName.isBlank()) {
                            groupName = activity.getString(R.string.social_group_chat)
                        }
                        binding.tvName.text = groupName
                        binding.tvMembers.text = activity.getString(R.string.social_member_count_fmt, model.memberCount)
                        // Unlike the user row, a group with alreadyAdd keeps its listeners. The
                        // flag only switches the label to the enter text and the background to the
                        // disabled style.
                        if (model.alreadyAdd) {
                            tvAction.text = activity.getString(R.string.contact_group_enter)
                            tvAction.setBackgroundResource(R.drawable.bg_contact_action_disabled)
                        } else {
                            tvAction.text = activity.getString(R.string.social_join_chat)
                            tvAction.setBackgroundResource(R.drawable.bg_contact_action_primary)
                        }
                        // The action button and the whole row both join (or enter) the group.
                        tvAction.click { activity.onGroupSelected(model) }
                        // Both listeners are reassigned on every bind, so a recycled holder never
                        // keeps a previous group's model.
                        binding.root.click { activity.onGroupSelected(model) }
                    }
                }
            }
        }
        return Unit
    }
}
