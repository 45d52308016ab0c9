/*
 * Each bind reads the holder's ImMessageSummary model and fills the row's views by id under the
 * item view; the tap hands that same model to SystemNoticeActivity.openNotice.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.ui.social.MessagePageFragment
import com.dorvetor.hl.ui.social.SystemNoticeActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone

/** Binds a notice row (item_system_notice_message): title, text, time and the unread dot; a tap opens the notice. */
class SystemNoticeBinder(private val activity: SystemNoticeActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val notice = holder.getModel<ImMessageSummary>()
        val itemView = holder.itemView
        // Every notice gets the same icon; only the texts and the dot vary.
        itemView.findViewById<ImageView>(R.id.ivNoticeIcon).setImageResource(R.drawable.bg_message_ywyk_icon)
        itemView.findViewById<TextView>(R.id.tvNoticeTitle).text = notice.title.ifBlank { activity.getString(R.string.lbl_system_notice) }
        itemView.findViewById<TextView>(R.id.tvNoticeContent).text = notice.preview
        itemView.findViewById<TextView>(R.id.tvNoticeTime).text = MessagePageFragment.formatTimeLabel(notice.updatedAt)
        // Any positive unread count shows the dot; zero hides it as gone.
        itemView.findViewById<View>(R.id.ivUnreadDot).visibleOrGone(notice.unread > 0)
        // Set again on each bind, so a recycled row opens the notice now bound to it.
        itemView.click { activity.openNotice(notice) }
    }
}
