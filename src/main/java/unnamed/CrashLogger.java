/*
 * Maps each call to one android.util.Log priority: log, logTagged and logWithTag write debug, info
 * writes info, warn and warnTagged write warnings, and the rest write errors. Methods without a
 * tag argument use the fixed tag, while the others pass the caller's tag through unchanged.
 */
package unnamed;

import android.util.Log;

/** The push SDK copies' log: lines go to android.util.Log under their tag (default "XMPush"). */
public final class CrashLogger {
    private static final String TAG = "XMPush";

    private CrashLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warnTagged(String tag, String message) {
        Log.w(tag, message);
    }

    public static void errorWithTag(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * The message is the throwable's own string form, its class and message, and the stack trace
     * follows it.
     */
    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /**
     * For example, report("sync", e) logs "uncaught in sync" under the fixed tag, followed by e's
     * stack trace.
     */
    public static void report(String where, Throwable error) {
        Log.e(TAG, "uncaught in " + where, error);
    }
}
