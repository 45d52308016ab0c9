package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/** Makes a value read lazily from its target; kind 6 is the captcha id GeetestCaptchaActivity was opened with. */
public final class LazyInitializer implements Function0<Object> {
    public final Object target;
    public final int kind;

    public LazyInitializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String captchaId = ((Activity) target).getIntent().getStringExtra("extra_geetest_captcha_id");
        return captchaId == null ? "" : captchaId;
    }
}
