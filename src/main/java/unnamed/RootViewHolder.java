package unnamed;

import android.view.View;

/** Exposes a root view. */
public interface RootViewHolder {
    /**
     * Returns the top view of this holder's hierarchy.
     */
    View getRoot();
}
