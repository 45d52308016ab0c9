/*
 * Handles captcha client results and ends the captcha activity with them. On success, the result
 * JSON is parsed into validation data. Valid data goes back to the caller as intent extras with
 * result OK. Every other outcome shows a toast and calls finishWithCancel. On failure, the JSON
 * error code is read, and one specific code cancels without a toast.
 */
package unnamed;

import android.content.Intent;

import com.geetest.captcha.GTCaptcha4Client;
import com.hlim.huil0505.R;
import com.dorvetor.hl.data.GeetestValidateData;
import com.dorvetor.hl.databinding.ActivityGeetestCaptchaBinding;
import com.dorvetor.hl.ui.login.GeetestCaptchaActivity;
import com.dorvetor.tybase.utils.AppExtKt;

import java.util.Objects;

import org.json.JSONObject;

public final class GeetestCaptchaCallback implements GTCaptcha4Client.OnSuccessListener, GTCaptcha4Client.OnFailureListener {
    public final GeetestCaptchaActivity activity;

    public GeetestCaptchaCallback(ActivityGeetestCaptchaBinding binding, GeetestCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        // reads a static field of the activity class; the value is unused
        int initMarker = GeetestCaptchaActivity.initMarker;
        Object failureResult;
        try {
            // A missing code gives an empty string, and malformed JSON throws and is caught below.
            failureResult = new JSONObject(str).optString("code");
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        // A parse failure becomes null, so it takes the toast path below, because null never
        // equals the string.
        if (failureResult instanceof FailureResult) {
            failureResult = null;
        }
        // This one code finishes the activity silently; any other code, including none, shows the
        // generic failure toast first.
        if (java.util.Objects.equals(failureResult, "-14460")) {
            this.activity.finishWithCancel();
            return;
        }
        AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_3));
        this.activity.finishWithCancel();
    }

    @Override
    public void onSuccess(boolean z, String str) {
        // reads a static field of the activity class; the value is unused
        int initMarker = GeetestCaptchaActivity.initMarker;
        // A false flag skips parsing and goes to the toast at the end.
        if (z) {
            Object failureResult;
            try {
                failureResult = new JSONObject(str);
            } catch (Throwable th) {
                failureResult = new FailureResult(th);
            }
            if (failureResult instanceof FailureResult) {
                failureResult = null;
            }
            // Null here means the success payload was not valid JSON.
            JSONObject jSONObject2 = (JSONObject) failureResult;
            if (jSONObject2 == null) {
                AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_4));
                this.activity.finishWithCancel();
                return;
            }
            // captcha_id falls back to the activity's captchaCode when the key is absent; the
            // other keys give empty strings when missing.
            GeetestValidateData geetestValidateData = new GeetestValidateData(Objects.requireNonNull(jSONObject2.optString("captcha_id", (String) this.activity.captchaCode$delegate.getValue())), Objects.requireNonNull(jSONObject2.optString("lot_number")), Objects.requireNonNull(jSONObject2.optString("pass_token")), Objects.requireNonNull(jSONObject2.optString("gen_time")), Objects.requireNonNull(jSONObject2.optString("captcha_output")));
            // Data that GeetestValidateData judges invalid cancels with its own toast instead of
            // returning a result.
            if (geetestValidateData.isValid()) {
                Intent intent = new Intent();
                intent.putExtra("extra_geetest_captcha_id", geetestValidateData.getCaptchaId());
                intent.putExtra("extra_geetest_lot_number", geetestValidateData.getLotNumber());
                intent.putExtra("extra_geetest_pass_token", geetestValidateData.getPassToken());
                intent.putExtra("extra_geetest_gen_time", geetestValidateData.getGenTime());
                intent.putExtra("extra_geetest_captcha_output", geetestValidateData.getCaptchaOutput());
                // -1 is Activity.RESULT_OK, which tells the caller that the five extras are
                // present.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            }
            AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_5));
            this.activity.finishWithCancel();
            return;
        }
        AppExtKt.showToast(ResourceUtils.getString(R.string.geetestcaptchaactivity_code_text_2));
        this.activity.finishWithCancel();
    }

    public GeetestCaptchaCallback(GeetestCaptchaActivity activity) {
        this.activity = activity;
    }
}
