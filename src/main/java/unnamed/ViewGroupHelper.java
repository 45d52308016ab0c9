/*
 * Static wrappers that forward to ViewGroup's drawing-order query and layout suppression, passing
 * arguments and results through unchanged.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
    public static int childDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
