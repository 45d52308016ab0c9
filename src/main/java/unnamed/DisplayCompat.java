/*
 * Static passes to Context's virtual-device methods, which exist only from API 34, so callers must
 * check the SDK level first.
 */
package unnamed;

import android.content.Context;

/** Virtual-device ids of contexts (API 34+). */
public final class DisplayCompat {
    private DisplayCompat() {
    }

    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }
}
