/*
 * Holds a value factory and two volatile cache slots that start null.
 */
package unnamed;

public final class LazyPair {
    volatile public TinyDataStore firstCache;
    volatile public TaskManager secondCache;
    public final ValueFactory factory;

    public LazyPair(ValueFactory fn) {
        this.factory = fn;
    }
}
