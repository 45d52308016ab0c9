/*
 * One callback object serves three SystemNoticeActivity handlers, picked by mode: 0 closes the
 * screen, 1 requests a page of notices, and any other mode feeds a fetched page into the refresh
 * layout. Each branch casts p1 to the type its handler expects, and a mismatch throws.
 */
package unnamed

import android.widget.ImageView
import com.drake.brv.PageRefreshLayout
import com.dorvetor.hl.data.PageData
import com.dorvetor.hl.databinding.ActivitySystemNoticeBinding
import com.dorvetor.hl.ui.social.SystemNoticeActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel

class SystemNoticeHandler(
    val activity: SystemNoticeActivity,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                p1 as ImageView
                activity.finish()
            }
            1 -> {
                // This fetches notices for the current notice type at the layout's current page
                // index.
                p1 as PageRefreshLayout
                (activity.viewModel as MessagePageViewModel).fetchNotices(activity.noticeType.value as String, p1.index)
            }
            else -> {
                p1 as PageData<*>?
                val refresh = (activity.binding as ActivitySystemNoticeBinding).pageRefresh
                // A null page means no data arrived, so the list shows its error state.
                if (p1 == null) {
                    refresh.showError()
                } else {
                    refresh.addData(p1.list, hasMore = PageDataAdapter(p1, 3))
                }
            }
        }
    }
}
