/*
 * Wraps the registry in a kind-24 CallbackAdapter, builds a dispatcher from it, posts this holder
 * before storing it, and ignores state changes.
 */
package unnamed;

public final class ObservableHolder extends SettingsBase {
    public final EventDispatcher observer;

    public ObservableHolder(BackCallbackRegistry extension) {
        EventDispatcher dispatcher = new EventDispatcher(new CallbackAdapter(extension, 24));
        dispatcher.post(this);
        this.observer = dispatcher;
    }

    @Override // unnamed.SettingsBase
    public final void onStateChanged(boolean startupProbeEnabled) {
    }
}
