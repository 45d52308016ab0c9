/*
 * Applies each animated Float of a ValueAnimator to the View read from the holder's d field. Mode
 * 0 sets its alpha; any other mode sets its X and Y scale to the same value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InputAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final com.google.android.material.textfield.b endIconHolder;

    public InputAnimatorListener(com.google.android.material.textfield.b holder, int mode) {
        this.mode = mode;
        this.endIconHolder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = this.mode;
        com.google.android.material.textfield.i holder = this.endIconHolder;
        // Every mode except 0 takes the default branch and returns there; case 0 falls out of the
        // switch to the alpha update below.
        switch (currentMode) {
            default: {
                float value = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                View view = holder.d;
                view.setScaleX(value);
                view.setScaleY(value);
                return;
            }
            case 0: 
        }
        float value = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        holder.d.setAlpha(value);
    }
}
