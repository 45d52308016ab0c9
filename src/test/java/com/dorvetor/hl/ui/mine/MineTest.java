/*
 * Exercises the mine tab of MainActivity and every screen it opens, as a user would, against the
 * local server. Tests log in by creating the account straight in the server's Store, issuing a
 * token and caching both in UserCache before the SDKs start. They then launch screens, click their
 * views, and check the Store, UserCache, MMKV and the intents started. Backend.await polls for
 * asynchronous results, idle advances the main looper, and pauseForClickGuard sleeps past the
 * app's repeat-click window before the same view is clicked twice. setUp turns the captcha and the
 * SMS gap off and clears the cached user, and tearDown puts those Store settings and the version
 * config back.
 */
package com.dorvetor.hl.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.data.FriendRestoredEvent;
import com.dorvetor.hl.ui.MainActivity;
import com.dorvetor.hl.ui.login.GeetestCaptchaActivity;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.ui.login.ResetPasswordActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.event.FlowEvent;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.AppExtKt;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hlim.huil0505.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer;
import stubserver.Store;

/** The mine tab and the screens it opens, driven as a user would against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Random phone numbers keep each test's new account apart from accounts earlier tests left in
     * the store.
     */
    private static final Random RANDOM = new Random();
    private StubServer server;
    private Store store;
    /**
     * uid, token and phone are set by login and read afterwards by the helpers and assertions of
     * the same test.
     */
    private long uid;
    private String token;
    private String phone;

    @Before
    public void setUp() {
        server = Backend.start();
        store = server.store();
        // With the captcha off and no gap between SMS codes, codes can be requested at once. The
        // captcha tests switch geetestEnabled back on after login.
        store.geetestEnabled = false;
        store.smsGapMillis = 0;
        // The cache is emptied so a test that never logs in, such as the logged-out tab test, sees
        // no user or token left by an earlier test.
        UserCache cache = UserCache.Companion.getInstance();
        cache.setUser(null);
        cache.setToken("");
        cache.setImToken("");
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
    }

    @After
    public void tearDown() {
        // The Store outlives a test, so the settings setUp relaxed and the version a test raises
        // are restored to the values other tests expect.
        store.geetestEnabled = true;
        store.smsGapMillis = 60_000;
        store.config.put("latest_version", "1.0.0");
        store.config.put("latest_version_code", 100);
        Backend.closeWindows();
    }

    // ---- helpers ----

    private static String newPhone() {
        // Gives "139" plus eight zero-padded digits, eleven characters in all; for example nextInt
        // returning 42 yields 13900000042.
        return String.format("139%08d", RANDOM.nextInt(100_000_000));
    }

    /** A signed-up user whose token and profile the app holds, as after a login; then the SDKs start. */
    private void login(String username, String nickname) {
        login(newPhone(), username, nickname);
    }

    /**
     * phone may be null for a user without one, and every account gets the password secret12,
     * which the re-login step types. The token and user are cached before startSdks, so the SDKs
     * start already logged in.
     */
    private void login(String phone, String username, String nickname) {
        this.phone = phone;
        uid = store.createUser(phone, username, "secret12", nickname);
        token = store.issueToken(uid);
        UserCache.Companion.getInstance().setToken(token);
        UserCache.Companion.getInstance().setUser(cachedUser());
        startSdks();
    }

    private UseInfo cachedUser() {
        // The server's user map goes through JSON and the app's own serializer, so the cached
        // UseInfo has the shape the app would parse from a server reply.
        String json = new JSONObject(store.userInfo(uid)).toString();
        return AppExtKt.getJson().decodeFromString(UseInfo.Companion.serializer(), json);
    }

    private static void startSdks() {
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    /**
     * Reads the server's current record on every call, so it can be polled inside Backend.await
     * while a change is still in flight.
     */
    private Object serverUser(String key) {
        return store.userInfo(uid).get(key);
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward by the given time and runs every task due
        // within it, including delayed posts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app ignores a second click on one view within 400 ms of wall-clock time. */
    private static void pauseForClickGuard() {
        // A real sleep is needed because the guard measures wall-clock time, which idling the
        // looper does not advance; 450 ms leaves 50 ms over the 400 ms window.
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Intent nextStarted() {
        // Reads from the application's shadow, so it sees intents started by any activity or by
        // the application itself.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clearStarted() {
        // Each call removes one started intent, so the loop empties the queue and the next
        // assertOpens sees only what the following click starts.
        while (nextStarted() != null) {
            // drop what the screens started on their own
        }
    }

    /**
     * Fails with the expected screen's simple name when nothing was started, otherwise compares
     * class names and returns the intent so callers can check its extras.
     */
    private static Intent assertOpens(Class<?> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth-first search returning the first visible TextView whose text contains part; isShown
     * skips views that are hidden themselves or under a hidden parent.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitText(Activity activity, String part) {
        awaitText(activity.getWindow().getDecorView(), part);
    }

    /**
     * When the wait times out, every visible text under root is gathered into the error, so a
     * failure shows what the screen showed instead.
     */
    private static void awaitText(View root, String part) {
        try {
            Backend.await(() -> findText(root, part) != null);
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            texts(root, shown);
            throw new AssertionError("\"" + part + "\" not shown; shown: " + shown);
        }
    }

    /**
     * Walks the same order as findText and appends the text of every visible TextView.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Clicks a view of the DialogX dialog shown over the activity (its views join the decor view). */
    private static void clickInDialog(Activity activity, int id) {
        // The dialog's views join the decor view asynchronously, so the test waits for the id to
        // appear. It idles 500 ms so the dialog's posted work runs before the click, then idles
        // 100 ms so the click's own posted work runs.
        Backend.await(() -> activity.getWindow().getDecorView().findViewById(id) != null);
        idle(500);
        activity.getWindow().getDecorView().findViewById(id).performClick();
        idle(100);
    }

    /** Calls the backend as another client would (for state the app has no screen for). */
    private String call(String method, String path, String body) throws Exception {
        // Sends the test user's token in the token header. A body is sent form-encoded only when
        // given, and a non-null body makes the request write output. getInputStream throws for an
        // HTTP error status, which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static MainActivity mainOnMineTab() {
        // Selecting the mine item and idling briefly lets the fragment be added, so mineTab can
        // find it.
        return onMineTab(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    private static ActivityController<MainActivity> onMineTab(ActivityController<MainActivity> main) {
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.i_mine);
        idle(100);
        return main;
    }

    private static MinePageFragment mineTab(MainActivity main) {
        // Returns the first MinePageFragment the fragment manager holds, and fails the test if
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MinePageFragment) {
                return (MinePageFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    // ---- 1. the mine tab ----

    @Test
    public void theTabShowsTheUserAndItsEntriesOpenTheirScreens() {
        login("mineuser1", "小明");
        MainActivity main = mainOnMineTab();
        View tab = mineTab(main).requireView();
        // The profile fills in asynchronously; once the nickname shows, the account line is
        // expected as a fixed prefix followed by the username.
        Backend.await(() -> ((TextView) tab.findViewById(R.id.tvName)).getText().toString().equals("小明"));
        assertEquals("账号：mineuser1", ((TextView) tab.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvLogout).getVisibility());
        clearStarted();
        // entries[i] must open screens[i]; each click's intent is taken off the queue before the
        // next click.
        int[] entries = {R.id.layoutProfile, R.id.itemFeedback, R.id.itemTeenMode, R.id.itemAbout,
                R.id.itemNotification, R.id.itemCancelAccount, R.id.itemBlacklist, R.id.ivQrCode};
        Class<?>[] screens = {ProfileEditActivity.class, FeedbackActivity.class, TeenModeActivity.class, AboutUsActivity.class,
                MineSettingActivity.class, CancelAccountActivity.class, BlacklistActivity.class, UserQrCodeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertOpens(screens[i]);
        }
        // Change password is checked apart from the loop because it opens ResetPasswordActivity
        // with a boolean extra that must be true.
        tab.findViewById(R.id.itemChangePassword).performClick();
        assertTrue(assertOpens(ResetPasswordActivity.class).getBooleanExtra("extra_change_password", false));
    }

    @Test
    public void changingThePasswordAsksAUserWithoutAPhoneToBindOne() {
        // A null phone makes the account phoneless, so the click shows a prompt to bind one, and
        // nothing is started until the prompt is confirmed.
        login(null, "nophone1", "无手机");
        MainActivity main = mainOnMineTab();
        clearStarted();
        mineTab(main).requireView().findViewById(R.id.itemChangePassword).performClick();
        awaitText(main, main.getString(R.string.login_phone_bind_prompt_content));
        assertNull(nextStarted());
        clickInDialog(main, com.dorvetor.tybase.R.id.tvConfirm);
        assertOpens(PhoneChangeActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabLoadsTheAvatarFromTheServer() throws Exception {
        // Native graphics are needed to decode the PNG and draw the drawable. The test compares
        // the server image's corner pixel with the centre of the drawable drawn at 40 by 40, so it
        // passes only if those two pixels match, as for an image of one colour.
        Backend.initNativeGraphics();
        login("avatar00", "头像加载");
        byte[] png = new URL(String.valueOf(serverUser("avatar_img"))).openStream().readAllBytes();
        int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
        ImageView head = mineTab(mainOnMineTab()).requireView().findViewById(R.id.ivHead);
        Backend.await(() -> {
            // The drawable stays null until the image loads; returning false keeps the poll going.
            if (head.getDrawable() == null) return false;
            Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            head.getDrawable().setBounds(0, 0, 40, 40);
            head.getDrawable().draw(new Canvas(shown));
            return shown.getPixel(20, 20) == colour;
        });
    }

    @Test
    public void loggedOutTheTabOffersTheLoginScreen() {
        // Only the SDKs are started, with no login, so the tab shows its logged-out text and hides
        // the logout button.
        startSdks();
        MainActivity main = mainOnMineTab();
        View tab = mineTab(main).requireView();
        assertEquals(main.getString(R.string.fragment_mine_page_text_1), ((TextView) tab.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tvLogout).getVisibility());
        clearStarted();
        // With no user, both the feedback row and the QR icon send the user to the login screen
        // instead of their own screens.
        tab.findViewById(R.id.itemFeedback).performClick();
        assertOpens(LoginActivity.class);
        tab.findViewById(R.id.ivQrCode).performClick();
        assertOpens(LoginActivity.class);
    }

    // ---- 2. log out ----

    private Intent assertLoggedOut() {
        // Logging out must clear the local token and user, revoke the token on the server, drop
        // the IM connection and open the login screen; the returned intent lets a test start that
        // screen.
        Backend.await(() -> UserCache.Companion.getInstance().getToken().isEmpty());
        assertNull(server.userIdForToken(token));
        assertNull(UserCache.Companion.getInstance().getUser());
        assertFalse(RongChatRoomManager.INSTANCE.isConnected());
        return assertOpens(LoginActivity.class);
    }

    @Test
    public void logOutFromTheTabAfterConfirming() {
        login("logout01", "退出者");
        // Waiting for the IM connection first means the disconnect check in assertLoggedOut shows
        // the logout ended a live connection.
        Backend.await(RongChatRoomManager.INSTANCE::isConnected);
        MainActivity main = mainOnMineTab();
        clearStarted();
        mineTab(main).requireView().findViewById(R.id.tvLogout).performClick();
        awaitText(main, main.getString(R.string.minesettingactivity_code_text_2));
        clickInDialog(main, com.dorvetor.tybase.R.id.tvConfirm);
        Intent again = assertLoggedOut();
        assertTrue(main.isFinishing());

        // Nothing of the app is left under the login screen, so logging in again opens the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // Taps the agreement row and the mode switch, then logs in with the number and the
        // secret12 password that login() gave the account.
        login.findViewById(R.id.layoutAgreement).performClick();
        login.findViewById(R.id.tvModeSwitch).performClick();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etSecond, "secret12");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.await(login::isFinishing);
        assertOpens(MainActivity.class);
    }

    @Test
    public void logOutFromSettingsAfterConfirming() {
        login("logout02", "设置退出");
        Backend.await(RongChatRoomManager.INSTANCE::isConnected);
        MineSettingActivity settings = launch(MineSettingActivity.class);
        settings.findViewById(R.id.tvLogout).performClick();
        // Cancelling the dialog must leave the session alone, so the token is unchanged. The guard
        // pause is needed because the same logout view is clicked again.
        clickInDialog(settings, com.dorvetor.tybase.R.id.tvCancel);
        assertEquals(token, UserCache.Companion.getInstance().getToken());
        pauseForClickGuard();
        settings.findViewById(R.id.tvLogout).performClick();
        clickInDialog(settings, com.dorvetor.tybase.R.id.tvConfirm);
        assertLoggedOut();
        assertTrue(settings.isFinishing());
    }

    // ---- 3-5. avatar, nickname, gender ----

    @Test
    public void aPresetAvatarPickedFromTheSheetBecomesTheAvatar() {
        login("avatar01", "头像");
        ProfileEditActivity profile = launch(ProfileEditActivity.class);
        profile.findViewById(R.id.layoutAvatar).performClick();
        // The avatar sheet is a platform dialog, so ShadowDialog's latest dialog is used once it
        // is showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rvAvatars);
        idle(100);
        assertEquals(6, list.getAdapter().getItemCount());
        // The RecyclerView creates child views only after measure and layout, so without these
        // calls getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Child index 2 is the third preset, which the server stores under a name ending in
        // avatar_3.png; both the server record and the cached user must change, and the sheet must
        // close.
        list.getChildAt(2).findViewById(R.id.ivAvatar).performClick();
        sheet.findViewById(R.id.tvConfirm).performClick();
        String third = "avatar_3.png";
        Backend.await(() -> String.valueOf(serverUser("avatar_img")).endsWith(third));
        Backend.await(() -> UserCache.Companion.getInstance().getUser().getAvatarImg().endsWith(third));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aLocalImageIsUploadedAsTheAvatar() throws Exception {
        login("avatar02", "本地头像");
        ProfileEditActivity profile = launch(ProfileEditActivity.class);
        profile.findViewById(R.id.layoutAvatar).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutLocalAvatar).performClick();
        // The local-image row starts a GET_CONTENT picker for a result. The test answers with a
        // file URI as the picker would.
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(profile.getCacheDir(), "me.png");
        // The bytes start with the PNG signature's first four bytes and then carry arbitrary data.
        // Only a byte-for-byte round trip through the upload is checked.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.await(() -> String.valueOf(serverUser("avatar_img")).contains("/uploads/f"));
        byte[] stored = new URL(String.valueOf(serverUser("avatar_img"))).openStream().readAllBytes();
        // ISO-8859-1 maps each byte to one character, so comparing the two strings compares the
        // uploaded and stored bytes exactly.
        assertEquals(new String(bytes, StandardCharsets.ISO_8859_1), new String(stored, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void theNicknameIsEditedAndABadOneRefusedWithTheServersMessage() {
        login("nick0001", "旧昵称");
        ProfileEditActivity profile = launch(ProfileEditActivity.class);
        profile.findViewById(R.id.layoutNick).performClick();
        // The nickname dialog is a DialogX dialog whose input joins the decor view, so the test
        // waits for it there before typing.
        Backend.await(() -> profile.getWindow().getDecorView().findViewById(com.dorvetor.tybase.R.id.etNickname) != null);
        type(profile, com.dorvetor.tybase.R.id.etNickname, "新昵称");
        clickInDialog(profile, com.dorvetor.tybase.R.id.tvConfirm);
        // The new nickname must reach the server and then show in both the nickname row and the
        // header.
        Backend.await(() -> "新昵称".equals(serverUser("nickname")));
        Backend.await(() -> text(profile, R.id.tvNick).equals("新昵称"));
        assertEquals("新昵称", text(profile, R.id.tvHeaderName));

        pauseForClickGuard();
        profile.findViewById(R.id.layoutNick).performClick();
        idle(100);
        // The second nickname is refused by the server, and its message is shown while the stored
        // nickname stays as it was.
        type(profile, com.dorvetor.tybase.R.id.etNickname, "代开发票");
        clickInDialog(profile, com.dorvetor.tybase.R.id.tvConfirm);
        awaitText(profile, "昵称包含敏感词");
        assertEquals("新昵称", serverUser("nickname"));
    }

    @Test
    public void theGenderIsKeptOnThisDevice() {
        login("gender01", "性别");
        ProfileEditActivity profile = launch(ProfileEditActivity.class);
        profile.findViewById(R.id.layoutGender).performClick();
        clickInDialog(profile, com.dorvetor.tybase.R.id.layoutFemale);
        clickInDialog(profile, com.dorvetor.tybase.R.id.tvConfirm);
        // Gender is kept only in MMKV under a key holding the uid, with 1 as the default; picking
        // female stores 2, and a newly launched screen reads it back.
        assertEquals(2, MMKVUtil.getInt("profile_gender_" + uid, 1));
        assertEquals(profile.getString(R.string.profile_gender_female), text(profile, R.id.tvGender));
        assertEquals(profile.getString(R.string.profile_gender_female), text(launch(ProfileEditActivity.class), R.id.tvGender));
    }

    // ---- 6. account name ----

    @Test
    public void theAccountNameFollowsItsRuleThenTheServersAnswer() {
        // An empty username lets the account be set. The five-character abc12 fails the
        // six-to-eleven character rule, so the server is never asked and its value stays empty.
        login("", "改账号");
        AccountEditActivity edit = launch(AccountEditActivity.class);
        type(edit, R.id.etAccount, "abc12");
        edit.findViewById(R.id.tvSubmit).performClick();
        awaitText(edit, "账号需为6-11位字母或数字");
        assertEquals("", serverUser("username"));

        pauseForClickGuard();
        type(edit, R.id.etAccount, "newname1");
        edit.findViewById(R.id.tvSubmit).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("newname1", serverUser("username"));
        assertEquals("newname1", UserCache.Companion.getInstance().getUser().getUsername());

        // After one successful change the server refuses another, and the screen stays open
        // showing that answer.
        AccountEditActivity again = launch(AccountEditActivity.class);
        type(again, R.id.etAccount, "other123");
        again.findViewById(R.id.tvSubmit).performClick();
        awaitText(again, "账号只能修改一次");
        assertFalse(again.isFinishing());
    }

    // ---- 7. phone ----

    @Test
    public void thePhoneIsChangedWithCodesToTheOldAndNewNumbers() {
        login("phone001", "换手机");
        String oldPhone = phone;
        String newPhone = newPhone();
        PhoneChangeActivity screen = launch(PhoneChangeActivity.class);
        idle(200);
        screen.findViewById(R.id.tvGetOldCode).performClick();
        // Waits both for the server to issue the old number's code and for the button to turn
        // disabled while its countdown runs.
        Backend.await(() -> StubServer.smsCode(oldPhone) != null && !screen.findViewById(R.id.tvGetOldCode).isEnabled());
        type(screen, R.id.etNewPhone, newPhone);
        screen.findViewById(R.id.tvGetCode).performClick();
        Backend.await(() -> StubServer.smsCode(newPhone) != null);
        Backend.await(() -> !screen.findViewById(R.id.tvGetCode).isEnabled());
        // A wrong old code with a correct new code must be rejected and leave the server's phone
        // unchanged; the second submit then uses the right old code.
        type(screen, R.id.etOldCode, wrong(StubServer.smsCode(oldPhone)));
        type(screen, R.id.etCode, StubServer.smsCode(newPhone));
        screen.findViewById(R.id.tvSubmit).performClick();
        awaitText(screen, "验证码错误");
        assertEquals(oldPhone, serverUser("phone"));

        pauseForClickGuard();
        type(screen, R.id.etOldCode, StubServer.smsCode(oldPhone));
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.await(screen::isFinishing);
        assertEquals(newPhone, serverUser("phone"));
        assertEquals(newPhone, UserCache.Companion.getInstance().getUser().getPhone());
    }

    private static String wrong(String code) {
        // Always returns a six-digit code different from code: 000000, or 111111 when code is
        // itself 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void aPhoneIsBoundAfterTheCaptchaWhereTheConfigAsksForIt() {
        // Called with an empty phone and the username phone002. With no phone the screen titles
        // itself for binding and hides the old-code row; the captcha is turned on only after
        // login.
        login("", "phone002", "无手机");
        store.geetestEnabled = true;
        String newPhone = newPhone();
        PhoneChangeActivity screen = launch(PhoneChangeActivity.class);
        assertEquals(screen.getString(R.string.phonebind_title), text(screen, R.id.tvTitle));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutOldCode).getVisibility());
        // The screen loads its captcha config asynchronously, so the click must wait until the
        // config reads as enabled, or the code request would skip the captcha.
        Backend.await(() -> screen.getGeetestConfig().getEnabled()); // the screen knows the captcha is on
        type(screen, R.id.etNewPhone, newPhone);
        screen.findViewById(R.id.tvGetCode).performClick();
        passCaptcha(screen);
        Backend.await(() -> StubServer.smsCode(newPhone) != null);
        type(screen, R.id.etCode, StubServer.smsCode(newPhone));
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.await(screen::isFinishing);
        assertEquals(newPhone, serverUser("phone"));
        assertEquals(newPhone, UserCache.Companion.getInstance().getUser().getPhone());
    }

    /** Runs the captcha screen the activity opened and hands its answer back. */
    private static void passCaptcha(Activity screen) {
        // Waits for the screen to start the captcha for a result, runs GeetestCaptchaActivity with
        // that same intent until it finishes, then hands its result code and data back to the
        // screen.
        Backend.await(() -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent open = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GeetestCaptchaActivity.class.getName(), open.getComponent().getClassName());
        GeetestCaptchaActivity captcha = Robolectric.buildActivity(GeetestCaptchaActivity.class, open).setup().get();
        Backend.await(captcha::isFinishing);
        Shadows.shadowOf(screen).receiveResult(open, Shadows.shadowOf(captcha).getResultCode(), Shadows.shadowOf(captcha).getResultIntent());
    }

    // ---- 8. QR card ----

    @Test
    public void theQrCardCarriesTheUserAndIsSavedAndShared() throws Exception {
        login("qrcard01", "二维码");
        UserQrCodeActivity card = launch(UserQrCodeActivity.class);
        assertEquals("二维码", text(card, R.id.tvName));
        // The code shown is read back from the ImageView's bitmap and decoded with ZXing; its text
        // must be user: followed by the uid.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivQr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("user:" + uid, content);

        card.findViewById(R.id.tvSave).performClick();
        awaitText(card, card.getString(R.string.mine_qr_save_success));
        card.findViewById(R.id.tvShare).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent. The URI in
        // that intent's stream must open through the content resolver and contain bytes.
        Backend.await(() -> Shadows.shadowOf(card.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(card.getContentResolver().openInputStream(shared).readAllBytes().length > 0);
    }

    // ---- 9. teen mode ----

    private static void pin(TeenModeActivity screen, String digits) {
        // keys[d] is the key for digit d, so c - '0' maps a character to its key, for example '3'
        // to tvKey3; only the digits 0 to 9 are valid input.
        int[] keys = {R.id.tvKey0, R.id.tvKey1, R.id.tvKey2, R.id.tvKey3, R.id.tvKey4, R.id.tvKey5, R.id.tvKey6, R.id.tvKey7,
                R.id.tvKey8, R.id.tvKey9};
        for (char c : digits.toCharArray()) {
            screen.findViewById(keys[c - '0']).performClick();
            idle(10);
        }
    }

    @Test
    public void teenModeIsSetWithAPinTwiceAndTurnedOffOnlyWithThatPin() {
        login("teen0001", "青少年");
        TeenModeActivity set = launch(TeenModeActivity.class);
        // The first four digits move the screen to its confirm step. Entering the same four again
        // turns teen mode on and closes the screen.
        pin(set, "1234");
        assertEquals(set.getString(R.string.teen_mode_confirm_password_title), text(set, R.id.tvStepTitle));
        pin(set, "1234");
        assertTrue(set.isFinishing());
        assertTrue(TeenModePrefs.INSTANCE.isEnabled());

        // With teen mode on, a new screen asks for the pin to turn it off. A wrong pin shows an
        // error and changes nothing; the right pin closes the screen and turns the mode off.
        TeenModeActivity off = launch(TeenModeActivity.class);
        assertEquals(off.getString(R.string.teen_mode_disable_password_title), text(off, R.id.tvStepTitle));
        pin(off, "4321");
        awaitText(off, off.getString(R.string.teen_mode_wrong_password));
        assertFalse(off.isFinishing());
        assertTrue(TeenModePrefs.INSTANCE.isEnabled());
        pin(off, "1234");
        assertTrue(off.isFinishing());
        assertFalse(TeenModePrefs.INSTANCE.isEnabled());
    }

    // ---- 10. do not disturb ----

    @Test
    public void doNotDisturbKeepsItsStateOnTheTabAndInSettings() {
        login("dnd00001", "免打扰");
        // The controller is kept so the tab can later be paused and resumed to pick up the change
        // made in settings.
        ActivityController<MainActivity> main = onMineTab(Robolectric.buildActivity(MainActivity.class).setup());
        View tab = mineTab(main.get()).requireView();
        tab.findViewById(R.id.itemDoNotDisturb).performClick();
        assertTrue(((CompoundButton) tab.findViewById(R.id.switchDoNotDisturb)).isChecked());
        MineSettingActivity settings = launch(MineSettingActivity.class);
        CompoundButton inSettings = settings.findViewById(R.id.switchDoNotDisturb);
        // The tab and settings share one MMKV value, so the switch turned on from the tab shows as
        // on in settings.
        assertTrue(inSettings.isChecked());
        settings.findViewById(R.id.itemDoNotDisturb).performClick();
        // Reading with a default of true shows that false was actually written, not merely that
        // the value is missing.
        assertFalse(MMKVUtil.getBoolean("mine_do_not_disturb", true));
        assertFalse(((CompoundButton) launch(MineSettingActivity.class).findViewById(R.id.switchDoNotDisturb)).isChecked());
        main.pause().resume(); // back on the tab, which shows the change made in settings
        assertFalse(((CompoundButton) tab.findViewById(R.id.switchDoNotDisturb)).isChecked());
    }

    // ---- 11. blacklist ----

    @Test
    public void aBlockedUserIsListedAndRemoved() throws Exception {
        login("black001", "拉黑者");
        // The blocked user is made directly in the store, and the block is made through the
        // server's API because the app has no screen for it here.
        long other = store.createUser(newPhone(), null, null, "被拉黑的人");
        call("POST", "/api/social/private/block", "toUid=" + other + "&block=1");
        BlacklistActivity screen = launch(BlacklistActivity.class);
        List<Object> restored = new ArrayList<>();
        // Records each FriendRestoredEvent posted while the screen lives, so the test can check
        // that removing the block announces the restored friend.
        FlowEvent.INSTANCE.observe(screen, FriendRestoredEvent.class, e -> {
            restored.add(e);
            return kotlin.Unit.INSTANCE;
        });
        awaitText(screen, "被拉黑的人");
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmpty).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rvBlacklist);
        // Removing the only entry, once confirmed, must unblock the user on the server, show the
        // empty label and post the event.
        list.getChildAt(0).findViewById(R.id.tvRemove).performClick();
        clickInDialog(screen, com.dorvetor.tybase.R.id.tvConfirm);
        Backend.await(() -> screen.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertFalse(store.blocked(uid, other));
        Backend.await(() -> !restored.isEmpty());
    }

    @Test
    public void anEmptyBlacklistSaysSo() {
        login("black002", "无黑名单");
        BlacklistActivity screen = launch(BlacklistActivity.class);
        Backend.await(() -> screen.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rvBlacklist).getVisibility());
    }

    // ---- 12. feedback ----

    @Test
    public void feedbackIsSentWithItsTypeAndListedWithReplies() {
        login("feed0001", "反馈者");
        // The count before is kept so the test can tell whether a submit added a record. An empty
        // submit is refused on the screen and adds nothing.
        int before = store.feedback.size();
        FeedbackActivity screen = launch(FeedbackActivity.class);
        Backend.await(() -> screen.findViewById(R.id.tvHistoryEmpty).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tvSubmit).performClick();
        awaitText(screen, "请输入反馈内容");
        assertEquals(before, store.feedback.size());

        pauseForClickGuard();
        // The technical option must reach the server as the type support, and the new record must
        // appear in the history list, hiding the empty label.
        screen.findViewById(R.id.rbTechnical).performClick();
        type(screen, R.id.etContent, "聊天记录加载慢");
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.await(() -> store.feedback.size() > before);
        awaitText(screen.findViewById(R.id.rvFeedbackRecords), "聊天记录加载慢");
        Map<String, Object> sent = store.feedback.get(store.feedback.size() - 1);
        assertEquals("聊天记录加载慢", sent.get("content"));
        assertEquals("support", sent.get("type"));
        assertEquals(View.GONE, screen.findViewById(R.id.tvHistoryEmpty).getVisibility());

        // A reply stored on the server shows, with the replied status, on a freshly launched
        // feedback screen.
        store.replyFeedback(((Number) sent.get("id")).longValue(), "已优化");
        FeedbackActivity later = launch(FeedbackActivity.class);
        awaitText(later, "已优化");
        assertNotNull(findText(later.getWindow().getDecorView(), later.getString(R.string.feedback_status_replied)));
    }

    // ---- 13. update check ----

    @Test
    public void theTabChecksForAnUpdate() {
        login("update01", "更新");
        MainActivity main = mainOnMineTab();
        View tab = mineTab(main).requireView();
        idle(1000);
        tab.findViewById(R.id.itemCheckUpdate).performClick();
        // With the server's latest version matching the installed one, the check shows its
        // up-to-date message.
        awaitText(main, main.getString(R.string.minepagefragment_code_text_2));

        // Raising the server's version to 1.1.0 with code 110 makes the second check report a new
        // version; tearDown lowers it again.
        store.config.put("latest_version", "1.1.0");
        store.config.put("latest_version_code", 110);
        pauseForClickGuard();
        tab.findViewById(R.id.itemCheckUpdate).performClick();
        awaitText(main, "发现新版本 V1.1.0");
    }

    // ---- 14. cancel the account ----

    @Test
    public void theAccountIsCancelledWithTheSmsCodeAfterConfirming() {
        login("cancel01", "注销者");
        CancelAccountActivity screen = launch(CancelAccountActivity.class);
        idle(200);
        screen.findViewById(R.id.tvGetCode).performClick();
        Backend.await(() -> StubServer.smsCode(phone) != null);
        String code = StubServer.smsCode(phone);
        // A wrong code, confirmed in the dialog, makes deleteResult false, leaves the token valid
        // on the server and keeps the screen open.
        type(screen, R.id.etCode, wrong(code));
        screen.findViewById(R.id.tvSubmitCancel).performClick();
        clickInDialog(screen, com.dorvetor.tybase.R.id.tvConfirm);
        Backend.await(() -> Boolean.FALSE.equals(screen.getViewModel().getDeleteResult().getValue()));
        assertNotNull(server.userIdForToken(token));
        assertFalse(screen.isFinishing());

        // Intents from the failed attempt are dropped so the final assertOpens checks only what
        // the successful cancellation starts.
        clearStarted();
        type(screen, R.id.etCode, code);
        pauseForClickGuard();
        screen.findViewById(R.id.tvSubmitCancel).performClick();
        clickInDialog(screen, com.dorvetor.tybase.R.id.tvConfirm);
        // A correct code closes the screen, revokes the token on the server, clears it locally and
        // opens the login screen.
        Backend.await(screen::isFinishing);
        assertNull(server.userIdForToken(token));
        assertEquals("", UserCache.Companion.getInstance().getToken());
        assertOpens(LoginActivity.class);
    }

    @Test
    public void theCancelCodeWaitsForTheCaptchaWhereTheConfigAsksForIt() {
        login("cancel02", "验证注销");
        store.geetestEnabled = true;
        CancelAccountActivity screen = launch(CancelAccountActivity.class);
        // As in the phone-bind test, the click must wait until the screen knows the captcha is on;
        // the code is then issued only after the captcha passes, and the button starts its
        // countdown.
        Backend.await(() -> screen.geetestConfig.getEnabled()); // the screen knows the captcha is on
        screen.findViewById(R.id.tvGetCode).performClick();
        passCaptcha(screen);
        Backend.await(() -> StubServer.smsCode(phone) != null);
        Backend.await(() -> !screen.findViewById(R.id.tvGetCode).isEnabled());
    }

    // ---- 15. settings and push settings ----

    @Test
    public void settingsEntriesOpenTheirScreens() {
        login("setting1", "设置");
        MineSettingActivity settings = launch(MineSettingActivity.class);
        clearStarted();
        settings.findViewById(R.id.itemAccountPwd).performClick();
        // The account password entry opens ResetPasswordActivity in change-password mode, shown by
        // its boolean extra.
        Intent reset = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("extra_change_password", false));
        int[] entries = {R.id.itemCancelAccount, R.id.itemNotification, R.id.itemBlacklist};
        Class<?>[] screens = {CancelAccountActivity.class, PushSettingActivity.class, BlacklistActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            assertOpens(screens[i]);
        }
    }

    @Test
    public void pushSwitchesKeepTheirStateAndPostThePushState() {
        login("push0001", "推送");
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // The notification manager's shadow reports notifications as off, so the screen shows its
        // disabled status.
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        PushSettingActivity screen = launch(PushSettingActivity.class);
        assertEquals(screen.getString(R.string.push_setting_disabled), text(screen, R.id.tvNotificationStatus));
        CompoundButton personalized = screen.findViewById(R.id.switchPersonalizedPush);
        assertTrue(personalized.isChecked());
        // Turning personalized push off writes false to MMKV and sends the push state to the
        // server, which records enabled as 0 for this user.
        screen.findViewById(R.id.itemPersonalizedPush).performClick();
        assertFalse(MMKVUtil.getBoolean("push_personalized_message_enabled", true));
        Backend.await(() -> store.push.containsKey(uid) && Integer.valueOf(0).equals(store.push.get(uid).get("enabled")));

        // The permanent notification switch defaults to off; one click turns it on, and a newly
        // launched screen reads both switches back from storage.
        screen.findViewById(R.id.itemPermanent).performClick();
        assertTrue(MMKVUtil.getBoolean("app_keep_alive_permanent_notification", false));
        assertEquals(screen.getString(R.string.push_setting_enabled), text(screen, R.id.tvPermanentStatus));
        PushSettingActivity again = launch(PushSettingActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.switchPersonalizedPush)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switchPermanent)).isChecked());
    }
}
