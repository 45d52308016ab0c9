package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment
import com.dorvetor.tybase.utils.showToast

/** Reports the post [targetId] with the reason entered in the report dialog of the feed or the detail. */
class PostActionCallback(private val owner: Any, private val targetId: Long) : (String) -> Unit {
    override fun invoke(reason: String) {
        val viewModel = (owner as? DynamicPageFragment)?.viewModel ?: (owner as DynamicDetailActivity).viewModel
        viewModel.report(targetId, reason)
        showToast(ResourceUtils.getString(R.string.social_report_success))
    }
}
