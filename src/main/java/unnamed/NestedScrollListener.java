/*
 * Extends NestedScrollingParent2 with the seven-argument onNestedScroll, whose consumed array
 * reports the distances the parent used.
 */
package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public interface NestedScrollListener extends NestedScrollingParent2 {
    void onNestedScroll(View child, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
