// Stand-in for vivo's PushClient: turning push on answers with a per-process registration id, through the listener and the app's OpenClientPushMessageReceiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;

    private final Context context;
    private volatile String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return true;
    }

    /** State 0 is success; the id then goes to the package's OpenClientPushMessageReceiver. */
    public void turnOnPush(IPushActionListener listener) {
        synchronized (this) {
            if (regId == null) regId = context.getPackageName() + "." + UUID.randomUUID().toString().replace("-", "");
        }
        if (listener != null) listener.onStateChanged(0);
        context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
    }

    /** Fails with code 1 until push was turned on. */
    public void getRegId(IPushQueryActionListener listener) {
        String id = regId;
        if (id != null) listener.onSuccess(id);
        else listener.onFail(1);
    }
}
