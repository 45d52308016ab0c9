/*
 * At class load, computes once a flag that is true only when the current package name is
 * com.xiaomi.xmsf and the persist.sys.mipush.debugAddressSwitch system property parses as true.
 */
package unnamed;

import android.text.TextUtils;

public abstract class MiPushDebug {
    public static final boolean DEBUG_ENABLED;

    static {
        boolean enabled = false;
        boolean isPushProcess = false;

        // Any failure in the reflective package lookup is swallowed, which leaves the flag false.
        try {
            String packageName = (String) ReflectionUtils.invokeStaticMethod("android.app.ActivityThread", "currentPackageName");
            isPushProcess = TextUtils.equals("com.xiaomi.xmsf", packageName);
        } catch (Throwable e) {
        }

        if (isPushProcess && Boolean.parseBoolean(CollectionUtils.getSystemProperty("persist.sys.mipush.debugAddressSwitch", ""))) {
            enabled = true;
        }

        DEBUG_ENABLED = enabled;
    }
}
