/*
 * Cleans up listeners when a view joins or leaves a window, with kind choosing the target type and
 * the action. Kind 1 unregisters itself on the first attach and passes its view to
 * AttachedViewHelper. On detach, kind 0 and any kind outside 0 to 3 remove a global layout
 * listener held by their target, then unregister themselves. Kinds 2 and 3 remove a
 * touch-exploration listener from the AccessibilityManager of a Material hide-on-scroll behavior.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    /**
     * The type of this object depends on kind: a layout listener holder, a View, or a
     * hide-on-scroll behavior.
     */
    public final Object target;

    public AttachStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void detachHook(View v) {
    }

    private final void attachHook(View v) {
    }

    private final void layoutHook(View v) {
    }

    private final void scrollHook(View v) {
    }

    private final void touchHook(View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                View target = (View) this.target;
                // Removing the listener first makes this a one-shot reaction to the first attach.
                target.removeOnAttachStateChangeListener(this);
                WeakHashMap views = ViewRegistry.views;
                AttachedViewHelper.handleAttached(target);
                break;
            }
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) target;
                ViewTreeObserver observer = layoutListenerHolder.observer;
                if (observer != null) {
                    // A dead ViewTreeObserver throws IllegalStateException when used, so the
                    // view's current observer is fetched and stored before the listener is
                    // removed.
                    if (!observer.isAlive()) {
                        layoutListenerHolder.observer = view.getViewTreeObserver();
                    }
                    // This runs only when an observer was recorded; with a null observer the
                    // removal is skipped, but the self-unregistration below still happens.
                    layoutListenerHolder.observer.removeGlobalOnLayoutListener(layoutListenerHolder.listener);
                }
                // Unregistering after the cleanup means later detaches of the same view do nothing
                // here.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1:
                break;
            case 2: {
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.g;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                        // Clearing the field means a later detach finds no listener and skips the
                        // removal.
                        hideBottomViewOnScrollBehavior.h = null;
                    }
                }
                break;
            }
            case 3: {
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideViewOnScrollBehavior.c;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = hideViewOnScrollBehavior.b;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                return;
            }
            default: {
                LayoutObserverHolder layoutObserverHolder = (LayoutObserverHolder) target;
                ViewTreeObserver observer = layoutObserverHolder.observer;
                if (observer != null) {
                    if (!observer.isAlive()) {
                        // This is the same refresh of a dead observer as in kind 0.
                        layoutObserverHolder.observer = view.getViewTreeObserver();
                    }
                    layoutObserverHolder.observer.removeGlobalOnLayoutListener(layoutObserverHolder.listener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }
}
