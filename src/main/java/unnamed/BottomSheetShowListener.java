package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hlim.huil0505.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final ug owner;

    /**
     * The mode value only selects a switch branch.
     */
    public BottomSheetShowListener(ug owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior behavior;
        // Both branches currently run the same steps, so either mode gives the same result.
        switch (this.mode) {
            case 0:
                View bottomSheetView = owner.findViewById(R.id.design_bottom_sheet);
                // The bottom sheet view can be absent; in that case the behavior is left
                // unchanged.
                if (bottomSheetView != null) {
                    behavior = BottomSheetBehavior.from(bottomSheetView);
                    behavior.K(3);
                    behavior.J = true;
                }
                break;
            default:
                View v = owner.findViewById(R.id.design_bottom_sheet);
                if (v != null) {
                    BottomSheetBehavior behavior1 = BottomSheetBehavior.from(v);
                    behavior1.K(3);
                    behavior1.J = true;
                }
        }
    }
}
