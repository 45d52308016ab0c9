/*
 * Holds what is needed to register an activity-result launcher for a fragment. It registers the
 * launcher when initLauncher is called and publishes it through a shared AtomicReference.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityResultRegistration extends FragmentAttachHook {
    public final Fragment fragment;
    public final ApplyFunction callback;
    public final AtomicReference resultRef;
    public final ResultContract registry;
    public final ResultCallback options;

    public ActivityResultRegistration(Fragment fragment, ApplyFunction applyFunction, AtomicReference atomicReference, ResultContract resultContract, ResultCallback resultCallback) {
        this.fragment = fragment;
        this.callback = applyFunction;
        this.resultRef = atomicReference;
        this.registry = resultContract;
        this.options = resultCallback;
    }

    @Override
    public final void initLauncher() {
        Fragment fragment = this.fragment;
        String string = fragment.generateActivityResultKey();
        // The object produced by applying callback to null must be a ResultRegistryBase, and the
        // registration key comes from the fragment itself.
        ResultLauncher launcher = ((ResultRegistryBase)this.callback.apply(null)).register(string, fragment, this.registry, this.options);
        // Readers of resultRef get null until this runs.
        this.resultRef.set(launcher);
    }
}
