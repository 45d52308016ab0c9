/*
 * Abstract access to child views by index, plus a check for whether it is attached.
 */
package unnamed;

import android.view.View;

public abstract class ChildViewAccessor {
    public abstract View getChildView(int i);

    public abstract boolean isAttached();
}
