/*
 * Acts as a single callback type for the chat history search screen, where the viewType given at
 * construction decides what each invoke does: 0 closes the activity, 1 to 4 switch the result tab,
 * 5 applies a loading flag on the UI thread and refreshes the list, and any other value binds a
 * search result row from the holder passed in. Row binding reads the activity's chat title, search
 * field text and colors, and sends row clicks back to the activity's openSearchResult.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityChatHistorySearchBinding
import com.dorvetor.hl.databinding.ItemChatHistorySearchResultBinding
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each instance is fixed to one viewType, so each action needs its own instance; invoke returns
 * Unit on every branch.
 */
class ChatHistorySearchBinder(
    val activity: ChatHistorySearchActivity,
    val viewType: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (viewType) {
            0 -> {
                with(activity) {
                    finish()
                }
            }
            1 -> {
                with(activity) {
                    selectTab(SearchCategory.MESSAGE)
                }
            }
            2 -> {
                with(activity) {
                    selectTab(SearchCategory.MEDIA)
                }
            }
            3 -> {
                with(activity) {
                    selectTab(SearchCategory.FILE)
                }
            }
            4 -> {
                with(activity) {
                    selectTab(SearchCategory.LINK)
                }
            }
            5 -> {
                with(activity) {
                    val loading = p1 as Boolean
                    runOnUiThread {
                        // The summary line shows the loading state; the list stays empty meanwhile.
                        activity.loading = loading
                        refreshList()
                    }
                }
            }
            else -> {
                // For row binding the argument must be the adapter's view holder, and its model is
                // read as a SearchResultItem.
                val holder = p1 as BindingAdapter.BindingViewHolder
                with(activity) {
                    val item = holder.getModel<SearchResultItem>()
                    // The generated binding is created once per holder through its static bind
                    // method and cached on the holder, so recycled rows reuse it.
                    val binding = if (holder.viewBinding == null) {
                        val viewBinding = ItemChatHistorySearchResultBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, holder.itemView) as ItemChatHistorySearchResultBinding
                        holder.viewBinding = viewBinding
                        viewBinding
                    } else {
                        holder.viewBinding as ItemChatHistorySearchResultBinding
                    }
                    val ivAvatar = binding.ivAvatar
                    val tvContent = binding.tvContent
                    ivAvatar.loadImg(UrlUtils.fullUrl(item.avatarUrl), R.drawable.ic_avatar_person, isRound = true)
                    val typeLabel = binding.tvType
                    // Image and video kinds take the label before the category does, so a video
                    // under the media tab reads as video rather than media.
                    val resolvedType = when (item.kind) {
                        MediaKind.IMAGE -> getString(R.string.chat_action_image)
                        MediaKind.VIDEO -> getString(R.string.chat_action_video)
                        else -> when (item.category) {
                            SearchCategory.MESSAGE -> getString(R.string.chat_history_category_message)
                            SearchCategory.MEDIA -> getString(R.string.chat_history_category_media)
                            SearchCategory.FILE -> getString(R.string.chat_history_category_file)
                            SearchCategory.LINK -> getString(R.string.chat_history_category_link)
                        }
                    }
                    typeLabel.text = resolvedType
                    // Falls back from the result's name to the chat title and then to the unknown
                    // user text, and treats blank strings the same as empty ones.
                    val nameText = item.name.ifBlank { activity.chatTitle.ifBlank { getString(R.string.social_unknown_user) } }
                    binding.tvTitle.text = nameText
                    // A time of zero or less leaves the label empty; otherwise the activity
                    // converts the value to milliseconds before the dates are compared.
                    val baseText = if (item.time > 0L) {
                        val ts = ChatHistorySearchActivity.toMillis(item.time)
                        val now = Calendar.getInstance()
                        val target = Calendar.getInstance().apply { timeInMillis = ts }
                        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                            SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(ts))
                        } else {
                            // Yesterday is found by stepping a copy of now back one day, which
                            // also works across a year end: on 1 January the copy is 31 December
                            // of the previous year, so a message from that day shows the yesterday
                            // text.
                            val startOfYesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
                            if (startOfYesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR) && startOfYesterday.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                                getString(R.string.common_yesterday)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(ts))
                            }
                        }
                    } else {
                        ""
                    }
                    val timeLabel = binding.tvTime
                    timeLabel.text = baseText
                    // Rows are recycled, so the visibility of both views is set on every bind.
                    val isMedia = item.kind == MediaKind.IMAGE || item.kind == MediaKind.VIDEO
                    val ivMedia = binding.ivMediaThumb
                    tvContent.visibility = if (isMedia) View.GONE else View.VISIBLE
                    ivMedia.visibility = if (isMedia) View.VISIBLE else View.GONE
                    if (isMedia == false) {
                        val textContent = item.content
                        // The keyword is read from the screen's search field at bind time and
                        // trimmed; a blank keyword leaves the text unstyled.
                        val keyword = (activity.binding as ActivityChatHistorySearchBinding).etSearch.text?.toString()?.trim().orEmpty()
                        val spannable = SpannableString(textContent)
                        if (keyword.isNotBlank()) {
                            var start = textContent.indexOf(keyword, 0, ignoreCase = true)
                            val color = activity.getColor(com.dorvetor.tybase.R.color.im_accent)
                            // Matches ignore case and never overlap, because each search starts
                            // again at the previous end: keyword ab in abAB ab colors 0 to 2, 2 to
                            // 4 and 5 to 7, while aa in aaa colors only 0 to 2.
                            while (start >= 0) {
                                val end = start + keyword.length
                                spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                start = textContent.indexOf(keyword, end, ignoreCase = true)
                            }
                        }
                        tvContent.text = spannable
                    } else {
                        // The tint is cleared first because the placeholder branch below tints the
                        // view, and a recycled holder would otherwise carry that tint onto a
                        // thumbnail.
                        ivMedia.imageTintList = null
                        if (item.thumbUrl.isNotBlank() && (item.kind in listOf(MediaKind.IMAGE, MediaKind.VIDEO))) {
                            ivMedia.scaleType = ImageView.ScaleType.CENTER_CROP
                            ivMedia.loadImg(item.thumbUrl, item.placeholderRes, isCorner = true, cornerRadius = 8)
                        } else {
                            ivMedia.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            ivMedia.setImageResource(item.placeholderRes)
                            ivMedia.imageTintList = ColorStateList.valueOf(getColor(com.dorvetor.tybase.R.color.im_accent))
                        }
                    }
                    val root = binding.root
                    // A new listener is set on each bind, so a click opens the item that is bound
                    // now.
                    root.click {
                        activity.openSearchResult(item)
                    }
                }
            }
        }
        return Unit
    }
}
