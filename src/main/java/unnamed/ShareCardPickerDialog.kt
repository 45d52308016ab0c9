/*
 * The class shows a bottom-sheet contact picker for sharing a card. show builds the sheet and
 * wires the close button, the search field and each row's share button. It then calls
 * searchCallback with an empty string as the first query. updateList puts a new list into the
 * RecyclerView and switches between the list and the empty view. recyclerView and emptyView hold
 * views only while the sheet is open and are set to null on dismiss, so updateList does nothing
 * once the sheet is gone.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ContactFriend
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visibleOrGone

/**
 * 分享卡片选择联系人弹窗
 */
class ShareCardPickerDialog(
    val activity: Activity,
    val searchCallback: (Any?) -> Any?,
    val pickCallback: (Any?) -> Any?
) {
    var recyclerView: RecyclerView? = null
    var emptyView: View? = null
    var keyword = ""

    fun show() {
        val dialog = BottomSheetDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_card_picker, null)
        recyclerView = view.findViewById(R.id.rvContacts)
        emptyView = view.findViewById(R.id.layoutEmpty)

        // The close button only dismisses the sheet, which then clears both view fields through
        // the dismiss listener.
        view.findViewById<View>(R.id.tvClose)!!.click { dialog.dismiss() }
        view.findViewById<EditText>(R.id.etSearch)!!.addTextChangedListener(
            MultiTextWatcher(this, 1)
        )

        recyclerView?.setup {
            addType<ContactFriend>(R.layout.item_share_card_contact)
            onBind {
                val item = getModel<ContactFriend>()
                itemView.findViewById<ImageView>(R.id.ivAvatar).loadImg(UrlUtils.fullUrl(item.avatar), R.mipmap.ic_logo, true)
                itemView.findViewById<TextView>(R.id.tvName).text = item.displayName()
                // Each share tap creates a MultiActionClickHandler with the sheet, this picker,
                // the row's contact and case 2, then invokes it with the tapped view.
                itemView.findViewById<View>(R.id.tvShare).click { MultiActionClickHandler(dialog, this@ShareCardPickerDialog, item, 2).invoke(it) }
            }
        }
        dialog.setContentView(view)
        // BottomSheetShowListener gets this sheet with case 0 and runs when the sheet appears.
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 0))
        dialog.setOnDismissListener {
            recyclerView = null
            emptyView = null
        }
        dialog.show()

        // This call comes after show() has assigned recyclerView and emptyView, so results passed
        // to updateList at once can still be displayed.
        searchCallback.invoke("")
    }

    fun updateList(items: List<*>) {
        recyclerView?.setModels(items)
        // An empty list shows the empty view and hides the list, and a non-empty list does the
        // reverse.
        emptyView?.visibleOrGone(items.isEmpty())
        recyclerView?.visibleOrGone(items.isNotEmpty())
    }
}
