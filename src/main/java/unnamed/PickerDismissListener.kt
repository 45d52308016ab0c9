package unnamed

import android.content.DialogInterface

/** Lets go of the picker's views once its sheet is gone, so a late search result updates nothing. */
class PickerDismissListener(private val picker: ShareCardPickerDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        picker.recyclerView = null
        picker.emptyView = null
    }
}
