/*
 * Drives the private chat screen under Robolectric against a StubServer, with the logged-in user
 * on the app side and a friend acting over HTTP on the other side. Before each test, login()
 * creates both users, makes them friends, fills the app's user cache, initialises the SDKs and
 * waits for IM to connect. The peer's actions go through call(), which sends forms to the server's
 * social and IM endpoints. The app side is driven by taps on the activity, its input sheet dialog
 * and its long-press popup. Outcomes are checked on screen, by walking the view tree for shown
 * text, and in the peer's IM history.
 */
package com.dorvetor.hl.ui.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.hlim.huil0505.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The private chat, against the server stand-in, with a second user of it on the other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Shared with ChatDetailTest through static imports, and set again by login() before every
     * test.
     */
    static StubServer server;
    /**
     * Ids assigned by the server to the logged-in user and the peer; UseInfo takes an int, so
     * login casts me down.
     */
    static long me, peer;
    /**
     * App tokens sent in the token header; imToken exchanges either one for that user's IM token.
     */
    static String meToken, peerToken;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from newly created users and a new login.
        login();
    }

    @After
    public void tearDown() {
        Backend.closeWindows();
    }

    /** The app started with "小明" logged in and IM connected; "小红", his friend, on the other side. */
    static void login() {
        server = Backend.start();
        RongIMClient.getInstance().disconnect(); // an earlier test's user
        // Only the nickname is given; createUser's first three arguments are left null.
        me = server.store().createUser(null, null, null, "小明");
        peer = server.store().createUser(null, null, null, "小红");
        // The users start as friends; the stranger-quota test unfriends them to reach the daily
        // limit.
        server.store().makeFriends(me, peer);
        meToken = server.store().issueToken(me);
        peerToken = server.store().issueToken(peer);
        UserCache cache = UserCache.Companion.getInstance();
        cache.setToken(meToken);
        cache.setImToken("");
        // The cached profile carries the same id and nickname that the server holds for this user.
        cache.setUser(new UseInfo((int) me, "", 0, "小明", "", 0, 0, "", "", null, 1, ""));
        // Stored before initSdks is called, so the SDKs start with the privacy agreement already
        // accepted.
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
        Backend.await(RongChatRoomManager.INSTANCE::isConnected); // the app connects IM as it starts
    }

    /** Opens the chat with the peer as the app does (ChatActivity.open). */
    static ChatActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the app's own ChatActivity.open, so the intent carries exactly the extras the app
        // sets; Robolectric records the start instead of launching it.
        ChatActivity.open(app, peer, "小红", "");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the returned chat is
        // already on screen.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** A call to the server stand-in as the user with that app token; the answer's data. */
    static Object call(String method, String path, String token, String... kv) {
        // Wraps checked failures in AssertionError, so lambdas passed to Backend.await can call it
        // directly.
        try {
            return request(method, path, token, kv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object request(String method, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // Reads kv as name, value pairs, and the i + 1 bound drops an odd trailing name;
        // ("toUid","7","kind","text") gives toUid=7&kind=text, with only the values URL-encoded.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        // GET puts the form in the query string; when kv is empty, the URL ends in a bare '?'.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (get ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        // A null token sends no header; the IM endpoints are called this way and identify the user
        // by the im_token field.
        if (token != null) c.setRequestProperty("token", token);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The answer is an envelope with code, msg and data; any code other than success fails the
        // test with msg, and opt returns null when data is absent.
        JSONObject envelope = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!"success".equals(envelope.getString("code"))) throw new AssertionError(envelope.getString("msg"));
        return envelope.opt("data");
    }

    static String imToken(String token) {
        // A new IM token is requested on every call, so each lookup of history or unread count
        // asks the server again.
        return ((JSONObject) call("GET", "/api/im/gettoken", token)).optString("token");
    }

    /** The peer sends a text as the app does: the server counts it, then the IM relay carries it. */
    static void peerSays(String text) {
        // Two calls mirror the app's send: the social endpoint counts the message, then the IM
        // send delivers it as RC:TxtMsg.
        call("POST", "/api/social/private/send", peerToken, "toUid", "" + me, "kind", "text", "content", text);
        call("POST", "/api/im/send", null, "im_token", imToken(peerToken), "type", "PRIVATE", "target", "" + me,
                "object_name", "RC:TxtMsg", "content", "{\"content\":\"" + text + "\"}");
    }

    /** The conversation as the peer's IM history holds it, newest first. */
    static JSONArray peerHistory() {
        // Reads from the peer's side with me as the target; 50 entries is well above what any test
        // sends.
        return (JSONArray) call("GET", "/api/im/history", null, "im_token", imToken(peerToken), "type", "PRIVATE",
                "target", "" + me, "count", "50");
    }

    static int unreadForMe() {
        // Reads from the logged-in user's side, so this is the unread count the chat screen is
        // expected to clear.
        JSONObject c = (JSONObject) call("GET", "/api/im/conversation", null, "im_token", imToken(meToken), "type", "PRIVATE",
                "target", "" + peer);
        return c.optInt("unread");
    }

    /** How many shown text views under root read exactly text. */
    static int shown(View root, String text) {
        // A view counts only if it is a TextView, is shown (its ancestors included) and has
        // exactly this text; the walk descends only into ViewGroups.
        int n = root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) n += shown(((ViewGroup) root).getChildAt(i), text);
        return n;
    }

    static int rows(Activity a, String text) {
        // Limited to the message list, so the title and the input bar cannot match.
        return shown(a.findViewById(R.id.rvChat), text);
    }

    static boolean says(Activity a, String text) {
        // Searches the whole decor view instead of the list, so shown text anywhere in the
        // activity's window counts.
        return shown(a.getWindow().getDecorView(), text) > 0;
    }

    /** Types text into the input sheet (opened from the bar) and sends it. */
    static void send(ChatActivity a, String text) {
        pause(); // the bar takes one tap in 300 ms
        // Tapping the bar opens the input sheet dialog, which typeAndSend then fills in.
        a.findViewById(R.id.etMessage).performClick();
        typeAndSend(text);
    }

    /** Lets 400 ms pass with the app running. */
    static void pause() {
        // Waits on the wall clock through Backend.await instead of sleeping, so the app keeps
        // running while the time passes.
        long end = System.currentTimeMillis() + 400;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    static void typeAndSend(String text) {
        // Takes the latest dialog, so no other dialog may open between the tap on the bar and this
        // call.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etDialogComment)).setText(text);
        sheet.findViewById(R.id.tvDialogSend).performClick();
    }

    static boolean peerGot(String text) {
        JSONArray h = peerHistory();
        for (int i = 0; i < h.length(); i++) {
            // Each entry's content is an object whose content field holds the text; image or file
            // entries have no text there and read as an empty string.
            if (text.equals(h.optJSONObject(i).optJSONObject("content").optString("content"))) return true;
        }
        return false;
    }

    @Test
    public void openingLoadsMergedHistoryMarksItReadAndShowsNewMessagesLive() throws Exception {
        // Written only to the server's store and not sent through IM, so when it shows, the screen
        // has merged the server's history with the IM history.
        server.store().recordPrivateMessage(me, peer, "昨天聊到哪了");
        peerSays("早上好");
        // Before the chat opens, only the peer's IM message is unread; the stored message does not
        // count.
        assertEquals(1, unreadForMe());

        ChatActivity a = open();
        assertEquals("小红", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        Backend.await(() -> rows(a, "昨天聊到哪了") == 1 && rows(a, "早上好") == 1);
        // Opening the chat must mark the conversation as read on the IM side.
        Backend.await(() -> unreadForMe() == 0);

        peerSays("在吗");
        Backend.await(() -> rows(a, "在吗") == 1);
        // The older message must still appear once, not be duplicated when the live message
        // arrives.
        Backend.await(() -> rows(a, "早上好") == 1);

        peerSays("好");
        peerSays("好"); // the same word twice within a minute is two messages
        Backend.await(() -> rows(a, "好") == 2);
    }

    @Test
    public void aTextIsSentAndAQuoteTravelsWithItsMessage() throws Exception {
        peerSays("周末去爬山吗");
        ChatActivity a = open();
        Backend.await(() -> rows(a, "周末去爬山吗") == 1);

        send(a, "好呀");
        awaitSent(a, "好呀"); // a second text waits for the first to be sent

        // Long-pressing the peer's row and choosing quote opens the input sheet with a reply strip
        // that holds the quoted text.
        menu(a, "周末去爬山吗").findViewById(R.id.tvActionQuote).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.replyLy).isShown());
        assertTrue(((TextView) sheet.findViewById(R.id.replyContent)).getText().toString().contains("周末去爬山吗"));
        typeAndSend("几点出发");
        Backend.await(() -> peerGot("几点出发") && rows(a, "几点出发") == 1);

        // History is newest first, so index 0 is the reply; the quote travels as JSON in the extra
        // field, under reply.content.
        JSONObject sent = peerHistory().getJSONObject(0).getJSONObject("content");
        assertEquals("几点出发", sent.getString("content"));
        assertEquals("周末去爬山吗", new JSONObject(sent.getString("extra")).getJSONObject("reply").getString("content"));
        TextView reply = find(a.findViewById(R.id.rvChat), "几点出发");
        // The quote is looked up in the same row layout as the sent text, through that text view's
        // parent.
        TextView quote = ((View) reply.getParent()).findViewById(R.id.tvMineQuote);
        assertTrue(quote.isShown() && quote.getText().toString().contains("周末去爬山吗"));
    }

    @Test
    public void aBlockedChatSaysWhyAndOpensNoInput() throws Exception {
        // The peer blocks the logged-in user, so the chat has to refuse input.
        call("POST", "/api/social/private/block", peerToken, "toUid", "" + me, "block", "true");
        ChatActivity a = open();
        // Waits until the chat has loaded whether messaging is allowed; tapping earlier would race
        // that answer.
        Backend.await(a::getPrivateAllowLoaded);
        a.findViewById(R.id.etMessage).performClick();
        Backend.await(() -> says(a, "对方设置了不接收消息"));
        // getLatestDialog is still null, so tapping the bar opened no input sheet.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEmojiButtonOpensTheEmojiPanelWithoutTheActions() {
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        a.findViewById(R.id.ivEmojiAction).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Backend.await(() -> sheet.findViewById(R.id.emojiPickerView).isShown());
        // The emoji picker shows inside the sheet while the more-actions panel stays hidden.
        assertFalse(sheet.findViewById(R.id.layoutMoreActions).isShown());
    }

    @Test
    public void aStrangerPastTheDailyQuotaIsRefusedWithTheServersReasonAndNothingGoesOut() throws Exception {
        // Unfriending makes the peer a stranger, and a quota of 1 lets exactly one message
        // through.
        call("POST", "/api/social/friend/delete", meToken, "toUid", "" + peer);
        server.store().config.put("private_stranger_quota", 1);
        try {
            ChatActivity a = open();
            Backend.await(a::getPrivateAllowLoaded);
            send(a, "你好，我是小明");
            Backend.await(() -> peerGot("你好，我是小明"));
            send(a, "在吗在吗");
            Backend.await(() -> says(a, "对方还不是你的好友，今日私聊次数已用完"));
            // The refused text gets no row in the list and never reaches the peer's history.
            assertEquals(0, rows(a, "在吗在吗"));
            assertFalse(peerGot("在吗在吗"));
        } finally {
            // Set back to 3 even when the test fails, so later tests see that value.
            server.store().config.put("private_stranger_quota", 3);
        }
    }

    @Test
    public void aPickedImageIsUploadedFirstAndShowsItsProgressUntilSent() throws Exception {
        // Seed 1 makes the 300,000 bytes repeatable; the uploaded copy must match them byte for
        // byte.
        byte[] png = new byte[300_000];
        new java.util.Random(1).nextBytes(png);
        Uri uri = Uri.parse("content://com.example.media/images/42");
        // Registering the supplier lets the app's content resolver open this Uri and read the
        // bytes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        TextView progress;
        synchronized (server.store()) { // the server holds the upload until the progress was seen
            pick(a, R.id.tvActionImage, uri);
            Backend.await(() -> find(a.findViewById(R.id.rvChat), "0%") != null);
            progress = find(a.findViewById(R.id.rvChat), "0%");
        }
        // The progress label must disappear once the image is sent, and the peer's history must
        // hold exactly that one message.
        Backend.await(() -> !progress.isShown() && peerHistory().length() == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:ImgMsg", sent.optString("object_name"));
        // The image message's mediaUrl must serve back exactly the bytes that were picked.
        assertArrayEquals(png, fetch(sent.optJSONObject("content").optString("mediaUrl")));
    }

    @Test
    public void aPickedFileGoesOutThroughTheRelayUnderItsName() throws Exception {
        byte[] pdf = new byte[200_000];
        new java.util.Random(2).nextBytes(pdf);
        Uri uri = Uri.parse("content://com.example.files/doc/report.pdf");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(pdf));
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        pick(a, R.id.tvActionFile, uri);
        // The row shows the file label with the name, and the peer gets a single RC:FileMsg that
        // carries the name and a media URL.
        Backend.await(() -> rows(a, "[文件] report.pdf") == 1 && peerHistory().length() == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:FileMsg", sent.optString("object_name"));
        assertEquals("report.pdf", sent.optJSONObject("content").optString("name"));
        assertArrayEquals(pdf, fetch(sent.optJSONObject("content").optString("mediaUrl")));
    }

    @Test
    public void ownMessagesCanBeRecalledAndAnyDeletedHereOnly() throws Exception {
        peerSays("删掉这条");
        ChatActivity a = open();
        Backend.await(() -> rows(a, "删掉这条") == 1);
        send(a, "发错了");
        awaitSent(a, "发错了");

        View theirs = menu(a, "删掉这条");
        // Recall is not shown on the peer's message; only delete is offered there.
        assertFalse(theirs.findViewById(R.id.tvActionRecall).isShown());
        theirs.findViewById(R.id.tvActionDelete).performClick();
        confirm(a);
        Backend.await(() -> rows(a, "删掉这条") == 0);
        // The delete applies only on this side: the peer's history still holds the message.
        assertTrue(peerGot("删掉这条"));

        menu(a, "发错了").findViewById(R.id.tvActionRecall).performClick();
        confirm(a);
        // Recall replaces the row with the recalled-by-self notice and also removes the message
        // from the peer's history.
        Backend.await(() -> rows(a, a.getString(R.string.chat_recalled_self)) == 1 && !peerGot("发错了"));
        assertEquals(0, rows(a, "发错了"));
    }

    /** Waits until the peer got text and the chat shows it as sent (the IM's message took the local row's place). */
    static void awaitSent(ChatActivity a, String text) {
        // A non-null source message marks a row backed by the IM message instead of the local
        // pending copy; the match also requires mine and the same text.
        Backend.await(() -> peerGot(text) && a.getMessages().stream().anyMatch(m -> m.getSourceMessage() != null && m.isMine()
                && m.getContent().equals(text)));
    }

    static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Long-presses the row reading text; the action popup's content. */
    static View menu(ChatActivity a, String text) {
        // Long-presses the text view itself; the popup it opened is the latest one Robolectric
        // recorded.
        find(a.findViewById(R.id.rvChat), text).performLongClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The shown view with that id in the activity's window or its dialogs, once there is one. */
    static View dialogView(Activity a, int id) {
        // A one-element array lets the lambda pass the found view back out of the wait.
        View[] found = new View[1];
        // Searches only the activity's decor view; a view that exists but is hidden keeps the wait
        // going.
        Backend.await(() -> (found[0] = a.getWindow().getDecorView().findViewById(id)) != null && found[0].isShown());
        return found[0];
    }

    /** Confirms the shown confirm dialog. */
    static void confirm(Activity a) {
        dialogView(a, R.id.tvConfirm).performClick();
        // Then waits for the confirm button to leave the window, so the next step runs after the
        // dialog has closed.
        Backend.await(() -> a.getWindow().getDecorView().findViewById(R.id.tvConfirm) == null);
    }

    /** Taps the input sheet's action, shown on the panel that "+" opens; what it started for its result. */
    static ShadowActivity.IntentForResult tapAction(Activity a, int action) {
        // The plus button opens the sheet's action panel; the action button is tapped only once it
        // is shown.
        a.findViewById(R.id.ivMoreAction).performClick();
        View button = ShadowDialog.getLatestDialog().findViewById(action);
        Backend.await(button::isShown);
        button.performClick();
        // Returns the activity started for a result, which pick then answers.
        return Shadows.shadowOf(a).getNextStartedActivityForResult();
    }

    /** Picks uri through the input sheet's action. */
    static void pick(Activity a, int action, Uri uri) {
        ShadowActivity.IntentForResult started = tapAction(a, action);
        // Sends RESULT_OK back with uri as the data, as a picker would return it.
        Shadows.shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The first shown text view under root that reads text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        // Depth-first in child order: the first matching descendant wins, and hidden views are
        // skipped.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
