/*
 * Handles four kinds of events for the cancel-account screen in one Function1, picked by
 * callbackType: type 0 closes the activity, type 1 requests a verification code and first routes
 * through a captcha screen when the captcha is enabled and no valid answer is held, type 2 clears
 * the stored session and opens login when the result is true, and any other type stores the
 * captcha config. The submit branch and the config branch share the activity's geetestConfig,
 * geetestValidateData and geetestHelper fields, so a submit reads whatever config the config
 * branch last stored.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.GeetestConfig;
import com.dorvetor.hl.data.GeetestValidateData;
import com.dorvetor.hl.ui.login.GeetestCaptchaActivity;
import com.dorvetor.hl.ui.mine.CancelAccountActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.utils.AppExtKt;

public final class CancelAccountCallback implements Function1<Object, Unit> {
    /**
     * Picks the branch of invoke: 0, 1 and 2 have their own cases, and any other value is treated
     * as a captcha-config result.
     */
    public final int callbackType;
    public final CancelAccountActivity activity;

    public CancelAccountCallback(CancelAccountActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        int type = this.callbackType;
        Unit unit = Unit.INSTANCE;
        CancelAccountActivity cancelAccountActivity = this.activity;
        switch (type) {
            case 0:
                int modeOnClose = CancelAccountActivity.DEFAULT_MODE;
                ((ImageView) obj).getClass();
                cancelAccountActivity.finish();
                return unit;
            case 1:
                int modeOnSubmit = CancelAccountActivity.DEFAULT_MODE;
                ((TextView) obj).getClass();
                // Requests the code; when the captcha is on, its answer is used once.
                Function0<Unit> lazyDispatcher = () -> {
                    cancelAccountActivity.isCountingDown = true;
                    GeetestValidateData data = null;
                    if (cancelAccountActivity.geetestConfig.getEnabled()) {
                        data = cancelAccountActivity.geetestValidateData;
                        cancelAccountActivity.geetestValidateData = null;
                    }
                    cancelAccountActivity.getViewModel().sendCode(data);
                    return Unit.INSTANCE;
                };
                // With the captcha disabled the request goes out at once and sendCode receives
                // null data.
                if (!cancelAccountActivity.geetestConfig.getEnabled()) {
                    lazyDispatcher.invoke();
                } else {
                    GeetestValidateData geetestValidateData = cancelAccountActivity.geetestValidateData;
                    // A held answer that still reports isValid is reused, so the captcha screen is
                    // skipped.
                    if (geetestValidateData != null && geetestValidateData.isValid()) {
                        lazyDispatcher.invoke();
                    } else {
                        String captchaId = cancelAccountActivity.geetestConfig.captchaId("sms");
                        // Without a captcha id for the "sms" scene only a toast is shown; no code
                        // is requested and geetestHelper keeps its previous value.
                        if (StringUtils.isEmpty(captchaId)) {
                            AppExtKt.showToast(ResourceUtils.getString(R.string.loginactivity_code_text_6));
                        } else {
                            // Run the pending action once the captcha has been passed
                            cancelAccountActivity.geetestHelper = lazyDispatcher;
                            ActivityResultLauncher<Intent> activityResultLauncher = cancelAccountActivity.resultLauncher;
                            Intent intent = new Intent(cancelAccountActivity, GeetestCaptchaActivity.class);
                            intent.putExtra("extra_geetest_captcha_id", captchaId);
                            intent.putExtra("extra_geetest_api_server", "");
                            // geetestHelper is set before launch, so the pending request is
                            // already in place when the captcha result comes back.
                            activityResultLauncher.launch(intent);
                        }
                    }
                }
                return unit;
            case 2:
                int modeOnResult = CancelAccountActivity.DEFAULT_MODE;
                // A false result changes nothing and the user stays on this screen.
                if (((Boolean) obj).booleanValue()) {
                    // The chat connection is dropped and the cached token, IM token and user are
                    // cleared before the login screen opens, so login starts without the old
                    // session.
                    RongChatRoomManager.INSTANCE.disconnect();
                    UserCache.Companion companion = UserCache.Companion;
                    companion.getInstance().setToken("");
                    companion.getInstance().setImToken("");
                    companion.getInstance().setUser(null);
                    AppExtKt.showToast(ResourceUtils.getString(R.string.cancelaccountactivity_code_text_1));
                    LoginLauncher.INSTANCE.startLoginActivity(cancelAccountActivity, false);
                    cancelAccountActivity.finish();
                }
                return unit;
            default:
                GeetestConfig geetestConfig = (GeetestConfig) obj;
                // A null config is replaced by a default GeetestConfig, so this branch never
                // leaves geetestConfig null for the submit branch's getEnabled calls.
                if (geetestConfig == null) {
                    int modeOnConfig = CancelAccountActivity.DEFAULT_MODE;
                    geetestConfig = new GeetestConfig();
                }
                cancelAccountActivity.geetestConfig = geetestConfig;
                return unit;
        }
    }
}
