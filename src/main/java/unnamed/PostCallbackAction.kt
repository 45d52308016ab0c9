package unnamed

import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.tybase.utils.showToast

/** The feed's delete result: a deleted post leaves the list, and either outcome is told. */
class PostCallbackAction(
    private val fragment: DynamicPageFragment,
    private val item: DynamicFeedItem,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            fragment.binding.rvDynamic.models = fragment.getFeedItems().filter { it.id != item.id }
            fragment.getString(R.string.dynamic_delete_success).showToast()
        } else {
            fragment.getString(R.string.dynamic_delete_fail).showToast()
        }
    }
}
