/*
 * Robolectric tests of push handling against the stub backend. They cover vendor registration
 * chosen by the faked device brand and the upload of registration ids per logged-in user. They
 * also cover a vivo id cached before login and uploaded after it, routing of tapped Xiaomi
 * notifications, and local notifications for background IM messages with mute respected. The last
 * test ties the keep-alive service to login. Most tests log in by writing a token and user
 * straight into UserCache; the vivo test goes through the login screen instead. Server push
 * records are read under the store's lock. tearDown waits for any IM token fetch or connect to
 * finish, then closes windows.
 */
package com.dorvetor.hl.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.contact.NewContactsActivity;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.ui.mine.PushSettingActivity;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatDetailActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.hlim.huil0505.R;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.XiaomiPushHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubServer server;
    private Store store;
    private TyApplication app;
    private String tag;

    @Before
    public void setUp() {
        server = Backend.start();
        store = server.store();
        app = (TyApplication) RuntimeEnvironment.getApplication();
        // A base-36 suffix from the nanosecond clock keeps user names distinct across tests that
        // share one server. For example, 123456789 becomes 21i3v9.
        tag = Long.toString(System.nanoTime() % 1_000_000_000L, 36);
        // Stores the same agreed privacy version the splash screen writes on agreement.
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
    }

    @After
    public void tearDown() {
        // The IM connect a test's start began ends here, not as the next test's user.
        Backend.await(() -> !app.getImTokenFetching().get() && !app.getImConnecting().get());
        Backend.closeWindows();
    }

    private long login(String name) {
        // The second and third arguments are the login and password that the vivo test types into
        // the login form.
        long uid = store.createUser(null, name, "secret1", name);
        UserCache.Companion.getInstance().setToken(store.issueToken(uid));
        UserCache.Companion.getInstance().setImToken(""); // as a login does: the IM token is the new user's own
        UserCache.Companion.getInstance().setUser(new UseInfo((int) uid, name, 0, name, "", 0, 0, "", "", null, 1, ""));
        return uid;
    }

    private Object regId(long uid, String vendor) {
        // The server writes the store from its own threads, so reads lock on it. A missing record
        // or a missing vendor entry gives null.
        synchronized (store) {
            Map<String, Object> push = store.push.get(uid);
            return push == null ? null : ((Map<?, ?>) push.get("regIds")).get(vendor);
        }
    }

    private static void brand(String name) {
        ShadowBuild.setBrand(name);
        ShadowBuild.setManufacturer(name);
    }

    @Test
    public void onAXiaomiDeviceTheStartRegistersAndTheServerKeepsTheIdOncePerToken() {
        brand("Xiaomi");
        long me = login("mi" + tag);
        // initSdks is called directly, so registration runs without going through the splash
        // screen.
        app.initSdks();
        Backend.await(() -> regId(me, "xiaomi") != null);
        String id = MiPushClient.getRegId(app);
        // The server must hold exactly the id the Xiaomi client reports on the device.
        assertEquals(id, regId(me, "xiaomi"));

        // Waits out uploads still running from registration, so none of them restores the record
        // removed below.
        sleep(1000); // the registration's own uploads are done
        synchronized (store) {
            store.push.remove(me);
        }
        // With the token unchanged, this sync must upload nothing, so the removed record stays
        // absent.
        XiaomiPushHelper.INSTANCE.syncRegId(app, false);
        sleep(1000);
        assertNull(regId(me, "xiaomi"));

        // A new login brings a new token, so the same device id is expected to be uploaded again,
        // now under the second user.
        long next = login("mi2" + tag);
        XiaomiPushHelper.INSTANCE.syncRegId(app, false);
        Backend.await(() -> id.equals(regId(next, "xiaomi")));
    }

    @Test
    public void onAnOppoDeviceTheStartRegistersAndStoresTheId() {
        brand("OPPO");
        long me = login("op" + tag);
        app.initSdks();
        Backend.await(() -> regId(me, "oppo") != null);
    }

    @Test
    public void aVivoIdReceivedBeforeLoginIsStoredWhenTheLoginCompletes() {
        brand("vivo");
        long uid = store.createUser(null, "vi" + tag, "secret1", "vi" + tag);
        app.initSdks();
        // Before login the vivo id can only be cached locally. The server has no record for this
        // user yet.
        Backend.await(() -> !MMKVUtil.getString("push_vivo_cached_reg_id", "").isEmpty());
        assertNull(store.push.get(uid));

        boolean geetest = store.geetestEnabled;
        // The server's geetest captcha is turned off, so the password login completes without a
        // challenge.
        store.geetestEnabled = false;
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.modePrimaryHit).performClick();
            ((android.widget.TextView) login.findViewById(R.id.etPhone)).setText("vi" + tag);
            ((android.widget.TextView) login.findViewById(R.id.etSecond)).setText("secret1");
            ((android.widget.CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
            login.findViewById(R.id.btnLogin).performClick();
            Backend.await(() -> regId(uid, "vivo") != null);
            // Waiting for the login screen to finish keeps its IM connect inside this test.
            Backend.await(login::isFinishing); // the login's IM connect is done, not left to the next test
        } finally {
            // The server outlives the test, so its captcha flag is restored even when an await
            // times out.
            store.geetestEnabled = geetest;
        }
        // The uploaded id must equal the one cached before login.
        assertEquals(MMKVUtil.getString("push_vivo_cached_reg_id", ""), regId(uid, "vivo"));
    }

    @Test
    public void aTappedXiaomiFriendRequestNotificationOpensNewFriends() {
        tap(Map.of("type", "chat"));
        // A chat-type tap starts no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        tap(Map.of("type", "friend_apply"));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewContactsActivity.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An action extra of new_contacts also leads to the new-friends page.
        tap(Map.of("action", "new_contacts"));
        assertEquals(NewContactsActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void tap(Map<String, String> extras) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("新的朋友");
        message.setExtra(extras);
        // The tap is played as the push SDK's click broadcast to this package. Idling the main
        // looper delivers it to the receiver before tap returns.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CLICKED_MESSAGE, message));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheChatUnlessMuted() {
        long me = login("me" + tag);
        long bea = store.createUser(null, "bea" + tag, "secret1", "Bea");
        long cal = store.createUser(null, "cal" + tag, "secret1", "Cal");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Disconnecting first makes the await below wait for a fresh connection made by initSdks.
        RongChatRoomManager.INSTANCE.disconnect();
        app.initSdks();
        Backend.await(() -> RongChatRoomManager.INSTANCE.isConnected());

        ActivityController<ChatDetailActivity> detail = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent(app, ChatDetailActivity.class).putExtra("extra_uid", cal).putExtra("extra_nickname", "Cal")).setup();
        detail.get().findViewById(R.id.switchMute).performClick();
        // Gives the mute click's follow-up work 500 ms of main-looper time before the detail
        // screen is paused and stopped, which leaves the app in the background.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        detail.pause().stop();
        assertTrue(!TyApplication.foreground.get());

        send(cal, me, "muted hello", "Cal");
        send(bea, me, "hello from Bea", "Bea");
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Backend.await(() -> !notifications.getAllNotifications().isEmpty());
        // After the first notification appears, 300 ms more lets any later one be posted before
        // all of them are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Every notification is Bea's: the muted conversation posted none.
        for (Notification n : notifications.getAllNotifications()) {
            assertEquals("hello from Bea", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Bea", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        try {
            // Firing the content intent acts as the user's tap. The chat it opens must target
            // Bea's uid.
            n.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent tapped = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(bea, tapped.getLongExtra("extra_to_uid", 0));
    }

    @Test
    public void thePermanentNotificationSettingRunsTheKeepAliveServiceOnlyWhileLoggedIn() {
        login("ka" + tag);
        app.initSdks();
        PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        settings.findViewById(R.id.switchPermanent).performClick();
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals(MessageKeepAliveService.class.getName(), start.getComponent().getClassName());
        // Turning the switch on both starts the service and saves the setting as true.
        assertTrue(MMKVUtil.getBoolean("app_keep_alive_permanent_notification", false));

        ServiceController<MessageKeepAliveService> service = Robolectric.buildService(MessageKeepAliveService.class, start).create().startCommand(0, 1);
        Notification shown = Shadows.shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(app.getString(R.string.keep_alive_notification_title), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // While a user is logged in, the service shows its foreground notification and keeps
        // running.
        assertTrue(!Shadows.shadowOf(service.get()).isStoppedBySelf());

        // Clearing the token logs the user out. The two clicks turn the switch off and then on
        // again, and this time no service start is recorded.
        UserCache.Companion.getInstance().setToken("");
        settings.findViewById(R.id.switchPermanent).performClick();
        settings.findViewById(R.id.switchPermanent).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedService());
        ServiceController<MessageKeepAliveService> loggedOut = Robolectric.buildService(MessageKeepAliveService.class, start).create().startCommand(0, 2);
        // A start made while logged out must end with the service stopping itself. startId 2 keeps
        // this start apart from the first one.
        assertTrue(Shadows.shadowOf(loggedOut.get()).isStoppedBySelf());
    }

    /** The other user sends over the IM relay as their own app would. */
    private void send(long from, long to, String text, String name) {
        try {
            // The sender's IM token comes from the server's gettoken call, made with that user's
            // app token.
            String imToken = new org.json.JSONObject(http("GET", "/api/im/gettoken", store.issueToken(from), null))
                    .getJSONObject("data").getString("token");
            String content = new org.json.JSONObject().put("content", text)
                    .put("user", new org.json.JSONObject().put("id", String.valueOf(from)).put("name", name)).toString();
            // The relay call carries its credentials in the form, so the token header is empty.
            // The content is URL-encoded JSON holding the text plus the sender's id and name,
            // posted as a private RC:TxtMsg to the receiver.
            http("POST", "/api/im/send", "", "im_token=" + imToken + "&type=PRIVATE&target=" + to
                    + "&object_name=RC:TxtMsg&content=" + java.net.URLEncoder.encode(content, StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private String http(String method, String path, String token, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", token);
            // A null form sends no body, as the GET to gettoken does.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response runs the request. An error status or a failed connect throws
            // IOException, which fails the test.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
