package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity
import com.dorvetor.tybase.utils.showToast

/**
 * The topic page's actions on a post: kind 0 reports it with the entered reason (a String), kind 1
 * takes the delete result (a Boolean) and drops a deleted post from the list.
 */
class DynamicActionLambda(
    private val activity: DynamicTopicDetailActivity,
    private val item: DynamicFeedItem,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) {
            activity.viewModel.report(item.id, arg as String)
            activity.getString(R.string.social_report_success).showToast()
        } else if (arg == true) {
            activity.posts = activity.posts.filter { it.id != item.id }
            activity.sortPosts()
            activity.getString(R.string.dynamic_delete_success).showToast()
        } else {
            activity.getString(R.string.dynamic_delete_fail).showToast()
        }
    }
}
