package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactSearchUser
import com.dorvetor.hl.databinding.ItemContactSearchUserBinding
import com.dorvetor.hl.ui.contact.AddContactsActivity
import com.dorvetor.tybase.utils.showToast

/**
 * Result of a friend application from a search row: on success the row's action turns into the
 * disabled "sent" (or "added", when the server added the friend at once) label.
 */
class ApplyFriendCallback(
    private val activity: AddContactsActivity,
    private val binding: ItemContactSearchUserBinding,
    private val user: ContactSearchUser,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(success: Boolean, directAdded: Boolean) {
        if (!success) {
            showToast(activity.getString(R.string.contact_apply_fail))
            return
        }
        user.applying = true
        binding.tvAction.text = activity.getString(if (directAdded) R.string.contact_already_added else R.string.contact_apply_sent)
        binding.tvAction.setBackgroundResource(R.drawable.bg_contact_action_disabled)
        binding.tvAction.setOnClickListener(null)
    }
}
