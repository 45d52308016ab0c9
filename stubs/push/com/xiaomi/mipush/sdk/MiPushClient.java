// Stand-in for Xiaomi's MiPushClient: registration answers with a per-process id through the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static volatile String regId;

    /** Broadcasts the "register" command result to the package's receivers; the id stays the same for the process. */
    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MiPushClient.class) {
            if (regId == null) regId = app.getPackageName() + "." + UUID.randomUUID().toString().replace("-", "");
        }
        MiPushCommandMessage message = new MiPushCommandMessage("register", 0L, null, Collections.singletonList(regId), null);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, message));
    }

    /** Null until registerPush has run in this process. */
    public static String getRegId(Context context) {
        return regId;
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return true;
    }
}
