/*
 * Reacts to adapter data changes by treating every insert, remove, move and range change like a
 * full change, ignoring positions and payloads. Kind 0 sets two flags on a ViewPager2; any other
 * kind asks a TaskManager to refresh.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerDataObserver extends AdapterObserverBase {
    public final int kind;
    public final Object target;

    public PagerDataObserver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        if (kind == 0) {
            ViewPager2 pager = (ViewPager2) target;
            // Both flags are set on every change, however small.
            pager.e = true;
            pager.l.l = true;
        } else {
            ((TaskManager) target).refresh();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
