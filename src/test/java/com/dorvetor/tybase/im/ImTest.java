/*
 * Runs the app's IM layer under Robolectric against a stub backend started by Backend.start, as
 * two users: A is the app and B is driven over the stub's HTTP API. setUp creates both users, logs
 * A in through UserCache and fetches B's IM token so tests can send and read history as B.
 * connect() starts the SDKs and waits for a settled connection. The tests cover token fetch,
 * replacing a refused token, delivery of an incoming message to the listener and a notification,
 * and an outgoing message landing in B's history and being recalled. Because RongChatRoomManager
 * and RongGroupManager are singletons, setUp and tearDown disconnect so each test starts
 * unconnected.
 */
package com.dorvetor.tybase.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.tybase.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import stubserver.Json;
import stubserver.StubServer;

/** User A is the app, logged in and connected as TyApplication joins IM; user B talks through the relay's HTTP API. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    private StubServer server;
    private TyApplication app;
    /**
     * Ids of A and B in the stub store, compared as strings against IM user ids.
     */
    private long a;
    private long b;
    /**
     * B's IM token, passed as the im_token parameter when acting as B.
     */
    private String bIm;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
        // Disconnecting first keeps a previous test's connection from satisfying connect's wait.
        RongChatRoomManager.INSTANCE.disconnect();
        app = (TyApplication) RuntimeEnvironment.getApplication();
        a = server.store().createUser(null, null, null, "甲");
        b = server.store().createUser(null, null, null, "乙");
        // Only A's API token is set, so the app has to fetch its IM token itself when it connects.
        UserCache.Companion.getInstance().setToken(server.store().issueToken(a));
        // B's IM token comes from the same API endpoint the app uses, authenticated with B's
        // token; data is a map holding "token".
        bIm = (String) ((Map<?, ?>) call("GET", "/api/im/gettoken", server.store().issueToken(b), null)).get("token");
    }

    @After
    public void tearDown() {
        RongChatRoomManager.INSTANCE.disconnect();
        Backend.closeWindows();
    }

    private void connect() {
        app.initSdks();
        // Waiting also for the connecting flag to clear means any token replacement has finished
        // before assertions run.
        Backend.await(() -> RongChatRoomManager.INSTANCE.isConnected() && !app.getImConnecting().get());
    }

    @Test
    public void theAppFetchesItsImTokenAndConnectsAsItsUser() {
        connect();
        assertEquals(String.valueOf(a), RongChatRoomManager.INSTANCE.getCurrentUserId());
        // The stub maps the IM token back to a user, proving the stored token was issued for A.
        assertEquals(String.valueOf(a), server.userIdForImToken(UserCache.Companion.getInstance().getImToken()));
    }

    @Test
    public void aRefusedTokenIsReplacedByAFreshOneAndConnects() {
        // A token the stub is expected to refuse; the test passes only if the app replaces it and
        // still connects as A.
        UserCache.Companion.getInstance().setImToken("im_revoked");
        connect();
        assertNotEquals("im_revoked", UserCache.Companion.getInstance().getImToken());
        assertEquals(String.valueOf(a), RongChatRoomManager.INSTANCE.getCurrentUserId());
    }

    @Test
    public void aMessageFromTheOtherUserReachesTheChatLayerAndTheNotification() throws IOException {
        // Without this permission the notification checked at the end could not be posted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        connect();
        AtomicReference<Message> received = new AtomicReference<>();
        RongGroupManager.INSTANCE.registerPrivateMessageListener(message -> {
            received.set(message);
            return null;
        });
        // B sends over a plain form post; the message JSON is URL-encoded so its quotes and
        // Chinese text survive the form body.
        call("POST", "/api/im/send", null, "im_token=" + bIm + "&type=PRIVATE&target=" + a
                + "&object_name=RC:TxtMsg&content=" + URLEncoder.encode("{\"content\":\"在吗\"}", StandardCharsets.UTF_8));
        Backend.await(() -> received.get() != null);
        assertEquals(String.valueOf(b), received.get().getSenderUserId());
        assertEquals("在吗", ((TextMessage) received.get().getContent()).getContent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each test's application adds its own handler to the one IM layer, so earlier tests' handlers notify too.
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "在吗".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    public void aMessageTheAppSendsReachesTheOtherUsersHistoryAndCanBeRecalled() throws IOException {
        connect();
        AtomicReference<Boolean> sent = new AtomicReference<>();
        RongGroupManager.INSTANCE.sendText(Conversation.ConversationType.PRIVATE, String.valueOf(b), "你好", null,
                Collections.emptyList(), false, ok -> {
                    sent.set(ok);
                    return null;
                });
        Backend.await(() -> sent.get() != null);
        assertTrue(sent.get());
        // Only one message is sent in this test, so entry 0 is expected to be it.
        Map<?, ?> seen = historyOfB().get(0);
        assertEquals("RC:TxtMsg", seen.get("object_name"));
        assertEquals("你好", ((Map<?, ?>) seen.get("content")).get("content"));
        assertEquals(String.valueOf(a), seen.get("sender"));

        List<Message> mine = new ArrayList<>();
        // A's own copy is loaded because recallMessage needs the SDK's Message, not B's map.
        RongGroupManager.INSTANCE.loadHistory(Conversation.ConversationType.PRIVATE, String.valueOf(b), 0, 20, list -> mine.addAll(list));
        Backend.await(() -> !mine.isEmpty());
        AtomicReference<RecallNotificationMessage> recalled = new AtomicReference<>();
        RongIMClient.getInstance().recallMessage(mine.get(0), "", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage notice) {
                recalled.set(notice);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Failing by throwing leaves recalled unset, so the wait does not end on an error.
                throw new AssertionError(e);
            }
        });
        Backend.await(() -> recalled.get() != null);
        // After the recall, B's history holds a recall notice where the text was.
        assertEquals("RC:RcNtf", historyOfB().get(0).get("object_name"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<?, ?>> historyOfB() throws IOException {
        return (List<Map<?, ?>>) call("GET", "/api/im/history?im_token=" + bIm + "&type=PRIVATE&target=" + a, null, null);
    }

    /** One call to the stand-in as another client would make it; the envelope's data. */
    private Object call(String method, String path, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so such a response fails the test
        // before the envelope is checked.
        try (InputStream in = c.getInputStream()) {
            Map<?, ?> envelope = (Map<?, ?>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A code other than "success" fails with the server's msg as the assertion message.
            assertEquals(String.valueOf(envelope.get("msg")), "success", envelope.get("code"));
            return envelope.get("data");
        }
    }
}
