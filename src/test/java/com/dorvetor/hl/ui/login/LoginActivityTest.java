/*
 * Robolectric tests for the login screen, run against an in-process StubServer obtained from
 * Backend.start. setUp turns the server's captcha off, clears the cached user and dialogs, and
 * stores the privacy version before SDK init; tearDown disconnects the chat room and clears the
 * user again. Each test types into fields, clicks through tap, and then waits with Backend.await
 * on server records, tips, or the activity finishing. The server, its store and the per-view click
 * times are fields shared by the helpers within one test; the phone counter is static and shared
 * across tests.
 */
package com.dorvetor.hl.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.MainActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.hlim.huil0505.R;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Static, so it keeps counting across every test in the run; both newPhone and the account
     * name in the registration test draw from it, which keeps each generated number or account
     * distinct.
     */
    private static int nextPhone = 1000;
    private StubServer server;
    private Store store;
    /**
     * Time of each view's last click, read by tap to space a repeat click on the same view.
     */
    private final Map<View, Long> tapped = new HashMap<>();

    @Before
    public void setUp() {
        server = Backend.start();
        store = server.store();
        // With the captcha off, tapping the code button sends the SMS at once; only the captcha
        // test turns it back on.
        store.geetestEnabled = false;
        UserCache.Companion.getInstance().setUser(null);
        BaseDialog.cleanAll();
        // Stored before initSdks runs, so the value is already present when the SDKs are set up.
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    @After
    public void tearDown() {
        RongChatRoomManager.INSTANCE.disconnect();
        UserCache.Companion.getInstance().setUser(null);
        Backend.closeWindows();
    }

    /** A phone number no other test has used, so the SMS gap never interferes. */
    private static String newPhone() {
        // Example: the first call returns "13652051000" and the next returns "13652051001".
        return "1365205" + (nextPhone++);
    }

    /**
     * The flag travels as an intent extra; setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private static LoginActivity launch(boolean openMain) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_open_main_after_login", openMain);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user would: a view's second click comes after its guard against repeated clicks (400 ms). */
    private void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Runs the main-looper work that is already queued, so the click sees the screen's current
        // state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Long last = tapped.get(view);
        // A first click waits 0. If the last click was at t=1000 and now is t=1200, then
        // 1000+450-1200 = 250 ms of sleep, which clears the 400 ms guard with margin.
        long wait = last == null ? 0 : last + 450 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of clicking too early.
            throw new AssertionError(e);
        }
        view.performClick();
        tapped.put(view, System.currentTimeMillis());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a tip (the app's toast) with this text. */
    private static void awaitTip(String text) {
        // Matches PopTip dialogs only; contentEquals compares against the message as a
        // CharSequence, whatever its concrete type.
        Backend.await(() -> BaseDialog.getRunningDialogList().stream()
                .anyMatch(d -> d instanceof PopTip && text.contentEquals(((PopTip) d).getMessage())));
    }

    private void awaitLoggedIn(LoginActivity activity) {
        Backend.await(activity::isFinishing);
        // Checks that the token now cached on the device is one the server issued for a user.
        assertTrue(server.userIdForToken(UserCache.Companion.getInstance().getToken()) != null);
    }

    @Test
    public void smsCodeLoginCountsDownKeepsTheTokenAndOpensMain() {
        LoginActivity activity = launch(true);
        String phone = newPhone();
        tap(activity, R.id.layoutAgreement);
        type(activity, R.id.etPhone, phone);
        tap(activity, R.id.tvAction);
        // Both conditions are needed: the code has reached the server, and the button is disabled
        // because the countdown has started.
        Backend.await(() -> StubServer.smsCode(phone) != null && !activity.findViewById(R.id.tvAction).isEnabled());
        awaitTip(activity.getString(R.string.loginactivity_code_text_3));
        // Advances the looper's clock by one second, so the label shows the remaining seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(text(activity, R.id.tvAction).endsWith("s后重新获取"));
        // Sixty more seconds let the countdown end, so the label returns to its idle text and the
        // button is enabled again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.activity_cancel_account_text_4), text(activity, R.id.tvAction));
        assertTrue(activity.findViewById(R.id.tvAction).isEnabled());

        type(activity, R.id.etSecond, StubServer.smsCode(phone));
        tap(activity, R.id.btnLogin);
        awaitLoggedIn(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The IM token and the login token must belong to the same user; the id from the login
        // token is turned into a string for the comparison.
        assertEquals(server.userIdForImToken(UserCache.Companion.getInstance().getImToken()),
                String.valueOf(server.userIdForToken(UserCache.Companion.getInstance().getToken())));
    }

    @Test
    public void smsLoginIsRefusedWithoutTheAgreementOrWithAWrongCode() {
        LoginActivity activity = launch(true);
        String phone = newPhone();
        type(activity, R.id.etPhone, phone);
        tap(activity, R.id.tvAction);
        awaitTip(activity.getString(R.string.login_agreement_required));
        // Without the agreement, no code may reach the server.
        assertNull(StubServer.smsCode(phone));

        tap(activity, R.id.layoutAgreement);
        tap(activity, R.id.tvAction);
        Backend.await(() -> StubServer.smsCode(phone) != null);
        // Picks a code that is certain to differ from the real one.
        type(activity, R.id.etSecond, StubServer.smsCode(phone).equals("000000") ? "111111" : "000000");
        tap(activity, R.id.btnLogin);
        awaitTip("验证码错误");
        // An empty token means no login was stored.
        assertEquals("", UserCache.Companion.getInstance().getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneAndPasswordLogIn() {
        String phone = newPhone();
        store.createUser(phone, null, "secret123", null);
        // Creates the main screen first, then clears its recorded starts, so later checks see only
        // what the login screen starts.
        Robolectric.buildActivity(MainActivity.class).setup(); // the screen that asked for the login
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity activity = launch(false);
        tap(activity, R.id.layoutAgreement);
        tap(activity, R.id.tvModeSwitch);
        type(activity, R.id.etPhone, phone);
        type(activity, R.id.etSecond, "wrong123");
        tap(activity, R.id.btnLogin);
        awaitTip("手机号或密码错误");
        assertFalse(activity.isFinishing());

        type(activity, R.id.etSecond, "secret123");
        tap(activity, R.id.btnLogin);
        awaitLoggedIn(activity);
        // With openMain false, login ends by returning RESULT_OK to its caller instead of opening
        // the main screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Launches with openMain true, accepts the agreement, switches to password mode and puts the
     * account name in the phone field.
     */
    private void accountLogin(String account, String password) {
        LoginActivity activity = launch(true);
        tap(activity, R.id.layoutAgreement);
        tap(activity, R.id.tvModeSwitch);
        type(activity, R.id.etPhone, account);
        type(activity, R.id.etSecond, password);
        tap(activity, R.id.btnLogin);
        awaitLoggedIn(activity);
    }

    @Test
    public void aNewAccountIsRegisteredAndAskedToBindAPhoneAnOldOneIsNot() {
        // Drawn from the same counter, so this account name is new to the server.
        String account = "hlacct" + nextPhone++;
        accountLogin(account, "secret123");
        // The first login with an unknown account registers it, sets the bind-phone prompt flag
        // and records the current foreground id.
        assertEquals("1", MMKVUtil.getString("bind_phone_prompt_after_account_register", ""));
        assertEquals(String.valueOf(TyApplication.foregroundId.get()),
                MMKVUtil.getString("bind_phone_prompt_skip_foreground_id", ""));

        // Clears the flag, so the second login shows whether an existing account sets it again.
        MMKVUtil.putString("bind_phone_prompt_after_account_register", "");
        String firstToken = UserCache.Companion.getInstance().getToken();
        accountLogin(account, "secret123");
        // The second login must resolve to the same user as the first, meaning the account was
        // reused rather than registered again.
        assertEquals(server.userIdForToken(firstToken), server.userIdForToken(UserCache.Companion.getInstance().getToken()));
        assertEquals("", MMKVUtil.getString("bind_phone_prompt_after_account_register", ""));
    }

    @Test
    public void theCaptchaRunsWhenTheServerAsksAndTheCodeIsSentWithIt() {
        store.geetestEnabled = true;
        LoginActivity activity = launch(true);
        String phone = newPhone();
        tap(activity, R.id.layoutAgreement);
        type(activity, R.id.etPhone, phone);
        tap(activity, R.id.tvAction);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The captcha opens as an activity started for a result, so the test waits for that
        // request.
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        // No code is sent until the captcha has passed.
        assertNull(StubServer.smsCode(phone));
        ShadowActivity.IntentForResult captcha = shadow.getNextStartedActivityForResult();
        assertEquals(GeetestCaptchaActivity.class.getName(), captcha.intent.getComponent().getClassName());

        GeetestCaptchaActivity gt = Robolectric.buildActivity(GeetestCaptchaActivity.class, captcha.intent).setup().get();
        Backend.await(gt::isFinishing);
        ShadowActivity gtShadow = Shadows.shadowOf(gt);
        assertEquals(Activity.RESULT_OK, gtShadow.getResultCode());
        // The captcha's result is handed back to the login activity by hand; after that, the code
        // request goes through.
        shadow.receiveResult(captcha.intent, gtShadow.getResultCode(), gtShadow.getResultIntent());
        Backend.await(() -> StubServer.smsCode(phone) != null);
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        String phone = newPhone();
        store.createUser(phone, null, "oldpass1", null);
        LoginActivity login = launch(false);
        // The reset-password link is tapped after switching to password mode.
        tap(login, R.id.tvModeSwitch);
        tap(login, R.id.tvForgot);
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.etPhone, phone);
        tap(reset, R.id.tvGetCode);
        Backend.await(() -> StubServer.smsCode(phone) != null);
        type(reset, R.id.etCode, StubServer.smsCode(phone));
        type(reset, R.id.etNewPassword, "newpass1");
        tap(reset, R.id.btnReset);
        // The reset screen closes once the new password is accepted.
        Backend.await(reset::isFinishing);

        // The agreement is accepted only now, just before the password login.
        tap(login, R.id.layoutAgreement);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etSecond, "oldpass1");
        tap(login, R.id.btnLogin);
        // The old password must be rejected after the reset.
        awaitTip("手机号或密码错误");
        type(login, R.id.etSecond, "newpass1");
        tap(login, R.id.btnLogin);
        awaitLoggedIn(login);
    }
}
