// Stand-in for Xiaomi's PushMessageReceiver: hands command results broadcast by MiPushClient, and tapped notifications broadcast to the package, to the app's callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** The action the app's receiver is registered for in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "key_command";

    /** A notification the user tapped, delivered as a MiPushMessage under this extra. */
    public static final String EXTRA_CLICKED_MESSAGE = "key_clicked_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object clicked = intent.getSerializableExtra(EXTRA_CLICKED_MESSAGE);
        if (clicked instanceof MiPushMessage) {
            onNotificationMessageClicked(context, (MiPushMessage) clicked);
            return;
        }
        Object extra = intent.getSerializableExtra(EXTRA_COMMAND);
        if (!(extra instanceof MiPushCommandMessage)) return;
        MiPushCommandMessage message = (MiPushCommandMessage) extra;
        if ("register".equals(message.getCommand())) onReceiveRegisterResult(context, message);
        onCommandResult(context, message);
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
