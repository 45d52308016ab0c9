/*
 * Lets the user type a keyword, search contacts through ContactPageViewModel and act on results
 * shown in a multi-type RecyclerView of section headers, users and groups. initView sets up the
 * list types, the three search triggers and a preview row that mirrors the trimmed keyword.
 * initObserve forwards each searchResult emission to a new AddContactsCallback. Selecting a group
 * opens its chat room directly when it is already added; otherwise it joins the group first and
 * opens the room on success.
 */
package com.dorvetor.hl.ui.contact

import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactSearchGroup
import com.dorvetor.hl.data.ContactSearchUser
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.databinding.ActivityAddContactsBinding
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.viewmodel.ContactPageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visibleOrGone
import unnamed.AddContactsCallback

class AddContactsActivity : ShyBaseActivity<ActivityAddContactsBinding, ContactPageViewModel>() {

    val contactItems = ArrayList<Any>()

    override fun initObserve() {
        // Each result replaces the previous list: a users section, then a groups section.
        viewModel.searchResult.observe(this) { AddContactsCallback(this, 4).invoke(it) }
    }

    /**
     * For an already-added group, ChatRoomActivity receives groupId, rongGroupId and groupName as
     * extras, and no join request is made.
     */
    fun onGroupSelected(group: ContactSearchGroup) {
        if (group.alreadyAdd) {
            startActivity(
                Intent(this, ChatRoomActivity::class.java).apply {
                    putExtra("extra_group_id", group.groupId)
                    putExtra("extra_rong_group_id", group.rongGroupId)
                    putExtra("extra_group_name", group.groupName)
                }
            )
            return
        }
        viewModel.joinGroup(group.groupId) { joined ->
            // The toast shows on both outcomes. After joining, this calls itself with
            // alreadyAdd = true, so the second call opens the chat room and recursion stops there.
            showToast(getString(if (joined) R.string.social_joined else R.string.social_join_fail))
            // copy builds a new instance, so the group object passed in keeps alreadyAdd false.
            if (joined) onGroupSelected(group.copy(alreadyAdd = true))
        }
    }

    fun performSearch() {
        // The text is trimmed before the check, so input made only of spaces counts as empty and
        // shows a toast instead of searching.
        val keyword = binding.etSearch.text?.toString()?.trim().orEmpty()
        if (keyword.isBlank()) {
            showToast(getString(R.string.contact_search_empty))
            return
        }
        // Hiding the preview first leaves only the results area once the request is sent.
        binding.layoutSearchPreview.gone()
        viewModel.searchContacts(keyword)
    }

    fun updateSearchPreview() {
        val keyword = binding.etSearch.text?.toString()?.trim().orEmpty()
        // The preview shows only for non-blank text and displays the trimmed value, so typing "
        // ann " shows "ann".
        binding.layoutSearchPreview.visibleOrGone(keyword.isNotBlank())
        binding.tvPreviewKeyword.text = keyword
        // Clearing the keyword empties the list and resets the page to its content state, so
        // earlier results do not stay under an empty search box.
        if (keyword.isBlank()) {
            binding.rvSearch.models = emptyList()
            binding.page.showContent()
        }
    }

    override fun initView(binding: ActivityAddContactsBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click { finish() }

        binding.page.apply {
            // Refresh and load-more are both turned off, so the page is used only for its display
            // states.
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }

        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        // Each model class maps to its own layout, so one result list can mix headers, users and
        // groups.
        binding.rvSearch.setup {
            addType<ContactSectionHeader>(R.layout.item_contact_header)
            addType<ContactSearchUser>(R.layout.item_contact_search_user)
            addType<ContactSearchGroup>(R.layout.item_contact_search_group)
            // The group's action and the whole row both route to onGroupSelected.
            onBind { AddContactsCallback(this@AddContactsActivity, 5).invoke(this) }
        }

        // Only the IME search action is consumed; returning false leaves other editor actions to
        // their default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                true
            } else {
                false
            }
        }
        binding.tvSearchAction.click { performSearch() }
        // The keyboard action, the search button and the preview row all go through performSearch,
        // so they share its empty-keyword check.
        binding.layoutSearchPreview.click { performSearch() }
        // Losing focus hides the preview but keeps the typed text.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.layoutSearchPreview.gone()
            }
        }
        // Every text change reruns updateSearchPreview, whether the user typed it or code set it.
        binding.etSearch.addTextChangedListener(afterTextChanged = { updateSearchPreview() })

        binding.page.showContent()
    }
}
