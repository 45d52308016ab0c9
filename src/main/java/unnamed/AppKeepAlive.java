/*
 * Controls a background keep-alive service and a stored on/off preference for it, plus a helper
 * that opens an activity without crashing. Each platform call runs in a try/catch, and its outcome
 * is held as either the normal value or a FailureResult. That outcome is then checked through
 * ResultUtils.exceptionOf and logged as a warning, so callers never receive the exception.
 * setPermanentNotification saves the choice first and then starts or stops the service, and
 * starting is refused while no user is logged in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dorvetor.hl.push.MessageKeepAliveService;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.utils.MMKVUtil;

public abstract class AppKeepAlive {
    /**
     * Returns true when the activity launched and false when startActivity threw, for example when
     * no activity matches the intent.
     */
    public static final boolean tryStartActivity(Activity activity, Intent intent) {
        Object result;
        try {
            activity.startActivity(intent);
            result = Boolean.TRUE;
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            Log.w("AppKeepAlive", "open settings failed: " + error.getMessage());
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }

    public static final void setPermanentNotification(Context context, boolean enabled) {
        // Saved before the service call, so the preference holds even if starting or stopping the
        // service fails.
        MMKVUtil.INSTANCE.putBoolean("app_keep_alive_permanent_notification", enabled);
        if (enabled) {
            startKeepAliveService(context);
        } else {
            stopKeepAliveService(context);
        }
    }

    public static void startKeepAliveService(Context context) {
        // A logged-out user gets no keep-alive, so the service is stopped instead of started.
        if (UserSessionHelpers.isNotLoggedIn(UserCache.Companion)) {
            stopKeepAliveService(context);
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), (Class<?>) MessageKeepAliveService.class);
        Object result;
        try {
            // From API 26, startForegroundService is used, since those Android versions restrict
            // plain startService from the background.
            result = Build.VERSION.SDK_INT >= 26 ? context.getApplicationContext().startForegroundService(intent) : context.getApplicationContext().startService(intent);
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            Log.w("AppKeepAlive", "start keep alive service failed: " + error.getMessage(), error);
        }
    }

    public static void stopKeepAliveService(Context context) {
        Object result;
        try {
            result = context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), (Class<?>) MessageKeepAliveService.class));
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            Log.w("AppKeepAlive", "stop keep alive service failed: " + error.getMessage(), error);
        }
    }
}
