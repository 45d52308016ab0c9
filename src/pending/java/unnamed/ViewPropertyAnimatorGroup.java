package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts and cancels a group of view animations together.
 */
public final class ViewPropertyAnimatorGroup {

    public final GroupAnimatorListener updateListener =
            new GroupAnimatorListener(this);

    public final ArrayList<ViewAnimation> items = new ArrayList<>();

    public boolean started;

    public Interpolator interpolator;

    public AnimatorCallback listener;

    /**
     * -1 keeps each animation's own delay; any value of 0 or more applies to every item.
     */
    public long startDelay = -1;

    public final void cancel() {
        // Does nothing unless start2 has run. Clearing started lets start2 run again.
        if (!started) {
            return;
        }

        for (ViewAnimation holder : items) {
            holder.cancel();
        }

        started = false;
    }

    public final void start2() {
        if (started) {
            // If the animations are already started, then they've already been initialized, so just
            // return. Calling this a second time would reset already-changed properties.
            return;
        }

        // Go through and set listeners and call start() on all animators
        for (ViewAnimation holder : items) {
            if (startDelay >= 0) {
                holder.setStartDelay(startDelay);
            }
            if (interpolator != null) {
                // Items whose view reference returns null are skipped.
                View view = (View) holder.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The shared update listener is attached only when a callback is set.
            if (listener != null) {
                holder.setListener(updateListener);
            }
            View view = (View) holder.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // Set even when some views were gone, so a second call is still a no-op.
        started = true;
    }
}
