/*
 * Acts as the dynamic-notice screen's callback, and the constructor's kind picks its role. Kind 0
 * receives a page of notices, appends it to the refresh layout and asks the view model once to
 * mark "dynamic" notices read. Kind 1 closes the screen, and kind 2 requests the page at the
 * layout's current index. Any other kind binds one notice row. The activity's loaded flag is the
 * state shared across pages.
 */
package unnamed

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImMessageSummary
import com.dorvetor.hl.data.PageData
import com.dorvetor.hl.databinding.ActivityDynamicNoticeBinding
import com.dorvetor.hl.ui.dynamic.DynamicNoticeActivity
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DynamicNoticeBinder(private val activity: DynamicNoticeActivity, private val kind: Int) : ResultCallback {

    /**
     * A null page puts the layout into its error state. Once loaded is true, later pages skip the
     * unread scan, so markNoticesRead is not repeated from here.
     */
    override fun invoke(o: Any?) { when (kind) { 0 -> { val data = o as PageData<*>?
            if (data == null) (activity.binding as ActivityDynamicNoticeBinding).page.showError()
            else { (activity.binding as ActivityDynamicNoticeBinding).page.addData(data.list, hasMore = PageDataAdapter(data, 1)); if (!activity.loaded) { val list = data.list; if (list!!.any { (it as ImMessageSummary).unread > 0 }) { activity.loaded = true; (activity.viewModel as MessagePageViewModel).markNoticesRead("dynamic") } } }
        }
        1 -> activity.finish()
        // The page number comes from the refresh layout, so paging position lives in the layout
        // rather than here.
        2 -> { val layout = o as PageRefreshLayout; (activity.viewModel as MessagePageViewModel).fetchNotices("dynamic", layout.index) }
        else -> { val holder = o as BindingAdapter.BindingViewHolder; val itemView: View = holder.itemView
            val model = holder.getModel<ImMessageSummary>(); val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)!!; val ivThumb = itemView.findViewById<ImageView>(R.id.ivThumb)!!
            val ivAction = itemView.findViewById<ImageView>(R.id.ivAction)!!; val tvName = itemView.findViewById<TextView>(R.id.tvName)!!; val tvMessage = itemView.findViewById<TextView>(R.id.tvMessage)!!
            // The avatar is always the same fixed drawable, whatever the model holds.
            val tvTime = itemView.findViewById<TextView>(R.id.tvTime)!!; ivAvatar.setImageResource(R.drawable.ic_dynamic_avatar_sunset)
            // A null or blank title falls back to the localized unknown-user string before HTML
            // parsing.
            var title: String? = model.title; if (title.isNullOrBlank()) title = activity.getString(R.string.social_unknown_user)
            tvName.text = Html.fromHtml(title, 0); var updatedAt = model.updatedAt
            var thumbUrl: String? = null
            val timeText: String?
            // Timestamps in seconds are converted to milliseconds
            if (updatedAt <= 0) timeText = "" else { if (updatedAt < 1000000000000L) updatedAt *= 1000; val minutes = (System.currentTimeMillis() - updatedAt).coerceAtLeast(0L) / 60000
                // The buckets use whole minutes, for example 90 minutes gives 90/60 = 1 hour, 1500
                // minutes gives the yesterday string, and 2880 or more gives a date such as 03-15
                // 09:30.
                timeText = when { minutes < 1 -> activity.getString(R.string.dynamic_now); minutes < 60 -> "${minutes}分钟前"; minutes < 1440 -> "${minutes/60}小时前"; minutes < 2880 -> activity.getString(R.string.common_yesterday)
                    else -> SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(updatedAt)) } }
            tvTime.text = timeText; val preview = model.preview.trim()
            // Likes show an icon instead of the message text
            if (!preview.isBlank() && !preview.contains("赞") && !preview.contains("喜欢") && !preview.equals("like", ignoreCase = true)) { ivAction.gone(); tvMessage.visible(); tvMessage.text = Html.fromHtml(preview, 0) }
            else { ivAction.visible(); tvMessage.gone() }
            val link = model.target?.url ?: ""; val path = link.substringBefore('?').lowercase(Locale.US)
            // The query string is dropped and case is ignored only for the check, so "a/B.JPG?x=1"
            // matches as "a/b.jpg" while thumbUrl keeps the full link.
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".gif")) thumbUrl = link
            // The else branch sets the placeholder explicitly so a reused row never keeps an
            // earlier thumbnail.
            if (!thumbUrl.isNullOrBlank()) ivThumb.loadImg(UrlUtils.fullUrl(thumbUrl), R.drawable.mock_dynamic_image_note, radius = 6) else ivThumb.setImageResource(R.drawable.mock_dynamic_image_note)
            // A row tap is handed to DynamicCallback with kind 12 and this row's model.
            itemView.click { DynamicCallback(12, activity, model).invoke(it) } } } }

}
