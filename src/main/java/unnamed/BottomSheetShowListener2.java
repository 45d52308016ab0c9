/*
 * When the bottom sheet dialog is shown, this listener finds the dialog's sheet view and sets its
 * behavior to a 220 dp peek height in the collapsed state. The dialog gives the sheet view, and
 * the activity gives the screen density.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.mine.ProfileEditActivity;

public final class BottomSheetShowListener2 implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final ProfileEditActivity activity;

    public BottomSheetShowListener2(BottomSheetDialog dialog, ProfileEditActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int requestCode = ProfileEditActivity.REQUEST_CODE;
        BottomSheetDialog sheetDialog = this.dialog;
        BottomSheetBehavior behavior = null;

        // The view is looked up on the stored dialog, not on the interface passed to onShow; if no
        // sheet view is found, nothing is changed.
        View sheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            behavior = BottomSheetBehavior.from(sheet);

            float density = this.activity.getResources()
                    .getDisplayMetrics()
                    .density;

            // Converts 220 dp to pixels and truncates the result. For example, a density of 2.75
            // gives 605 px.
            behavior.setPeekHeight((int)(density * 220.0F));

            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
