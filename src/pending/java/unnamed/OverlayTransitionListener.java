/*
 * Keeps a view in the scene root's overlay for the length of a visibility animation, and takes it
 * out when the animation or transition finishes. A reverse start adds the view, records it as a
 * tag on startView and sets hasOverlay; removeFromOverlay undoes all three. Pausing detaches the
 * view but keeps the tag and the flag. Resuming re-adds the view, or cancels the transition if the
 * view has gained a parent in the meantime.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hlim.huil0505.R;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements TransitionObserver {
    public final VisibilityTransition transition;
    /**
     * True while the view counts as in the overlay; it stops onTransitionCancel from removing the
     * view a second time.
     */
    public boolean hasOverlay = true;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View startView;

    public OverlayTransitionListener(VisibilityTransition transition, ViewGroup sceneRoot, View overlayView, View startView) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.startView = startView;
    }

    @Override // unnamed.TransitionObserver
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override // unnamed.TransitionObserver
    public final void onTransitionPause() {
    }

    @Override // unnamed.TransitionObserver
    public final void onTransitionEnd(SceneTransition transition) {
        // Stops receiving transition events once the transition ends; the overlay itself is left
        // for the animation callbacks to remove.
        transition.removeObserver(this);
    }

    @Override // unnamed.TransitionObserver
    public final void onTransitionResume() {
    }

    @Override // unnamed.TransitionObserver
    public final void onTransitionCancel(SceneTransition transition) {
        if (this.hasOverlay) {
            removeFromOverlay();
        }
    }

    public final void removeFromOverlay() {
        this.startView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        this.hasOverlay = false;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator, boolean z) {
        // An end reached in reverse (z true) is ignored here, so the one-argument onAnimationEnd
        // is not reached and the overlay stays in place.
        if (z) {
            return;
        }
        removeFromOverlay();
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationPause(Animator animation) {
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationResume(Animator animation) {
        View overlayView = this.overlayView;
        // A view with no parent can be put back into the overlay. If it already has a parent,
        // adding it is skipped and the transition is cancelled.
        if (overlayView.getParent() == null) {
            this.sceneRoot.getOverlay().add(overlayView);
        } else {
            this.transition.cancel();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator, boolean z) {
        if (z) {
            this.startView.setTag(R.id.save_overlay_view, this.overlayView);
            this.sceneRoot.getOverlay().add(this.overlayView);
            this.hasOverlay = true;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        removeFromOverlay();
    }
}
