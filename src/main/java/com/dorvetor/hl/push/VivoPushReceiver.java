/*
 * Receives push callbacks from the vivo SDK. A notification click is only logged. A new
 * registration id that is not blank is stored in MMKV under push_vivo_cached_reg_id and then
 * passed to VivoPushHelper.uploadRegId.
 */
package com.dorvetor.hl.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dorvetor.tybase.utils.MMKVUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.StringUtils;
import unnamed.VivoPushHelper;

/**
 * vivo 推送消息接收器。
 */
public final class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(@Nullable Context context, @Nullable UPSNotificationMessage msg) {
        Log.d("VivoPush", "Receiver.onNotificationMessageClicked");
    }

    @Override
    public void onReceiveRegId(@Nullable Context context, @Nullable String regId) {
        Log.d("VivoPush", "Receiver.onReceiveRegId: regId=" + (regId != null ? StringUtils.take(30, regId) : null));
        Log.d("VivoPush", "onReceiveRegId: regId=" + (regId != null ? StringUtils.take(30, regId) : null));
        // A null or blank id is neither cached nor uploaded, so any id cached earlier stays in
        // place.
        if (regId != null && !StringUtils.isBlank(regId)) {
            // The cache write comes before the upload call, so the stored id is already saved
            // whatever that call does.
            MMKVUtil.INSTANCE.putString("push_vivo_cached_reg_id", regId);
            Log.d("VivoPush", "onReceiveRegId: regId cached to MMKV");
            VivoPushHelper.uploadRegId(regId, true);
        }
    }
}
