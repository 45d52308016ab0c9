/*
 * Fills the teen mode dialog: the content text names the app, and the main button offers to enable
 * or disable depending on teenEnabled. That button dismisses the dialog and asks the fragment to
 * set the opposite state; close and later only dismiss it.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dorvetor.hl.ui.mine.MinePageFragment
import com.dorvetor.tybase.utils.click

class TeenModeDialogBinder(private val fragment: MinePageFragment, private val teenEnabled: Boolean) : OnBindView<CustomDialog>(R.layout.dialog_teen_mode) {
    override fun onBind(dialog: CustomDialog, v: View?) {
        if (v == null) return
        // Each lookup uses a safe call, so any id absent from the layout is skipped.
        v.findViewById<TextView>(R.id.tvTeenContent)?.text =
            fragment.getString(R.string.mine_teen_mode_dialog_content, fragment.getString(R.string.app_name))
        v.findViewById<TextView>(R.id.tvTeenEnable)?.run {
            text = ResourceUtils.getString(if (teenEnabled) R.string.mine_teen_mode_disable else R.string.mine_teen_mode_enable)
        }
        v.findViewById<View>(R.id.viewTeenClose)?.click { dialog.dismiss() }
        v.findViewById<View>(R.id.tvTeenEnable)?.click { dialog.dismiss(); fragment.setTeenModeEnabled(!teenEnabled) }
        v.findViewById<View>(R.id.tvTeenLater)?.click { dialog.dismiss() }
    }
}
