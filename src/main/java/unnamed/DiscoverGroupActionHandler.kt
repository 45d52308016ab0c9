package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ImGroup
import com.dorvetor.hl.data.PageData
import com.dorvetor.hl.ui.social.DiscoverGroupActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg

/**
 * DiscoverGroupActivity 的回调（按 invokeKind 分发）：返回按钮、分页刷新、分页数据到达、群组条目绑定。
 */
class DiscoverGroupActionHandler(
    private val activity: DiscoverGroupActivity,
    private val invokeKind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 0 is the back button, 1 loads a page, 2 receives page data, and any other value binds a
     * group row; arg must have the matching type or the cast throws.
     */
    override fun invoke(arg: Any?): Any? {
        return when (invokeKind) {
            0 -> {
                val it = arg as ImageView
                activity.finish()
                Unit
            }

            1 -> {
                val rv = arg as PageRefreshLayout
                // rv.index is the page the refresh layout is asking for, so first load, refresh
                // and load-more all come through here.
                activity.viewModel.fetchGroups(activity.selectedTabKey, rv.index)
                Unit
            }

            // null → 显示错误页；否则追加本页数据
            2 -> {
                val p = arg as PageData<*>?
                if (p == null) {
                    activity.binding.page.showError()
                } else {
                    activity.binding.page.addData(p.list, hasMore = PageDataAdapter(p, 0))
                }
                Unit
            }

            else -> {
                val holder = arg as BindingAdapter.BindingViewHolder
                val item = holder.getModel<ImGroup>()
                val v = holder.itemView
                val ivCover = v.findViewById<ImageView>(R.id.ivCover)
                val cover = item.cover
                // 封面为空白时退回群图标
                ivCover.loadImg(
                    UrlUtils.fullUrl(if (cover.isBlank()) item.icon else cover),
                    isCircle = true,
                )
                v.findViewById<TextView>(R.id.tvName).setText(item.name)
                val tvMembers = v.findViewById<TextView>(R.id.tvMembers)
                val intro = item.announcement
                // A non-blank announcement replaces the member count line.
                tvMembers.setText(
                    if (intro.isBlank()) activity.getString(R.string.social_member_count_fmt, item.memberCount)
                    else intro,
                )
                val tvJoin = v.findViewById<TextView>(R.id.tvJoin)
                // Each branch sets text, color and background together, because recycled rows
                // would otherwise keep the previous group's join state.
                if (item.joined) {
                    tvJoin.setText(activity.getString(R.string.social_joined))
                    tvJoin.setTextColor(activity.getColor(com.dorvetor.tybase.R.color.text_tertiary))
                    tvJoin.setBackgroundResource(R.drawable.bg_message_search)
                } else {
                    tvJoin.setText(activity.getString(R.string.social_join_chat))
                    tvJoin.setTextColor(activity.getColor(com.dorvetor.tybase.R.color.im_accent))
                    tvJoin.setBackgroundResource(R.drawable.bg_message_join)
                }
                // Listeners are set again on every bind, so a recycled row never acts on a
                // previously bound group.
                tvJoin.click { activity.openOrJoinGroup(item) }
                holder.itemView.click { activity.openOrJoinGroup(item) }
                Unit
            }
        }
    }
}
