/*
 * Long-click listener that reports every long click as consumed by returning true, so the view's
 * own long-press handling does not run.
 */
package unnamed;

import android.view.View;

import com.dorvetor.hl.ui.MainActivity;

public final class MainLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
        return true;
    }
}
