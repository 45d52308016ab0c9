/*
 * Handles the two messages that show and hide a transient bottom bar, with the TransientBar
 * carried in msg.obj. Showing attaches the bar's view to its target parent if it has none. It then
 * shows the bar at once when it is laid out, or marks a show as pending. Hiding either drops the
 * bar at once or animates it out by fading or sliding, and passes msg.arg1 to the animator
 * listener.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;
import com.google.android.material.snackbar.BaseTransientBottomBar$SnackbarBaseLayout;

import java.util.List;

public final class SnackbarMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        int n;
        switch (msg.what) {
            default: {
                // Returning false leaves other message codes to the Handler's own handling.
                return false;
            }
            case 1: {
                TransientBar transientBar = (TransientBar)msg.obj;
                n = msg.arg1;
                BaseTransientBottomBar$SnackbarBaseLayout baseTransientBottomBar$SnackbarBaseLayout = transientBar.view;
                AccessibilityManager accessibilityManager = transientBar.accessibilityManager;
                if (accessibilityManager != null) {
                    // Feedback type 1 is spoken feedback; with such a service on, or with a null
                    // list, the bar is hidden without animation.
                    List<AccessibilityServiceInfo> serviceList = accessibilityManager.getEnabledAccessibilityServiceList(1);
                    if (serviceList == null || !serviceList.isEmpty()) {
                        transientBar.hideImmediately();
                        return true;
                    }
                }
                // Zero is View.VISIBLE, so a bar that is not visible has nothing to animate out.
                if (baseTransientBottomBar$SnackbarBaseLayout.getVisibility() != 0) {
                    transientBar.hideImmediately();
                    return true;
                }
                // Animation mode 1 fades with values from 1 to 0; every other mode slides.
                if (baseTransientBottomBar$SnackbarBaseLayout.getAnimationMode() == 1) {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    valueAnimator.setInterpolator(transientBar.fadeInterpolator);
                    valueAnimator.addUpdateListener(new AnimatorUpdateHandler(transientBar, 0));
                    valueAnimator.setDuration(transientBar.fadeDuration);
                    valueAnimator.addListener(new BarAnimatorListener(transientBar, n, 0));
                    valueAnimator.start();
                    return true;
                }
                ValueAnimator valueAnimator = new ValueAnimator();
                View view = transientBar.view;
                int n2 = view.getHeight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int n3 = 0;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) n3 = ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
                // The range covers the height plus the bottom margin, e.g. a bar 120 px high with
                // a 16 px margin animates from 0 to 136.
                valueAnimator.setIntValues(new int[]{0, n2 + n3});
                valueAnimator.setInterpolator(transientBar.slideInterpolator);
                valueAnimator.setDuration(transientBar.slideDuration);
                valueAnimator.addListener(new BarAnimatorListener(transientBar, n, 2));
                valueAnimator.addUpdateListener(new AnimatorUpdateHandler(transientBar, 3));
                valueAnimator.start();
                return true;
            }
            // Case 0 falls out of the switch into the show path below.
            case 0: 
        }
        TransientBar transientBar = (TransientBar)msg.obj;
        BaseTransientBottomBar$SnackbarBaseLayout baseTransientBottomBar$SnackbarBaseLayout = transientBar.view;
        // A bar with no parent has not been attached yet, so it is added now.
        if (baseTransientBottomBar$SnackbarBaseLayout.getParent() == null) {
            ViewGroup.LayoutParams layoutParams = baseTransientBottomBar$SnackbarBaseLayout.getLayoutParams();
            if (layoutParams instanceof AnchorLayoutParams) {
                AnchorLayoutParams params = (AnchorLayoutParams)layoutParams;
                // A swipe behavior is installed only when the view sits in anchor layout params,
                // and its helper takes the bar's callback.
                BaseTransientBottomBar$Behavior baseTransientBottomBar$Behavior = new BaseTransientBottomBar$Behavior();
                EmojiHelper emojiHelper = baseTransientBottomBar$Behavior.i;
                emojiHelper.getClass();
                emojiHelper.callback = transientBar.callback;
                baseTransientBottomBar$Behavior.b = new BarSwipeListener(transientBar, 4);
                params.setBehavior(baseTransientBottomBar$Behavior);
                // 80 is Gravity.BOTTOM, marking the bottom edge as the inset edge.
                params.insetEdge = 80;
            }
            ViewGroup targetParent = transientBar.targetParent;
            baseTransientBottomBar$SnackbarBaseLayout.k = true;
            targetParent.addView(baseTransientBottomBar$SnackbarBaseLayout);
            baseTransientBottomBar$SnackbarBaseLayout.k = false;
            transientBar.updateLayout();
            // 4 is View.INVISIBLE: the view takes part in layout but stays hidden until it is
            // shown.
            baseTransientBottomBar$SnackbarBaseLayout.setVisibility(4);
        }
        if (baseTransientBottomBar$SnackbarBaseLayout.isLaidOut()) {
            transientBar.showView();
            return true;
        }
        // Before the first layout pass the show cannot run yet, so it is recorded as pending.
        transientBar.pendingShow = true;
        return true;
    }
}
