/*
 * Receives callbacks from the Xiaomi push SDK. Command results, arrived notifications and
 * pass-through messages are logged, with each field read so that a null message gives nulls
 * instead of throwing. Registration outcomes reach XiaomiPushHelper.onRegisterResult either from
 * onCommandResult, when the command is "register", or from onReceiveRegisterResult. A tapped
 * notification whose extras mark a friend application opens NewContactsActivity.
 */
package com.dorvetor.hl.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dorvetor.hl.ui.contact.NewContactsActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import unnamed.XiaomiPushHelper;

/**
 * 小米推送消息接收器。
 */
public final class XiaomiPushReceiver extends PushMessageReceiver {
    /**
     * 命令执行结果，注册命令的结果在这里处理
     */
    @Override
    public void onCommandResult(@Nullable Context context, @Nullable MiPushCommandMessage message) {
        String command = message != null ? message.getCommand() : null;
        // A missing message or command becomes the empty string, so the equals check below fails
        // instead of throwing.
        if (command == null) command = "";
        Long code = message != null ? message.getResultCode() : null;
        String reason = message != null ? message.getReason() : null;
        java.util.List<String> args = message != null ? message.getCommandArguments() : null;

        Log.d("XiaomiPush", "Receiver.onCommandResult: command=" + command + ", code=" + code + ", reason=" + reason + ", args=" + args);
        // Without a context the register result is only logged and not forwarded.
        if (command.equals("register") && context != null) {
            XiaomiPushHelper.onRegisterResult(context, message);
        }
    }

    /**
     * 收到通知消息
     */
    @Override
    public void onNotificationMessageArrived(@Nullable Context context, @Nullable MiPushMessage message) {
        String title = message != null ? message.getTitle() : null;
        String content = message != null ? message.getDescription() : null;
        java.util.Map<String, String> extras = message != null ? message.getExtra() : null;
        Log.d("XiaomiPush", "Receiver.onNotificationMessageArrived: title=" + title + ", content=" + content + ", extras=" + extras);
    }

    /**
     * 用户点击通知栏
     */
    @Override
    public void onNotificationMessageClicked(@Nullable Context context, @Nullable MiPushMessage message) {
        String title = message != null ? message.getTitle() : null;
        String content = message != null ? message.getDescription() : null;
        java.util.Map<String, String> extras = message != null ? message.getExtra() : null;
        Log.d("XiaomiPush", "Receiver.onNotificationMessageClicked: title=" + title + ", content=" + content + ", extras=" + extras);
        // This is the same extras map that was logged. With no message it is null, which makes the
        // friend-application check false.
        openFriendApplyIfNeeded(context, message != null ? message.getExtra() : null);
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(@Nullable Context context, @Nullable MiPushMessage message) {
        String title = message != null ? message.getTitle() : null;
        String content = message != null ? message.getContent() : null;
        java.util.Map<String, String> extras = message != null ? message.getExtra() : null;
        Log.d("XiaomiPush", "Receiver.onReceivePassThroughMessage: title=" + title + ", content=" + content + ", extras=" + extras);
    }

    /**
     * Either key is enough: type "friend_apply" or action "new_contacts". Objects.equals treats a
     * null map or a missing key as no match instead of throwing, and a null context skips the
     * whole check.
     */
    private void openFriendApplyIfNeeded(@Nullable Context context, @Nullable java.util.Map<String, String> extras) {
        if (context == null) return;
        boolean isFriendApply = java.util.Objects.equals(extras != null ? extras.get("type") : null, "friend_apply") ||
                java.util.Objects.equals(extras != null ? extras.get("action") : null, "new_contacts");
        if (isFriendApply) {
            Intent intent = new Intent(context, NewContactsActivity.class);
            // Starting an activity from a non-Activity context, such as the one a receiver gets,
            // needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes the activities above an existing
            // NewContactsActivity instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 注册结果
     */
    @Override
    public void onReceiveRegisterResult(@Nullable Context context, @Nullable MiPushCommandMessage message) {
        Long code = message != null ? message.getResultCode() : null;
        String reason = message != null ? message.getReason() : null;
        java.util.List<String> args = message != null ? message.getCommandArguments() : null;
        Log.d("XiaomiPush", "Receiver.onReceiveRegisterResult: code=" + code + ", reason=" + reason + ", args=" + args);
        // The result is logged even without a context; only forwarding it needs one.
        if (context == null) {
            return;
        }
        XiaomiPushHelper.onRegisterResult(context, message);
    }
}
