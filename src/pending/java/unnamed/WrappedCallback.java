/*
 * ForwardingCallback subclass that only passes its callback to the super constructor.
 */
package unnamed;

public final class WrappedCallback extends ForwardingCallback {

    public WrappedCallback(CallbackTarget callback) {
        super(callback);
    }

}
