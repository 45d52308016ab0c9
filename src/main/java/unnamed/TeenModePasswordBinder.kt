/*
 * Fills in a dialog that shows the teen mode password and, when the user confirms, stores that
 * password and logs the user out.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dorvetor.hl.ui.mine.TeenModeActivity
import com.dorvetor.tybase.R
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import unnamed.ResourceUtils.getString

class TeenModePasswordBinder(
    val activity: TeenModeActivity,
    val password: String,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.let {
            it.findViewById<TextView>(R.id.tvTitle)?.text = getString(com.hlim.huil0505.R.string.teen_mode_password_notice_title)
            it.findViewById<TextView>(R.id.tvContent)?.text = activity.getString(com.hlim.huil0505.R.string.teen_mode_password_notice_content, password)

            // The close icon is hidden, so confirm is the only button the dialog offers.
            it.findViewById<View>(R.id.ivClose)?.gone()
            it.findViewById<TextView>(R.id.tvConfirm)?.click {
                dialog?.dismiss()
                // The password is stored before logout runs, so it is already saved when the
                // activity's logout executes.
                teenModePassword = password
                activity.logout()
            }
        }
    }
}
