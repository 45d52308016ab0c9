/*
 * When the dialog appears, this listener finds the Material bottom-sheet container inside the
 * owning BottomSheetDialog. It sets the sheet to expanded and turns on skip-collapsed, so the
 * sheet opens at full height and skips the collapsed state when it is hidden. Both switch branches
 * run the same steps, so the mode value does not change the outcome.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hlim.huil0505.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final BottomSheetDialog owner;

    public BottomSheetShowListener(BottomSheetDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior behavior;
        switch (this.mode) {
            case 0:
                View bottomSheetView = owner.findViewById(R.id.design_bottom_sheet);
                // The lookup can return null if the dialog has no sheet container, and in that
                // case the sheet is left as it is.
                if (bottomSheetView != null) {
                    behavior = BottomSheetBehavior.from(bottomSheetView);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                }
                break;
            default:
                View v = owner.findViewById(R.id.design_bottom_sheet);
                if (v != null) {
                    BottomSheetBehavior behavior1 = BottomSheetBehavior.from(v);
                    behavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior1.setSkipCollapsed(true);
                }
        }
    }
}
