/*
 * Adapts back-gesture callbacks to a BackDispatcher. Cancel, invoke, progress and start events go
 * to the dispatcher's matching handlers, and gesture events are wrapped in BackEventWrapper first.
 * Its own enabled flag is combined with the dispatcher's enabled state to decide whether the
 * inherited callback is active.
 */
package unnamed;

import java.util.Objects;

public final class BackCallbackAdapter extends BackCallback {
    public boolean enabled;
    public final BackDispatcher dispatcher;

    public BackCallbackAdapter(BackDispatcher dispatcher, CallbackHost composite) {
        super();

        this.host = composite;
        // The inherited flag starts from the dispatcher's state, while the local enabled flag
        // starts true.
        this.callbackEnabled = dispatcher.isEnabled();
        this.dispatcher = dispatcher;
        this.enabled = true;
    }

    @Override
    public final void onBackCancelled() {
        dispatcher.handleOnBackCancelled();
    }

    @Override
    public final void onBackInvoked() {
        dispatcher.handleOnBackPressed();
    }

    @Override
    public final void onBackProgressed(BackGestureEvent backEvent) {
        BackEventWrapper src = new BackEventWrapper(backEvent);

        dispatcher.handleOnBackProgressed(src);
    }

    @Override
    public final void onBackStarted(BackGestureEvent originalBackEvent) {
        // A null start event throws NullPointerException here before any wrapping.
        Objects.requireNonNull(originalBackEvent);

        BackEventWrapper src = new BackEventWrapper(originalBackEvent);

        dispatcher.handleOnBackStarted(src);
    }

    public final void updateEnabled(boolean enabled) {
        this.enabled = enabled;
        // Active only when both flags are true, so updateEnabled(true) while the dispatcher is
        // disabled still turns the callback off.
        boolean active = enabled && dispatcher.isEnabled();
        setCallbackEnabled(active);
    }
}
