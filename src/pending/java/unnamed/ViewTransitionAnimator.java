/*
 * Drives one view's transition inside a MotionLayout by moving a progress value between 0 and 1
 * according to elapsed wall time. The constructor registers the animator in the container's
 * animators list, sets speed from the duration and runs one frame step. reverse sets the reversing
 * flag, recomputes speed and resets the frame clock; the step code counts progress down while that
 * flag is set. Each step passes the optionally interpolated progress to the target's update. At an
 * end it stamps the view's tags, and it invalidates the layout so another frame is drawn.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewTransitionAnimator {
    public final MotionContainer container;
    public final Interpolator interpolator;
    public final AnimationTarget target;
    public final int repeatCount;
    public float progress;
    public float speed;
    public long lastFrameTime;
    public boolean reversing = false;
    public final AttributeMap attributeCache;
    public final Rect bounds = new Rect();
    public final int startTagId;
    public final int endTagId;
    public boolean finished = false;

    public ViewTransitionAnimator(MotionContainer motionContainer, AnimationTarget animationTarget, int duration, int repeatCount, int mode, Interpolator interpolator, int startTagId, int endTagId) {
        AttributeMap cache = new AttributeMap('\0', 11);
        cache.values = new HashMap<>();
        this.attributeCache = cache;
        this.container = motionContainer;
        this.target = animationTarget;
        this.repeatCount = repeatCount;
        this.lastFrameTime = System.nanoTime();
        // The container's list is created lazily, so the first animator registered on a container
        // allocates it.
        if ((ArrayList) motionContainer.animators == null) {
            motionContainer.animators = new ArrayList<>();
        }
        ((ArrayList) motionContainer.animators).add(this);
        this.interpolator = interpolator;
        this.startTagId = startTagId;
        this.endTagId = endTagId;
        // Mode 3 marks the animator finished up front, which keeps a forward run from adding it to
        // finishedAnimators on reaching 1.
        if (mode == 3) {
            this.finished = true;
        }
        // Elapsed nanoseconds times 1e-6 gives milliseconds, so duration is in milliseconds: 300
        // gives a speed of about 0.0033, and a 16 ms frame adds about 0.053 to progress. A
        // duration of 0 gives Float.MAX_VALUE, so any positive elapsed time pushes progress past
        // 1, where it is clamped.
        this.speed = duration == 0 ? Float.MAX_VALUE : 1.0f / duration;

        // Advance the animation by one frame right away
        int endTag = this.endTagId;
        int startTag = this.startTagId;
        TimeInterpolator timeInterpolator = this.interpolator;
        AnimationTarget currentTarget = this.target;
        boolean isReversing = this.reversing;
        MotionContainer owner = this.container;
        if (isReversing) {
            long nanoTime = System.nanoTime();
            long elapsed = nanoTime - this.lastFrameTime;
            this.lastFrameTime = nanoTime;
            // Progress falls by elapsed milliseconds times speed and is clamped at 0.
            if ((this.progress -= (float) (elapsed * 1e-06) * this.speed) < 0.0f) {
                this.progress = 0.0f;
            }
            float current = this.progress;
            boolean changed = currentTarget.update(timeInterpolator != null ? timeInterpolator.getInterpolation(current) : current, nanoTime, this.attributeCache, currentTarget.view);
            if (this.progress <= 0.0f) {
                // A tag id of -1 means no tag; otherwise the start tag records the finish time and
                // the end tag is cleared.
                if (startTag != -1) {
                    currentTarget.view.setTag(startTag, Long.valueOf(System.nanoTime()));
                }
                if (endTag != -1) {
                    currentTarget.view.setTag(endTag, null);
                }
                ((ArrayList) owner.finishedAnimators).add(this);
            }
            // Redrawing continues while the animation is mid-way or the target reported a change
            // in this step.
            if (this.progress > 0.0f || changed) {
                ((MotionLayout) owner.layout).invalidate();
            }
        } else {
            long nanoTime = System.nanoTime();
            long elapsed = nanoTime - this.lastFrameTime;
            this.lastFrameTime = nanoTime;
            float previous = this.progress;
            if ((this.progress = (float) (elapsed * 1e-06) * this.speed + previous) >= 1.0f) {
                this.progress = 1.0f;
            }
            float current = this.progress;
            boolean changed = currentTarget.update(timeInterpolator != null ? timeInterpolator.getInterpolation(current) : current, nanoTime, this.attributeCache, currentTarget.view);
            if (this.progress >= 1.0f) {
                if (startTag != -1) {
                    currentTarget.view.setTag(startTag, Long.valueOf(System.nanoTime()));
                }
                if (endTag != -1) {
                    currentTarget.view.setTag(endTag, null);
                }
                if (!this.finished) {
                    ((ArrayList) owner.finishedAnimators).add(this);
                }
            }
            if (this.progress < 1.0f || changed) {
                ((MotionLayout) owner.layout).invalidate();
            }
        }
    }

    public final void reverse() {
        this.reversing = true;
        // repeatCount serves as the reverse duration in milliseconds here: -1 keeps the current
        // speed, and 0 makes the reverse jump at once.
        int i = this.repeatCount;
        if (i != -1) {
            this.speed = i == 0 ? Float.MAX_VALUE : 1.0f / i;
        }
        ((MotionLayout) this.container.layout).invalidate();
        // Resetting the frame time makes the next elapsed-time measurement start from the
        // reversal, not from the last forward frame.
        this.lastFrameTime = System.nanoTime();
    }
}
