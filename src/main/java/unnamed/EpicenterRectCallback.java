/*
 * Transition epicenter callback that returns a fixed rectangle, filtered by mode.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect epicenter;

    public EpicenterRectCallback(int i, Rect rect) {
        this.mode = i;
        this.epicenter = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        // Mode 0 always returns the rectangle; any other mode returns null for an empty rectangle,
        // so an empty rectangle gives no epicenter.
        switch (this.mode) {
            case 0:
                return epicenter;
            default:
                return this.epicenter.isEmpty() ? null : this.epicenter;
        }
    }
}
