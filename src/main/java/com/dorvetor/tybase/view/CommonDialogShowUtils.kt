/*
 * Builds three DialogX custom dialogs from tybase layouts, each through show, which also sets the
 * overlay mask color, and bindClose, which wires the optional cancel and close views. Title, input
 * and confirm views are looked up with requireViewById, so a layout without them throws on bind,
 * while the close views may be absent. The confirm buttons of the confirm and gender dialogs hand
 * their work to the two objects at the end of the file.
 */
package com.dorvetor.tybase.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dorvetor.tybase.R
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import unnamed.GenderPicker

/** The shared confirm, input and gender dialogs (DialogX custom dialogs on the tybase layouts). */
object CommonDialogShowUtils {

    /** Confirm runs [onConfirm] after closing; cancel and close only close. */
    fun showConfirmDialog(context: Context, title: String, content: String, onConfirm: () -> Any?, confirmButtonText: String? = null) {
        show(context, object : OnBindView<CustomDialog>(R.layout.layout_confirm_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                ViewCompat.requireViewById<TextView>(v, R.id.tvTitle).text = title
                ViewCompat.requireViewById<TextView>(v, R.id.tvContent).text = content
                bindClose(dialog, v)
                val tvConfirm = ViewCompat.requireViewById<TextView>(v, R.id.tvConfirm)
                // A null button text keeps the label from the layout.
                if (confirmButtonText != null) tvConfirm.text = confirmButtonText
                // Passes dismiss as true, so the dialog closes before onConfirm runs.
                tvConfirm.click { `CommonDialogShowUtils$showConfirmDialog$1$1`.onConfirmClick(onConfirm, true, dialog, tvConfirm) }
            }
        })
    }

    /** Confirm closes and hands the trimmed text to [onConfirm]. */
    fun showInputDialog(context: Context, title: String, hint: String, initial: String = "", onConfirm: (String) -> Any?) {
        show(context, object : OnBindView<CustomDialog>(R.layout.layout_edit_nickname_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                ViewCompat.requireViewById<TextView>(v, R.id.tvTitle).text = title
                val input = ViewCompat.requireViewById<EditText>(v, R.id.etNickname)
                input.hint = hint
                input.setText(initial)
                // Puts the cursor after the initial text; e.g. "Tom" leaves it at 3.
                input.setSelection(input.length())
                bindClose(dialog, v)
                ViewCompat.requireViewById<View>(v, R.id.tvConfirm).click {
                    dialog.dismiss()
                    // The dialog closes before the callback; trimming turns "  Tom " into "Tom",
                    // and blank input arrives as an empty string.
                    onConfirm(input.text.toString().trim())
                }
            }
        })
    }

    /** [gender] 1 male, 2 female; confirm closes and hands the picked one to [onSelected]. */
    fun showSelectGenderDialog(context: Context, gender: Int, onSelected: (Int) -> Any?) {
        val picker = GenderPicker(gender)
        show(context, object : OnBindView<CustomDialog>(R.layout.layout_select_gender_dialog) {
            override fun onBind(dialog: CustomDialog, v: View) {
                val maleCheck = ViewCompat.requireViewById<View>(v, R.id.ivMaleCheck)
                val femaleCheck = ViewCompat.requireViewById<View>(v, R.id.ivFemaleCheck)
                fun pick(value: Int) {
                    // Any value other than 2 is treated as 1, so an unset gender such as 0 shows
                    // male checked and is confirmed as 1.
                    picker.gender = if (value == 2) 2 else 1
                    maleCheck.visibleOrGone(value != 2)
                    femaleCheck.visibleOrGone(value == 2)
                }
                // Runs once on bind so the check marks and picker match the given gender before
                // any tap.
                pick(picker.gender)
                ViewCompat.requireViewById<View>(v, R.id.layoutMale).click { pick(1) }
                ViewCompat.requireViewById<View>(v, R.id.layoutFemale).click { pick(2) }
                bindClose(dialog, v)
                val tvConfirm = ViewCompat.requireViewById<TextView>(v, R.id.tvConfirm)
                tvConfirm.click { `CommonDialogShowUtils$showSelectGenderDialog$1$1`.onGenderClick(picker, onSelected, dialog, tvConfirm) }
            }
        })
    }

    private fun show(context: Context, binder: OnBindView<CustomDialog>) {
        // The mask color is read from the caller's context; the dialog itself is shown without it.
        CustomDialog.show(binder).setMaskColor(ContextCompat.getColor(context, R.color.bg_overlay_dialog))
    }

    private fun bindClose(dialog: CustomDialog, v: View) {
        // Safe calls let a layout leave out either close view.
        v.findViewById<View>(R.id.tvCancel)?.click { dialog.dismiss() }
        v.findViewById<View>(R.id.ivClose)?.click { dialog.dismiss() }
    }
}

/** The confirm button's click in showConfirmDialog. */
object `CommonDialogShowUtils$showConfirmDialog$1$1` {
    @JvmStatic
    fun onConfirmClick(onConfirm: () -> Any?, dismiss: Boolean, dialog: CustomDialog, view: TextView): Any? {
        // Dismisses before running onConfirm when dismiss is set; the result is always Unit.
        if (dismiss) dialog.dismiss()
        onConfirm()
        return Unit
    }
}

/** The confirm button's click in showSelectGenderDialog. */
object `CommonDialogShowUtils$showSelectGenderDialog$1$1` {
    @JvmStatic
    fun onGenderClick(picker: GenderPicker, onSelected: (Int) -> Any?, dialog: CustomDialog?, view: TextView): Any? {
        // The gender is read at click time, so it reflects the last pick made in the dialog.
        dialog?.dismiss()
        onSelected(picker.gender)
        return Unit
    }
}
