/*
 * Finds, within a view tree, the view that should receive a key event that no other view handled.
 * The search only enters views recorded as keys of listenedViews, goes depth first, and prefers a
 * matching descendant over the view itself, so the deepest registered view that has listeners
 * wins.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.hlim.huil0505.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList pendingListeners = new ArrayList();
    public WeakHashMap listenedViews;
    public SparseArray listenerTags;
    public WeakReference focusedRoot;

    public final View findUnhandledKeyTarget(View view) {
        if (listenedViews == null) {
            return null;
        }
        if (!listenedViews.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            // Children are tried from the highest index down, so later-added children, which draw
            // on top, are checked first.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View result = findUnhandledKeyTarget(child);
                if (result != null) {
                    return result;
                }
            }
        }
        // The listener list is kept in the view's tag under this id; a view without that tag
        // yields null here.
        Object tag = view.getTag(R.id.tag_unhandled_key_listeners);
        ArrayList listenerList = (ArrayList) tag;
        if (listenerList == null) {
            return null;
        }
        int lastIndex = listenerList.size() - 1;
        if (lastIndex >= 0) {
            Object last = listenerList.get(lastIndex);
            last.getClass();
            // No listener implementation exists, so reaching one always fails
            ThrowHelper.throwClassCast();
        }
        return null;
    }
}
