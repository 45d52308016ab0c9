package unnamed

import android.content.Context
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.mine.CancelAccountActivity

/**
 * Confirm actions of the shared dialogs, selected by [kind]: 3 deletes the account of the
 * CancelAccountActivity [first] with the SMS code [second]; 16 hands the entered text (a blank one
 * becomes the default report reason, read through the context [second]) to the callback [first].
 */
class DialogConfirmAction(private val kind: Int, private val first: Any?, private val second: Any?) :
    () -> Unit, (String) -> Unit {

    override fun invoke() {
        if (kind == 3) {
            (first as CancelAccountActivity).viewModel.deleteAccount(second as String)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String) {
        // A blank report reason becomes the default one.
        if (kind == 16) {
            (first as ((String) -> Any?)?)?.invoke(text.ifBlank { (second as Context).getString(R.string.dynamic_report_default_reason) })
        } else invoke()
    }
}
