package unnamed;

/** Reflection helpers of the push SDK copies. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** Calls the public no-argument static method [methodName] of [className]. */
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return Class.forName(className).getMethod(methodName).invoke(null);
    }
}
