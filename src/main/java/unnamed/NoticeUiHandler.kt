/*
 * Handles the group notice screen's callbacks, with the constructor's kind choosing the action.
 * Kind 0 closes the screen and kind 1 opens the editor. Kind 2 applies a loaded group, and kind 3
 * shows an announcement list. Kind 4 binds one notice row, and any other kind is a row click that
 * opens the editor. Each row binding creates a new handler of kind 5 for its click. Every branch
 * casts payload to the type it expects.
 */
package unnamed

import android.text.Html
import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.hlim.huil0505.R
import com.dorvetor.hl.data.GroupAnnouncement
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.ui.social.GroupNoticeActivity
import com.dorvetor.hl.viewmodel.ChatRoomViewModel
import com.dorvetor.tybase.utils.click
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoticeUiHandler(
    private val activity: GroupNoticeActivity,
    private val kind: Int
) : ResultCallback {

    override fun invoke(payload: Any?): Any {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.openEditor()
            }
            2 -> {
                // A null group leaves the screen unchanged.
                val group = payload as ImGroup?
                if (group != null) {
                    val groupName = group.name
                    // A blank name from the server keeps the group name already shown.
                    activity.groupName = if (groupName.isBlank()) activity.groupName else groupName
                    activity.announcement = group.announcement.trim()
                    // Editing is allowed only when the role is "owner", ignoring case.
                    activity.canEdit = group.myRole.equals("owner", ignoreCase = true)
                    // Uses the view model's announcements and falls back to buildAnnouncementList
                    // when that list is null or empty.
                    val notices = (
                        (activity.viewModel as ChatRoomViewModel).groupAnnouncements.value ?: emptyList()
                    ).ifEmpty { activity.buildAnnouncementList() }
                    activity.showNotices(notices)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val notices = payload as List<GroupAnnouncement>
                activity.showNotices(notices.ifEmpty { activity.buildAnnouncementList() })
            }
            4 -> {
                val holder = payload as BindingAdapter.BindingViewHolder
                val notice = holder.model as GroupAnnouncement
                holder.itemView.findViewById<TextView>(R.id.tvNoticeBody).text =
                    Html.fromHtml(notice.content, Html.FROM_HTML_MODE_COMPACT)
                // The displayed name falls back from the publisher, to the group name, to the
                // notice title string.
                val publisher = notice.publisherName.takeIf { it.isNotBlank() } ?: activity.groupName
                val displayName = publisher.takeIf { it.isNotBlank() } ?: activity.getString(R.string.social_group_notice_title)
                val updateTime = notice.updatedAt
                val dateText = if (updateTime <= 0L) {
                    ""
                } else {
                    // Values below 1e12 are taken as seconds and scaled to milliseconds, so
                    // 1,000,000 becomes 1,000,000,000 ms. A value of 0 or less shows no date.
                    val millis = if (updateTime < 1000000000000L) updateTime * 1000L else updateTime
                    SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 HH:mm", Locale.CHINA).format(Date(millis))
                }
                holder.itemView.findViewById<TextView>(R.id.tvNoticeMeta).text =
                    if (dateText.isBlank()) displayName else "$displayName $dateText"
                holder.itemView.click { view ->
                    NoticeUiHandler(activity, 5).invoke(view)
                }
            }
            else -> {
                // The payload must be a View, otherwise the cast throws before the editor opens.
                payload as View
                activity.openEditor()
            }
        }
        return Unit
    }
}
