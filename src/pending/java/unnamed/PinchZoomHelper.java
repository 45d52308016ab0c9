/*
 * Tracks the pinch span on the QR scan screen and turns it into a zoom factor through getScale. It
 * creates a GestureDetector with a PinchGestureListener bound to this helper.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.ViewConfiguration;

import com.dorvetor.hl.ui.social.QrScanActivity;

public final class PinchZoomHelper {
    public final boolean enabled;
    public final GestureDetector detector;
    public final int touchSlop;
    public final LightListener listener;
    public float initialSpan;
    public float currentSpan;
    public final boolean inverted;
    public boolean reversed;
    public boolean scaling;
    public float pivot;
    public float minSpan;
    public int state;
    public float maxSpan;

    public PinchZoomHelper(QrScanActivity qrScanActivity, LightListener lightListener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(qrScanActivity);
        // Twice the system touch slop; while active, a starting span at or below this gives no
        // zoom.
        touchSlop = viewConfiguration.getScaledTouchSlop() * 2;
        listener = lightListener;
        enabled = true;
        inverted = true;
        detector = new GestureDetector(qrScanActivity, new PinchGestureListener(this, 0));
    }

    /**
     * Example of the active case: with a span going from 200 to 300 and not reversed, scale is
     * 0.5*|1-1.5| = 0.25 and the span grew, so the result is 1.25. When inactive, the same spans
     * give 300/200 = 1.5.
     */
    public final float getScale() {
        if (isActive()) {
            float scale = (0.5f * Math.abs(1.0f - (currentSpan / initialSpan)));
            // True when the span moved in the zoom-in direction, which the reversed flag flips.
            boolean reversed = (this.reversed && currentSpan < initialSpan) || (!this.reversed && currentSpan > initialSpan);
            if (initialSpan <= touchSlop) {
                return 1.0f;
            }
            return reversed ? 1.0f + scale : 1.0f - scale;
        } else if (initialSpan > 0.0f) {
            return currentSpan / initialSpan;
        } else {
            return 1.0f;
        }
    }

    public final boolean isActive() {
        return state != 0;
    }
}
