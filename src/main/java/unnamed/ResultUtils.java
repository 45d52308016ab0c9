package unnamed;

import android.util.Log;

/** Helpers on results held as plain objects, where a failure is a FailureResult, plus the log lines some glue writes. */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The failure's exception, or null when the result is a value. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }

    /** Rethrows a failure's exception; a value passes. */
    public static void throwOnFailure(Object result) {
        if (result instanceof FailureResult) {
            Throwable error = ((FailureResult) result).exception;
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
            throw new RuntimeException(error);
        }
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
