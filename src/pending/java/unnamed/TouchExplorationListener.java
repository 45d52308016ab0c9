/*
 * Responds to accessibility touch-exploration changes for one captured target, chosen by kind.
 * Kind 0 forwards the new state to the Compose accessibility delegate, and any other kind adjusts
 * accessibility importance on a material text field object.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener{

    public final int kind;
    public final Object target;

    public TouchExplorationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AndroidComposeViewAccessibilityDelegateCompat.a((AndroidComposeViewAccessibilityDelegateCompat) obj, z);
                return;
            default:
                com.google.android.material.textfield.d dVar = (com.google.android.material.textfield.d) obj;
                TextView textView = dVar.h;
                // Input type 0 means the text view takes no typed input. Only then does
                // exploration turning on set d's importance to 2 (no), and turning it off set it
                // to 1 (yes).
                if (textView != null && textView.getInputType() == 0) {
                    dVar.d.setImportantForAccessibility(z ? 2 : 1);
                }
                return;
        }
    }
}
