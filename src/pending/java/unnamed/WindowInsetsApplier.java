/*
 * Listens for window insets on a view, wraps them, passes them to an InsetsListener and returns
 * the listener's result in platform form. Below API level 30 it also dispatches the raw insets
 * through InsetsCallbacks. It skips recording when the insets equal the last ones seen, and
 * otherwise requests another apply on the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {

    public final View view;
    public final InsetsListener listener;

    public WindowInsetsWrapper lastInsets;

    public WindowInsetsApplier(View v, InsetsListener l) {
        this.view = v;
        this.listener = l;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsWrapper src = WindowInsetsWrapper.wrap(insets, v);

        // 0x1E is API level 30. Below it, insets equal to lastInsets still reach the listener, but
        // the method returns early without updating lastInsets or requesting an apply.
        if (sdk < 0x1E) {
            InsetsCallbacks.dispatch(insets, this.view);
            if (src.equals(this.lastInsets)) {
                return listener.onApplyWindowInsets(v, src).toPlatform();
            }
        }

        this.lastInsets = src;
        src = listener.onApplyWindowInsets(v, src);

        insets = src.toPlatform();

        if (sdk >= 0x1E) {
            return insets;
        }

        WeakHashMap tagMap = ViewRegistry.tagMap;
        // Reached only below API 30 when the insets differ from the last seen ones.
        ViewInsetsCompat.requestApply(v);
        return insets;
    }

}
