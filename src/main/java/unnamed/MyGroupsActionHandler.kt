/*
 * Acts as a function object whose action number selects one my-groups callback: closing the page,
 * requesting a page of groups, adding a loaded page to the list, storing a group's member count,
 * or binding one list row. Requests go to the view model with the refresh layout's page index, and
 * each loaded page is deduplicated and sorted before it is appended. Member counts are put into
 * the activity's memberCounts, and then the whole adapter is redrawn.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.MessageConversation
import com.dorvetor.hl.data.PageData
import com.dorvetor.hl.databinding.ActivityMyGroupsBinding
import com.dorvetor.hl.ui.social.MyGroupsActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

/** Callbacks of the my-groups page, selected by [action]. */
class MyGroupsActionHandler(private val activity: MyGroupsActivity, private val action: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // The refresh layout's current index is the page number requested from the view
                // model.
                val layout = arg as PageRefreshLayout
                (activity.viewModel as MessagePageViewModel).fetchMyGroups(layout.index)
            }

            2 -> {
                // A null page shows the error state instead of adding data.
                val page = arg as PageData<*>?
                if (page == null) {
                    (activity.binding as ActivityMyGroupsBinding).page.showError()
                } else {
                    // needsRefresh is set for every non-null page, including an empty one.
                    activity.needsRefresh = true
                    val pageLayout = (activity.binding as ActivityMyGroupsBinding).page
                    // Elements are kept as Any? and cast to MessageConversation in each step
                    // below, so a non-conversation element would throw.
                    var list: List<Any?> = page.list
                    // Keep one conversation per group key, the latest
                    if (list.size >= 2) {
                        // Example: A (key k, updatedAt 5), B (key k, updatedAt 9) and C (key m,
                        // updatedAt 3) reduce to B and C. maxByOrNull returns null only for an
                        // empty group, and groupBy never produces one.
                        list = list.groupBy { group ->
                            (group as MessageConversation).familyKey()
                        }.values.map { items ->
                            items.maxByOrNull { (it as MessageConversation).updatedAt } ?: items.first()
                        }
                    }
                    // Sorting runs after deduplication, so the final order does not depend on
                    // grouping order.
                    // Pinned groups first, then the latest activity.
                    pageLayout.addData(
                        list.sortedWith(
                            compareByDescending<Any?> { GroupPrefStore.isPinned((it as MessageConversation).id) }
                                .thenByDescending { (it as MessageConversation).updatedAt }
                        ),
                        hasMore = { page.hasMore }
                    )
                }
            }

            3 -> {
                (arg as Pair<*, *>?)?.let {
                    // The pair holds the group id first, as any Number converted to Long, and the
                    // loaded group second. A null group ends the callback early.
                    val groupId = (it.first as Number).toLong()
                    val data = it.second as ImGroup? ?: return Unit
                    // A count of zero or less is ignored, so it never overwrites a count stored
                    // earlier.
                    if (data.memberCount > 0) {
                        activity.memberCounts.put(groupId, data.memberCount)
                        (activity.binding as ActivityMyGroupsBinding).rvGroups.adapter?.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                // Views are looked up by id on every bind, and the click listener is set again
                // each time so it opens this row's current model.
                val holder = arg as BindingAdapter.BindingViewHolder
                val model = holder.getModel<MessageConversation>()
                val ivAvatar: ImageView = holder.itemView.findViewById(R.id.ivAvatar)
                val tvName: TextView = holder.itemView.findViewById(R.id.tvName)
                val ivOfficial: ImageView = holder.itemView.findViewById(R.id.ivOfficial)
                val tvTag: TextView = holder.itemView.findViewById(R.id.tvTag)
                val tvTime: TextView = holder.itemView.findViewById(R.id.tvTime)
                val tvPreview: TextView = holder.itemView.findViewById(R.id.tvPreview)
                val tvUnreadDot: TextView = holder.itemView.findViewById(R.id.tvUnreadDot)
                val ivPinTop: ImageView = holder.itemView.findViewById(R.id.ivPinTop)
                val ivMuted: ImageView = holder.itemView.findViewById(R.id.ivMuted)
                ivAvatar.loadImg(UrlUtils.fullUrl(model.avatar), R.drawable.figma_contact_avatar, true)
                tvName.text = activity.groupDisplayName(model)
                // The activity configures the shared row widgets first, then binds the
                // group-specific extras from the model.
                activity.setupItemViews(ivOfficial, tvTag, tvTime, tvPreview, tvUnreadDot, ivPinTop, ivMuted)
                activity.bindGroupExtras(model)
                holder.itemView.click { activity.openGroup(model) }
            }
        }
        return Unit
    }
}
