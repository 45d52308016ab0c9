/*
 * Applies each animation frame's value to the holder's view. Mode 0 sets alpha, mode 1 sets
 * uniform X and Y scale, and every other mode sets vertical translation. Modes 0 and 1 cast the
 * animated value to Float and the others cast it to Integer, so the animator's value type must
 * match the mode or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedViewHolder holder;
    public final int mode;

    public AnimatorUpdateHandler(AnimatedViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                this.holder.view.setAlpha((Float) animation.getAnimatedValue());
                return;
            case 1:
                float floatValue = (Float) animation.getAnimatedValue();
                View viewObj = this.holder.view;
                viewObj.setScaleX(floatValue);
                viewObj.setScaleY(floatValue);
                return;
            case 2:
                // Mode 2 and any unlisted mode take the same path.
                int intValue = (Integer) animation.getAnimatedValue();
                this.holder.view.setTranslationY(intValue);
                return;
            default:
                int intValue2 = (Integer) animation.getAnimatedValue();
                this.holder.view.setTranslationY(intValue2);
                return;
        }
    }
}
