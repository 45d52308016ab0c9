/*
 * Listens for changes to the system animator duration scale and stores each new scale in the
 * holder's settings, which it casts to AnimatorSettings on every call.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorHolder holder;

    public AnimatorDurationScaleListener(AnimatorHolder animatorHolder) {
        this.holder = animatorHolder;
    }

    @Override
    public final void onChanged(float f) {
        ((AnimatorSettings) this.holder.settings).durationScale = f;
    }
}
