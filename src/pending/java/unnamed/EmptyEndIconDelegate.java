package unnamed;

import com.google.android.material.textfield.EndCompoundLayout;

/** End icon delegate that adds no behaviour of its own. */
public final class EmptyEndIconDelegate extends com.google.android.material.textfield.i {
    /**
     * Only passes the layout to the base delegate.
     */
    public EmptyEndIconDelegate(EndCompoundLayout layout) {
        super(layout);
    }
}
