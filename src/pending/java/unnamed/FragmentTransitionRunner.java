/*
 * A Runnable that acts on a fragment when run. Mode 0 starts its postponed enter transition, and
 * any other mode calls its start-transition listener with false.
 */
package unnamed;

public final class FragmentTransitionRunner implements Runnable {
    public final int mode;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentTransitionRunner(androidx.fragment.app.Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                return;
            default:
                this.fragment.callStartTransitionListener(false);
                return;
        }
    }
}
