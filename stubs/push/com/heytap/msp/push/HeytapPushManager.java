// Stand-in for OPPO's HeytapPushManager: registration answers with a per-process registration id through the callback.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static volatile String registerId;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return true;
    }

    /** Response code 0 is success. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        synchronized (HeytapPushManager.class) {
            if (registerId == null) registerId = context.getPackageName() + "." + UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) callback.onRegister(0, registerId);
    }

    /** Null until register has run in this process. */
    public static String getRegisterID() {
        return registerId;
    }
}
