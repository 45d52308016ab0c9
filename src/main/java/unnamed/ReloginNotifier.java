/*
 * Runnable that tells the user a re-login was triggered and opens the login screen. It shows a
 * long Toast naming the API, the reason and the token as formatted by AuthDebugLog, then starts
 * LoginActivity from the application context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.tybase.utils.AuthDebugLog;

public final class ReloginNotifier implements Runnable {
    public final TyApplication application;
    public final String defaultReason;
    public final String apiName;
    public final String reasonText;
    public final String token;

    public ReloginNotifier(TyApplication application, String defaultReason, String apiName, String reasonText, String token) {
        this.application = application;
        this.defaultReason = defaultReason;
        this.apiName = apiName;
        this.reasonText = reasonText;
        this.token = token;
    }

    @Override
    public final void run() {
        // A blank reasonText falls back to defaultReason, and a blank apiName shows as unknown.
        String reason = StringUtils.isBlank(this.reasonText) ? this.defaultReason : this.reasonText;
        String api = StringUtils.isBlank(this.apiName) ? "unknown" : this.apiName;
        String tokenText = AuthDebugLog.INSTANCE.token(this.token);
        String message = "\u6d4b\u8bd5\u63d0\u793a: \u89e6\u53d1\u91cd\u65b0\u767b\u5f55\n\u63a5\u53e3: " + api + "\n\u539f\u56e0: " + reason + "\ntoken: " + tokenText;
        Context context = this.application;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(335544320);
        context.startActivity(intent);
        // Clearing this flag last lets a later invalid session be handled again.
        SessionInvalidHandler.handling.set(false);
    }
}
