/*
 * Fills the group notice dialog's body with the notice text parsed as compact HTML. Images go
 * through PlaceholderImageGetter and LinkMovementMethod makes links tappable. The close view
 * dismisses the dialog it was bound to.
 */
package unnamed

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.hlim.huil0505.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.dorvetor.tybase.utils.click

class GroupNoticeBinder(private val context: Context, private val noticeText: String) : OnBindView<CustomDialog>(R.layout.dialog_group_notice) {

    override fun onBind(dialog: CustomDialog, view: View?) {
        // With a null view nothing is bound, so the dialog shows its layout without the notice
        // text.
        if (view != null) { val tvNoticeBody = view.findViewById<TextView>(R.id.tvNoticeBody); tvNoticeBody.movementMethod = LinkMovementMethod.getInstance()
            tvNoticeBody.text = Html.fromHtml(noticeText, Html.FROM_HTML_MODE_COMPACT, PlaceholderImageGetter(context, tvNoticeBody), null)
            view.findViewById<View>(R.id.tvNoticeClose).click { dialog.dismiss() } } }

}
