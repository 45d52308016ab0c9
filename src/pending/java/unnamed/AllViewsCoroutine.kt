/*
 * Lazily yields the given view first, then, for a ViewGroup, the views produced by
 * ViewTreeIterator over that group.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun allViews(view: View): Sequence<View> {
    return sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(ViewTreeIterator(ViewGroupIterator(view, 8)))
        }
    }
}
