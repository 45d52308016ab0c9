/*
 * Routes text changes from the input fields of several screens to one handler per kind, casting
 * target to the type that kind expects. Kinds 1, 5 and 6 react in onTextChanged and the rest in
 * afterTextChanged, so each kind does its work once per edit. Any kind without its own branch
 * falls to the last branch, which casts target to AddContactsCallback and hands it the Editable.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.drake.brv.utils.setModels
import com.dorvetor.hl.databinding.ActivityAccountEditBinding
import com.dorvetor.hl.databinding.ActivitySearchContactsBinding
import com.dorvetor.hl.ui.contact.ContactPageFragment
import com.dorvetor.hl.ui.contact.NewContactsActivity
import com.dorvetor.hl.ui.contact.SearchContactsActivity
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.visible

class MultiTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {
                val dialog = target as ShareCardPickerDialog
                // The trimmed keyword is compared with the last one searched, so edits that only
                // add or remove surrounding spaces start no new search.
                val keyword = s?.toString().orEmpty().trim()
                if (keyword == dialog.keyword) {
                    return
                }
                dialog.keyword = keyword
                dialog.searchCallback(keyword)
            }
            5 -> {
                val activity = target as GroupInviteFriendActivity
                activity.fetchContacts()
            }
            6 -> {
                val activity = target as LoginActivity
                activity.updateAccountButton()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val edtPhone = target as ActivityAccountEditBinding
                // The clear icon shows only while the field holds text that is not all whitespace.
                edtPhone.ivClear.visibility = if (!s.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            1 -> {}
            2 -> {
                val activity = target as ChatHistorySearchActivity
                activity.refreshList()
            }
            3 -> {
                val fragment = target as ContactPageFragment
                // Unlike kinds 4 and 8, the query here is kept untrimmed.
                val asString = s?.toString().orEmpty()
                fragment.query = asString
                fragment.applyFilter(asString)
            }
            4 -> {
                val activity = target as DynamicTopicSelectActivity
                (activity.viewModel as DynamicViewModel).fetchTopics(keyword = s?.toString()?.trim().orEmpty())
            }
            5, 6 -> {}
            7 -> {
                val activity = target as NewContactsActivity
                activity.filterApplies(s?.toString().orEmpty())
            }
            8 -> {
                val activity = target as SearchContactsActivity
                val keyword = s?.toString().orEmpty().trim()
                activity.keyword = keyword
                val handler = activity.searchHandler
                // Clearing every pending message on the handler debounces the search: typing "a"
                // and then "ab" within 300 ms cancels the first post, so only filterFriends("ab")
                // runs, 300 ms after the last keystroke.
                handler.removeCallbacksAndMessages(null)
                // A blank keyword hides the refresh layout and empties the list at once instead of
                // searching.
                if (keyword.isBlank()) {
                    (activity.binding as ActivitySearchContactsBinding).pageRefresh.gone()
                    (activity.binding as ActivitySearchContactsBinding).rvContacts.setModels(emptyList())
                } else {
                    (activity.binding as ActivitySearchContactsBinding).pageRefresh.visible()
                    handler.postDelayed({ activity.filterFriends(keyword) }, 300)
                }
            }
            else -> {
                // Every kind not matched above ends here, and the Editable passed on may be null.
                val callback = target as AddContactsCallback
                callback.invoke(s)
            }
        }
    }
}
