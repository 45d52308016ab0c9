/*
 * Dispatches NewContactsActivity callbacks by type. Type 0 closes the screen. Type 1 replaces the
 * cached application list and reapplies the current search, or shows an error when the list is
 * null. Type 2 binds a header or application row for the list adapter. Type 3 toggles loading, and
 * any other type refreshes the contact header; both run on the UI thread. Every branch returns
 * Unit.
 */
package unnamed

import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactApplyItem
import com.dorvetor.hl.data.ContactSectionHeader
import com.dorvetor.hl.databinding.ItemContactApplyBinding
import com.dorvetor.hl.databinding.ItemContactHeaderBinding
import com.dorvetor.hl.ui.contact.NewContactsActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visibleOrGone

class NewContactsHandler(val activity: NewContactsActivity, val type: Int) :
    ActionCallback {

    override fun invoke(any: Any?): Any? {
        when (type) {
            0 -> {
                any as ImageView
                activity.finish()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = any as List<ContactApplyItem>?
                if (list == null) {
                    activity.binding.page.showError()
                } else {
                    // Clearing before addAll makes allApplies hold exactly the latest list.
                    // filterApplies then rebuilds the visible rows from the search box text, using
                    // an empty string if it is null.
                    activity.allApplies.apply {
                        clear()
                        addAll(list)
                    }
                    activity.filterApplies(activity.binding.etSearch.text?.toString().orEmpty())
                }
            }
            2 -> {
                val holder = any as BindingAdapter.BindingViewHolder
                // Branches on the row layout id; any other view type is left unbound.
                when (holder.itemViewType) {
                    R.layout.item_contact_header -> {
                        // The header style is set on every bind, so a recycled header view always
                        // shows the same size, colour and typeface.
                        holder.getBinding<ItemContactHeaderBinding>().apply {
                            tvHeader.apply {
                                text = holder.getModel<ContactSectionHeader>().title
                                setTextColor(activity.getColor(R.color.figma_black_50))
                                setTextSize(
                                    android.util.TypedValue.COMPLEX_UNIT_SP,
                                    13f,
                                )
                                typeface = android.graphics.Typeface.DEFAULT
                            }
                        }
                    }
                    R.layout.item_contact_apply -> {
                        holder.getBinding<ItemContactApplyBinding>().apply {
                            val model = holder.getModel<ContactApplyItem>()
                            ivAvatar.loadImg(
                                UrlUtils.fullUrl(model.avatar),
                                R.drawable.ic_avatar_person,
                                true,
                            )
                            tvName.text = model.displayName()
                            // A non-blank remark wins. Otherwise the text depends on
                            // initiativeAdd: the sent label if this user sent the application, the
                            // request label if not.
                            tvRemark.text =
                                model.remark.takeIf { it.isNotBlank() }
                                    ?: if (model.initiativeAdd) activity.getString(R.string.contact_apply_sent) else activity.getString(R.string.contact_apply_request)
                            // Accept and refuse are shown only for incoming pending applications,
                            // and the status is shown otherwise, so exactly one of the two is
                            // visible.
                            tvRefuse.visibleOrGone(model.isIncomingPending())
                            tvAccept.visibleOrGone(model.isIncomingPending())
                            tvStatus.visibleOrGone(!model.isIncomingPending())
                            tvStatus.text =
                                when (model.applyStatus) {
                                    2 -> activity.getString(R.string.contact_already_added)
                                    4 -> activity.getString(R.string.contact_refused)
                                    else -> activity.getString(R.string.contact_apply_sent)
                                }
                            // Listeners are reset on every bind and capture this row's model, so a
                            // recycled view acts on its current item.
                            tvAccept.click {
                                activity.acceptContactApply(model)
                            }
                            tvRefuse.click {
                                activity.rejectContactApply(model)
                            }
                            root.click {
                                // Tapping the row opens the user detail for chatUid(), whatever
                                // the application status.
                                Router.startUserDetail(model.chatUid(), activity)
                            }
                        }
                    }
                }
            }
            3 -> {
                val value = any as Boolean
                // runOnUiThread runs the update directly if already on the UI thread, and
                // otherwise posts it there.
                activity.runOnUiThread { activity.showLoading(value) }
            }
            else -> {
                val value = any as Boolean
                activity.runOnUiThread { activity.refreshContactHeader(value) }
            }
        }
        return Unit
    }
}
