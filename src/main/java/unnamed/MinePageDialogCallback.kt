package unnamed

import android.content.Intent
import com.dorvetor.hl.ui.mine.MinePageFragment
import com.dorvetor.hl.ui.mine.PhoneChangeActivity
import com.dorvetor.hl.viewmodel.MineViewModel

/**
 * Confirm actions of the mine page's dialogs: kind 0 logs out (the result reaches
 * MinePageActionHandler 4), any other kind opens the phone screen, which binds when no phone is set.
 */
class MinePageDialogCallback(private val fragment: MinePageFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            (fragment.viewModel as MineViewModel).logout()
        } else {
            val context = fragment.requireContext()
            context.startActivity(Intent(context, PhoneChangeActivity::class.java))
        }
    }
}
