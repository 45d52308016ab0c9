// Stand-in for Geetest's GTCaptcha4Client: verify passes and answers the success listener with
// captcha_id, lot_number (random), gen_time (epoch seconds), pass_token = sha256hex(captcha_id + lot_number + gen_time)
// and captcha_output = sha256hex(lot_number + pass_token), which a server can check.
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class GTCaptcha4Client {
    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private GTCaptcha4Client() {
    }

    /**
     * The context is ignored, as no dialog is shown; the real client shows its captcha dialog in
     * it.
     */
    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        // Only captchaId is read later; config is kept but, unlike in the real client, has no
        // effect.
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Answers on the main thread, as the captcha dialog would. */
    public GTCaptcha4Client verifyWithCaptcha() {
        handler.post(this::answer);
        return this;
    }

    /**
     * Empty here, while the real client adapts its open dialog to the new configuration.
     */
    public void configurationChanged(Configuration newConfig) {
    }

    /** Drops an answer not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        successListener = null;
        failureListener = null;
    }

    private void answer() {
        try {
            if (captchaId == null || captchaId.trim().isEmpty()) {
                if (failureListener != null) {
                    failureListener.onFailure(new JSONObject().put("code", "-1").put("msg", "captcha_id is empty").toString());
                }
                return;
            }
            String lotNumber = UUID.randomUUID().toString().replace("-", "");
            String genTime = String.valueOf(System.currentTimeMillis() / 1000L);
            String passToken = sha256Hex(captchaId + lotNumber + genTime);
            JSONObject result = new JSONObject()
                    .put("captcha_id", captchaId)
                    .put("lot_number", lotNumber)
                    .put("gen_time", genTime)
                    .put("pass_token", passToken)
                    .put("captcha_output", sha256Hex(lotNumber + passToken));
            if (successListener != null) successListener.onSuccess(true, result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
