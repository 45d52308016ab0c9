// Stand-in for the Xiaomi push SDK's XMPushService, holding only the members that the SDK-internal copies in package unnamed reference; it keeps no connection.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The packet handler: none without a connection. */
    public static <T> T a(XMPushService service) {
        return null;
    }

    /** The current connection: none. */
    public static Object a_5(XMPushService service) {
        return null;
    }

    public static void a_8(XMPushService service) {
    }

    /** Whether a connection was created: never here. */
    public boolean c_5() {
        return false;
    }

    /** The connection's description: none. */
    public <T> T a_15() {
        return null;
    }

    /** Queues a job or sends packets: nothing to send to without a connection. */
    public void a(Object jobOrPackets) {
    }

    public void a(Object job, long delayMillis) {
    }

    /** Reports a connection failure with its reason code. */
    public void a(int reason, Exception e) {
    }
}
