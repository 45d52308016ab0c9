package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dorvetor.tybase.utils.click

/**
 * Fills the permission-purpose layout with a title and a message taken from string resources.
 * Cancel only dismisses the dialog, while confirm dismisses it and then runs the confirm action. A
 * null view leaves the dialog unbound.
 */
class PermissionPurposeBinder(
    val context: Context,
    val titleRes: Int,
    val contentRes: Int,
    val confirmAction: () -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_permission_purpose) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        val dialogV = v ?: return

        val tvTitle: TextView = dialogV.findViewById(R.id.tvTitle)
        tvTitle.text = context.getString(titleRes)
        
        val tvContent: TextView = dialogV.findViewById(R.id.tvContent)
        tvContent.text = context.getString(contentRes)

        dialogV.findViewById<View>(R.id.tvCancel).click {
            dialog?.dismiss()
        }

        dialogV.findViewById<View>(R.id.tvConfirm).click {
            dialog?.dismiss()
            confirmAction.invoke()
        }
    }
}
