package unnamed

import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivitySystemNoticeBinding
import com.dorvetor.tybase.utils.showToast

/** After marking notices read: reloads the notice list from page 1, or says that it failed. */
class NoticeRefreshRunnable(private val ok: Boolean, private val binding: ActivitySystemNoticeBinding, private val kind: Int) : Runnable {
    override fun run() {
        if (ok) binding.pageRefresh.refresh()
        else showToast(binding.root.context.getString(R.string.contact_handle_fail))
    }
}
