/*
 * Splash screen that either asks for privacy consent or moves on to startup. initView compares the
 * version saved under "privacy_agreed_version" in MMKV with the installed versionName. On a
 * mismatch it shows the privacy layout with two tappable policy links and agree and disagree
 * buttons. Otherwise it runs applyInstallAttribution and posts a task on mainHandler that runs one
 * second later. onDestroy clears mainHandler so that task cannot fire after the activity is gone.
 */
package com.dorvetor.hl;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.InstallAttributionStore;
import com.dorvetor.tybase.base.ShyBaseActivity;
import com.dorvetor.tybase.interceptor.GlobalHeaderInterceptor;
import com.dorvetor.tybase.utils.AppExtKt;
import com.dorvetor.tybase.utils.MMKVUtil;

import unnamed.ClickDispatcher;
import unnamed.PolicyLinkSpan;
import unnamed.PrivacyClickListener;
import unnamed.TaskDispatcher;
import unnamed.RootViewHolder;
import unnamed.StringUtils;

@StabilityInferred(parameters = 0)
public final class SplashActivity extends ShyBaseActivity {

    public static final int $stable = 0;
    /**
     * Bound to the main looper so the delayed startup task runs on the UI thread; onDestroy drops
     * everything queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashActivity() {
        super(0);
    }

    @Override
    public final void initView(RootViewHolder holder) {
        String savedVersion = MMKVUtil.INSTANCE.getString("privacy_agreed_version", "");
        // A null saved value is treated as empty, so the equals check below never dereferences
        // null.
        String userAgreedVersion = savedVersion == null ? "" : savedVersion;
        String currentVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String vn = packageInfo.versionName;
            if (vn != null) {
                currentVersion = vn;
            }
        } catch (Exception e) {
            // Keep the empty version when the package info is unavailable
        }

        // The privacy prompt is shown until the current app version has been agreed to
        if (!userAgreedVersion.equals(currentVersion)) {
            View privacyLayout = findViewById(R.id.layoutPrivacy);
            if (privacyLayout != null) {
                AppExtKt.visible(privacyLayout);
                TextView tvPrivacyContent = privacyLayout.findViewById(R.id.tvPrivacyContent);
                String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
                // The app's visible label is formatted into the body text, and the two link
                // strings are then searched for inside that finished text.
                String fullText = getString(R.string.privacy_body_text, appName);
                String userAgreement = getString(R.string.privacy_link_user_agreement);
                String privacyPolicy = getString(R.string.privacy_link_privacy_policy);

                SpannableString spannableString = new SpannableString(fullText);
                int linkColor = getColor(com.dorvetor.tybase.R.color.color_4CC0FF);

                // A negative index means the link text does not occur in the body, and that span
                // is skipped. Example: with body "Read User Agreement" the match starts at 5 and
                // the span covers 5 to 19.
                int uaIdx = StringUtils.indexOf(fullText, userAgreement, 0, false, 6);
                if (uaIdx >= 0) {
                    spannableString.setSpan(new PolicyLinkSpan(this, linkColor, 0), uaIdx, uaIdx + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                int ppIdx = StringUtils.indexOf(fullText, privacyPolicy, 0, false, 6);
                if (ppIdx >= 0) {
                    spannableString.setSpan(new PolicyLinkSpan(this, linkColor, 1), ppIdx, ppIdx + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvPrivacyContent.setText(spannableString);
                // LinkMovementMethod lets clickable spans in the text react to taps; a highlight
                // color of 0 is fully transparent, so tapped links get no background flash.
                tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvPrivacyContent.setHighlightColor(0);

                privacyLayout.findViewById(R.id.tvPrivacyDisagree).setOnClickListener(new PrivacyClickListener(this, 7));
                privacyLayout.findViewById(R.id.tvPrivacyAgree).setOnClickListener(new ClickDispatcher(this, privacyLayout, 4));
            }
        } else {
            applyInstallAttribution();
            // Attribution is applied first, so it is already done when the task posted here runs
            // one second later.
            mainHandler.postDelayed(new TaskDispatcher(this, 8), 1000L);
        }
    }

    public final void applyInstallAttribution() {
        InstallAttributionStore store = InstallAttributionStore.INSTANCE;
        Intent intent = getIntent();
        GlobalHeaderInterceptor.Companion companion = GlobalHeaderInterceptor.Companion;
        // Capture must come first: the three getters below read what captureFromLaunch stored from
        // this launch's intent and the interceptor's current channel.
        store.captureFromLaunch(intent, companion.getChannel());
        companion.setSourceChannel(store.getSourceChannel());
        companion.setClickId(store.getClickId());
        companion.setAttributionPath(store.getAttributionPath());
        Application app = getApplication();
        // SDK initialization runs only after the header values are set, and is skipped when the
        // application object is not a TyApplication.
        TyApplication tyApp = app instanceof TyApplication ? (TyApplication) app : null;
        if (tyApp != null) {
            tyApp.initSdks();
        }
    }

    @Override
    public final void onCreateAfterSuper(Bundle savedInstanceState) {
        // 1 is the portrait orientation constant, which keeps the splash screen upright.
        setRequestedOrientation(1);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, including the delayed startup
        // task.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
