/*
 * Positions a floating action button against a bottom app bar and attaches a visibility listener
 * to it.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabAnimator extends FabAnimator {
    public final int offset;
    public final BottomAppBar appBar;

    public BottomAppBarFabAnimator(BottomAppBar bottomAppBar, int i) {
        super(0);
        this.appBar = bottomAppBar;
        // The offset is kept and handed to the app bar each time a button is attached.
        this.offset = i;
    }

    @Override
    public final void attachFab(FloatingActionButton floatingActionButton) {
        // reads a static field of BottomAppBar; the value is unused
        int i = BottomAppBar.N0;
        // The translation is set before the listener is attached.
        floatingActionButton.setTranslationX(this.appBar.C(this.offset));
        // Each attach call makes a fresh listener.
        floatingActionButton.i(new FabVisibilityListener(), true);
    }
}
