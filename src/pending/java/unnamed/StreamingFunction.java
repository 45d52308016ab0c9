/*
 * Future-chaining step bound to a StreamController. apply opens the controller's stream source,
 * and applyValue marks the controller as streaming, ignoring its input and returning null.
 */
package unnamed;

public final class StreamingFunction implements FutureFunction, ApplyFunction {
    public final StreamController owner;

    public StreamingFunction(StreamController controller) {
        this.owner = controller;
    }

    @Override
    public FutureResult apply(Object obj) {
        return ((StreamSource) this.owner.source).open();
    }

    @Override
    public Object applyValue(Object obj) {
        this.owner.updateState(StreamState.STREAMING);
        return null;
    }
}
