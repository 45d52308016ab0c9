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

class DynamicNoticeBinder(private val activity: DynamicNoticeActivity, private val kind: Int) : ResultCallback2 {

    /**
     * The type of o depends on kind: page data, back button, refresh layout or row holder.
     */
    override fun invoke(o: Any?) { when (kind) { 0 -> { val data = o as PageData<*>?; val defaultPage = DynamicNoticeActivity.Companion.defaultPage
            // Null data means the request failed, so the page shows its error state.
            if (data == null) (activity.binding as ActivityDynamicNoticeBinding).page.showError()
            else { (activity.binding as ActivityDynamicNoticeBinding).page.addData(data.list, hasMore = PageDataAdapter(data, 1)); if (!activity.loaded) { val list = data.list; if (list!!.any { (it as ImMessageSummary).unread > 0 }) { activity.loaded = true; (activity.viewModel as MessagePageViewModel).markNoticesRead("dynamic") } } }
        }
        1 -> { val view = o as ImageView; val defaultPage = DynamicNoticeActivity.Companion.defaultPage; activity.finish() }
        // The layout's current index is passed as the page to fetch.
        2 -> { val layout = o as PageRefreshLayout; val defaultPage = DynamicNoticeActivity.Companion.defaultPage; (activity.viewModel as MessagePageViewModel).fetchNotices("dynamic", layout.index) }
        else -> { val holder = o as BindingAdapter.BindingViewHolder; val defaultPage = DynamicNoticeActivity.Companion.defaultPage; val itemView: View = holder.itemView
            val model = holder.getModel<ImMessageSummary>(); val view = itemView.findViewById<ImageView>(R.id.ivAvatar)!!; val view1 = itemView.findViewById<ImageView>(R.id.ivThumb)!!
            val view2 = itemView.findViewById<ImageView>(R.id.ivAction)!!; val view3 = itemView.findViewById<TextView>(R.id.tvName)!!; val view4 = itemView.findViewById<TextView>(R.id.tvMessage)!!
            val view5 = itemView.findViewById<TextView>(R.id.tvTime)!!; view.setImageResource(R.drawable.ic_dynamic_avatar_sunset)
            // A missing or blank title falls back to the unknown-user string.
            var title: String? = model.title; if (title.isNullOrBlank()) title = activity.getString(R.string.social_unknown_user)
            val spanned = Html.fromHtml(title, 0); view3.text = spanned; var updatedAt = model.updatedAt
            var s: String? = null
            val l = 0L; val s1 = ""; val s2: String?
            // Timestamps in seconds are converted to milliseconds
            if (updatedAt <= 0) s2 = s1 else { if (updatedAt < 1000000000000L) updatedAt *= 1000; val l1 = System.currentTimeMillis() - updatedAt; val l2 = (if (l1 >= l) l1 else l) / 60000
                // Under 1 minute is "now", under 60 shows minutes, under 1440 (one day) whole
                // hours, so 125 minutes gives 2, under 2880 "yesterday", then month-day and time.
                s2 = when { l2 < 1 -> activity.getString(R.string.dynamic_now); l2 < 60 -> "${l2}分钟前"; l2 < 1440 -> "${l2/60}小时前"; l2 < 2880 -> activity.getString(R.string.common_yesterday)
                    else -> SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(updatedAt)) } }
            view5.text = s2; val s3 = model.preview.trim().toString()
            // Likes show an icon instead of the message text
            if (!s3.isNullOrBlank() && !s3.contains("赞") && !s3.contains("喜欢") && !s3.equals("like", ignoreCase = true)) { view2.gone(); view4.visible(); val spanned1 = Html.fromHtml(s3, 0); view4.text = spanned1 }
            else { view2.visible(); view4.gone() }
            // The query is dropped and the path lowercased before the extension check, so
            // "a/b.JPG?w=1" is tested as "a/b.jpg".
            val target = model.target; val url: String? = target?.url; var s1b = s1; if (url != null) s1b = url; val s4 = s1b.substringBefore('?'); val s5 = s4.lowercase(Locale.US)
            // Only image links become the thumbnail, kept with their query.
            if (s5.endsWith(".png") || s5.endsWith(".jpg") || s5.endsWith(".jpeg") || s5.endsWith(".webp") || s5.endsWith(".gif")) s = s1b
            if (!s.isNullOrBlank()) view1.loadImg(UrlUtils.fullUrl(s), R.drawable.mock_dynamic_image_note, radius = 6) else view1.setImageResource(R.drawable.mock_dynamic_image_note)
            itemView.click { DynamicCallback(12, activity, model).invoke(it) } } } }

}
