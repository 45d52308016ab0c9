/*
 * Runs a captcha check on a screen of its own. initView reads the captcha id through
 * captchaCode$delegate. A blank id shows a toast and finishes with RESULT_CANCELED. Otherwise it
 * configures and creates the client, attaches success and failure callbacks, and starts
 * verification. Back presses also cancel, configuration changes are passed to the client, and
 * onDestroy destroys the client and drops the reference.
 */
package com.dorvetor.hl.ui.login;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.hlim.huil0505.R;
import com.dorvetor.hl.databinding.ActivityGeetestCaptchaBinding;
import com.dorvetor.tybase.base.ShyBaseActivity;
import com.dorvetor.tybase.utils.AppExtKt;

import unnamed.GeetestCaptchaCallback;
import unnamed.LazyInitializer;
import unnamed.LazyValue;
import unnamed.ResourceUtils;
import unnamed.RootViewHolder;
import unnamed.StringUtils;

public final class GeetestCaptchaActivity extends ShyBaseActivity {
    public static final int initMarker = 0;
    public final LazyValue captchaCode$delegate = new LazyValue(new LazyInitializer(this, 6));
    public GTCaptcha4Client captchaClient;

    @Override
    public final void initView(@NonNull RootViewHolder viewHolder) {
        ActivityGeetestCaptchaBinding binding = (ActivityGeetestCaptchaBinding) viewHolder;

        String captchaId = (String) captchaCode$delegate.getValue();
        // Returning here means no client is ever created, so captchaClient stays null for
        // onConfigurationChanged and onDestroy.
        if (StringUtils.isBlank(captchaId)) {
            AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_1));
            finishWithCancel();
            return;
        }

        // The config sets a 10000 timeout, lets a tap outside the captcha cancel it, and keeps
        // debug output off.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .setDebug(false)
                .build();
        captchaClient = GTCaptcha4Client.getClient(this)
                .init(captchaId, config);

        // Each call in the chain may return null. The chain stops at the first null, and
        // verifyWithCaptcha is then never reached.
        if (captchaClient != null) {
            GTCaptcha4Client listener = captchaClient
                    .addOnSuccessListener(new GeetestCaptchaCallback(this));
            if (listener != null) {
                // The failure callback also gets the view binding; the success callback gets only
                // the activity.
                listener = listener
                        .addOnFailureListener(new GeetestCaptchaCallback(binding, this));
                if (listener != null) {
                    listener.verifyWithCaptcha();
                }
            }
        }
    }

    @Override
    public final void onBack() {
        finishWithCancel();
    }

    /**
     * The result is set before finish so the caller sees a cancellation, both for a blank id and
     * for a back press.
     */
    public final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GTCaptcha4Client client = captchaClient;
        if (client != null) {
            client.configurationChanged(newConfig);
        }
    }

    @Override
    public final void onDestroy() {
        GTCaptcha4Client client = captchaClient;
        if (client != null) {
            client.destroy();
        }
        // Cleared after destroy so no later call reaches a client that has already been destroyed.
        captchaClient = null;
        super.onDestroy();
    }
}
