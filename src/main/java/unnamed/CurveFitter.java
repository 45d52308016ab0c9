package unnamed;

/** Failure for a late-initialized property read before it was set. */
public final class CurveFitter {
    private CurveFitter() {
    }

    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
