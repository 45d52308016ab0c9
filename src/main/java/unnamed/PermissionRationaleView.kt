package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/** Says why a permission is asked for; "go" closes it and runs [onConfirm], cancel only closes it. */
class PermissionRationaleView(
    private val context: Context,
    @StringRes private val title: Int,
    @StringRes private val content: Int,
    private val onConfirm: () -> Any?,
) : OnBindView<CustomDialog>(R.layout.dialog_permission_purpose) {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.requireViewById<TextView>(R.id.tvTitle).text = context.getString(title)
        v.requireViewById<TextView>(R.id.tvContent).text = context.getString(content)
        v.requireViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        v.requireViewById<View>(R.id.tvConfirm).setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
    }
}
