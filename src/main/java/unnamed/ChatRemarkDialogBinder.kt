/*
 * Binds the remark dialog for a chat: the field is prefilled with the private remark stored for
 * the chat's user. Confirm saves the trimmed text through GroupPrefStore, refreshes the activity's
 * name views, shows a toast and dismisses. Cancel only dismisses.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dorvetor.hl.data.GroupPrefStore
import com.dorvetor.hl.ui.social.ChatDetailActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast

class ChatRemarkDialogBinder(val activity: ChatDetailActivity) :
    OnBindView<CustomDialog>(R.layout.dialog_chat_detail_remark) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        if (v == null) return
        val current = GroupPrefStore.privateRemark(activity.userId)
        val etRemark = v.findViewById<EditText>(R.id.etRemark)
        etRemark.hint = activity.getString(R.string.chat_detail_remark_hint)
        etRemark.setText(current)
        // Places the cursor after the prefilled remark.
        etRemark.setSelection(current.length)
        v.findViewById<View>(R.id.tvCancel).click { dialog?.dismiss() }
        v.findViewById<View>(R.id.tvConfirm).click {
            // Input made only of whitespace is stored as an empty string.
            GroupPrefStore.setPrivateRemark(activity.userId, etRemark.text.toString().trim())
            // Runs after the save so the name views can show the new remark.
            activity.refreshNameViews()
            showToast(activity.getString(R.string.chat_detail_remark_saved))
            dialog?.dismiss()
        }
    }
}
