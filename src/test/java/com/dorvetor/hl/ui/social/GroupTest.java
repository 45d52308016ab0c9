/*
 * Tests of group features under Robolectric, with alice logged into the app and bob and other
 * users acting on the backend's HTTP and IM relay endpoints. setUp starts the backend, creates the
 * two users, writes alice's session into UserCache, starts the app's SDKs and waits for the IM
 * connection; tearDown disconnects and closes windows. api calls the server as any user with a
 * cached token, and say, history, latest, role and groupCall build on it. find, findRow and row
 * locate shown views by their text, while next, edit, dialogView, pickOption and messageAction
 * drive activities, dialogs and popups the way a user would. The static fields and helpers are
 * shared with GroupMediaTest.
 */
package com.dorvetor.hl.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.data.GroupPrefStore;
import com.dorvetor.hl.ui.MainActivity;
import com.dorvetor.hl.ui.contact.AddContactsActivity;
import com.dorvetor.hl.ui.contact.ContactPageFragment;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.google.android.material.tabs.TabLayout;
import com.hlim.huil0505.R;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.QrImageDecoderKt;

/** Groups, with Alice logged in and Bob (and others) as the stand-in server's other users. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Reassigned in every setUp, so each test works on the server and users Backend.start gives
     * it.
     */
    static StubServer server;
    static Store store;
    static long alice, bob;
    /**
     * Login tokens by user id for api; computeIfAbsent issues one on first use and reuses it
     * afterwards.
     */
    static final Map<Long, String> tokens = new HashMap<>();

    @Before
    public void setUp() {
        server = Backend.start();
        RongIMClient.getInstance().disconnect(); // an earlier test's user
        store = server.store();
        // Alice is the user logged into the app; bob is only reached through the server.
        alice = user("Alice");
        bob = user("Bob");
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        // Puts a fresh login token for alice into the app's user cache, so the app's own requests
        // are made as her.
        UserCache.Companion.getInstance().setToken(store.issueToken(alice));
        UserCache.Companion.getInstance().setImToken("");
        // UseInfo takes an int id, so alice's long id is narrowed to int here.
        UserCache.Companion.getInstance().setUser(new UseInfo((int) alice, "", 0, "Alice", "", 0, 0, "", "", "", 0, ""));
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
        // Tests that depend on live messages need the IM client connected before they act.
        Backend.await(RongChatRoomManager.INSTANCE::isConnected);
    }

    @After
    public void tearDown() {
        // Disconnects the IM client first, then closes the test's windows.
        RongChatRoomManager.INSTANCE.disconnect();
        Backend.closeWindows();
    }

    static long user(String name) {
        return store.createUser(null, null, null, name);
    }

    /** An invite-only group of the owner's with these members. */
    static long group(String name, long owner, long... members) {
        // The false flag makes the group invite-only; the discover, search and QR tests pass true
        // to make it open. The owner is not added here, yet it counts in the member total the chat
        // title shows.
        long gid = store.createGroup(owner, name, "chat", false);
        for (long uid : members) store.addGroupMember(gid, uid);
        return gid;
    }

    static long group(String name) {
        // The default group used across these tests: bob owns it and alice is its only other
        // member, so titles read "（2）".
        return group(name, bob, alice);
    }

    /** Calls the server as the user; answers the envelope's data. */
    static Object api(long uid, String method, String path, String... form) {
        try {
            // Joins the pairs as key=value with '&' and URL-encodes only the values, e.g.
            // ("uid","5","role","admin") gives uid=5&role=admin; form must have an even length.
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                query.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            boolean get = method.equals("GET");
            // GET sends the form as the query string, so a GET with no form ends in a bare "?";
            // other methods send it as the request body.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (get ? "?" + query : "")).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", tokens.computeIfAbsent(uid, store::issueToken));
            if (!get) {
                c.setDoOutput(true);
                c.getOutputStream().write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject envelope = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // Fails with the envelope's msg as the message unless its code field equals "success".
            assertEquals(envelope.optString("msg"), "success", envelope.optString("code"));
            return envelope.opt("data");
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A group call of the user's: POST /api/social/groups/{gid}/{action}. */
    private void groupCall(long uid, long gid, String action, String... form) {
        api(uid, "POST", "/api/social/groups/" + gid + "/" + action, form);
    }

    static String im(long uid) {
        // Asks the server for the user's IM token on every call, so say and history fetch a new
        // one each time.
        return ((JSONObject) api(uid, "GET", "/api/im/gettoken")).optString("token");
    }

    /** The user says something in the group through the IM relay, mentioning the given users. */
    private void say(long uid, long gid, String text, String... mentioned) {
        TextMessage message = TextMessage.obtain(text);
        // With user ids given, the message mentions exactly those users (PART), as in the mention
        // badge test.
        if (mentioned.length > 0) message.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, Arrays.asList(mentioned)));
        api(uid, "POST", "/api/im/send", "im_token", im(uid), "type", "GROUP", "target", "group_" + gid,
                "object_name", "RC:TxtMsg", "content", message.encode().toString());
    }

    /** The group's messages as the user's IM history gives them, newest first. */
    static JSONArray history(long uid, long gid) {
        return (JSONArray) api(uid, "GET", "/api/im/history", "im_token", im(uid), "type", "GROUP", "target", "group_" + gid);
    }

    /** The group's latest message as the user's IM history gives it (empty when there is none). */
    static JSONObject latest(long uid, long gid) {
        // optJSONObject(0) answers null on an empty history, which latest turns into an empty
        // object so callers can call optString on it.
        JSONObject message = history(uid, gid).optJSONObject(0);
        return message == null ? new JSONObject() : message;
    }

    /** The member's role as the server holds it. */
    private String role(long gid, long uid) {
        // Reads the member list as that same user and picks out their own entry; a user who is not
        // listed gets "".
        JSONArray list = ((JSONObject) api(uid, "GET", "/api/social/groups/" + gid + "/members")).optJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optLong("uid") == uid) return list.optJSONObject(i).optString("role");
        }
        return "";
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are laid out and
        // its loading has begun.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static ChatRoomActivity openChat(long gid, String name) {
        // The screen reads the numeric id, the relay's group_<gid> id and the title name from
        // these extras.
        return launch(ChatRoomActivity.class, intent(ChatRoomActivity.class).putExtra("extra_group_id", gid)
                .putExtra("extra_rong_group_id", "group_" + gid).putExtra("extra_group_name", name));
    }

    private static GroupInfoActivity openInfo(long gid) {
        GroupInfoActivity info = launch(GroupInfoActivity.class, intent(GroupInfoActivity.class).putExtra("extra_group_id", gid)
                .putExtra("extra_rong_group_id", "group_" + gid).putExtra("extra_group_name", "Team"));
        // Waits until the screen has loaded the group, since most of its controls depend on it.
        Backend.await(() -> info.getGroup() != null);
        return info;
    }

    /** The screen the activity started last, launched. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it answers, so a second call to next sees the
        // activity started after this one.
        Backend.await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails unless the started screen is of the expected class before launching it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Lets real time pass (a view takes one click in 400 ms) while the app runs. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Polls the wall clock through Backend.await instead of sleeping, so the app keeps running
        // meanwhile.
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    /** The first shown text view under the view whose text is (or, unless exact, contains) the text. */
    private static View find(View view, String text, boolean exact) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside hidden parents is
        // never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // A matching text view is answered before its children are searched, and the walk is
            // depth-first, so the first match in layout order wins.
            if (exact ? shown.equals(text) : shown.contains(text)) return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A substring match, so a row counts as containing text anywhere in its shown labels.
     */
    private static boolean contains(View view, String text) {
        return find(view, text, false) != null;
    }

    private static View findRow(RecyclerView list, String text) {
        // Looks only at the rows the RecyclerView has attached, so a message scrolled out of view
        // is not found; the history test scrolls to the top before looking for "old 1".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The list's row showing the text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        // Waits until some attached row shows the text, then searches again and answers that row.
        Backend.await(() -> findRow(list, text) != null);
        return findRow(list, text);
    }

    static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown; the view's parents
        // are not checked.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a tip (the app's toast) with this text. */
    private static void awaitTip(String text) {
        // Matches a running PopTip whose message equals the text exactly; contentEquals compares a
        // CharSequence of any type.
        Backend.await(() -> BaseDialog.getRunningDialogList().stream()
                .anyMatch(d -> d instanceof PopTip && text.contentEquals(((PopTip) d).getMessage())));
    }

    /** A view of the latest dialog (DialogX) on screen that has one, once it shows. */
    private static View dialogView(int id) {
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable.
        View[] found = new View[1];
        Backend.await(() -> {
            List<BaseDialog> dialogs = new ArrayList<>(BaseDialog.getRunningDialogList());
            // Reversed so the newest running dialog is tried first when older ones hold a view
            // with the same id.
            Collections.reverse(dialogs);
            // The assignment inside the predicate records the view, and anyMatch stops at the
            // first custom dialog that has it.
            return dialogs.stream().anyMatch(d -> d instanceof CustomDialog && ((CustomDialog) d).getCustomView() != null
                    && (found[0] = ((CustomDialog) d).getCustomView().findViewById(id)) != null);
        });
        return found[0];
    }

    /** Clicks the option with this text in the bottom sheet on screen. */
    private static void pickOption(String text) {
        // Needs an exact text match in the latest dialog's window, so an option that is only part
        // of a longer label is not clicked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true).performClick();
    }

    /** Long-presses the row's text and clicks the action if the popup offers it; answers the action. */
    private static View messageAction(RecyclerView list, String text, int contentId, int actionId) {
        // Long-pressing the message content opens the action popup, and the action is looked up in
        // the latest popup window.
        row(list, text).findViewById(contentId).performLongClick();
        View action = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(actionId);
        // A hidden action is left unclicked and still returned, so a test can assert it is GONE,
        // as the member's recall test does.
        if (action.getVisibility() == View.VISIBLE) action.performClick();
        return action;
    }

    /** Types the text into the editor the activity opened and saves it; the opener gets the result. */
    private static void edit(Activity opener, String text) {
        // The editor is the screen the opener started last, so the caller must have just tapped
        // the field that opens it.
        GroupTextEditActivity editor = next(opener, GroupTextEditActivity.class);
        ((EditText) editor.findViewById(R.id.etContent)).setText(text);
        editor.findViewById(R.id.tvSave).performClick();
        Backend.await(editor::isFinishing);
        // Saving must finish the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        // The result is delivered to the opener by hand, because activities built separately under
        // Robolectric do not pass results to each other.
        Shadows.shadowOf(opener).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void myGroupsListsTheGroupsAndARowOpensItsChat() {
        long gid = group("Hikers");
        MyGroupsActivity activity = launch(MyGroupsActivity.class, intent(MyGroupsActivity.class));
        // The row shows the group name with its member count in full-width parentheses.
        row(activity.findViewById(R.id.rvGroups), "Hikers（2）").performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        // The chat must get both the numeric group id and the relay's group_<gid> id.
        assertEquals(gid, next.getLongExtra("extra_group_id", 0));
        assertEquals("group_" + gid, next.getStringExtra("extra_rong_group_id"));
    }

    @Test
    public void discoverListsOpenGroupsByCategoryAndJoiningOneOpensItsChat() {
        // An open group in the "other" category, with the invite-only one made beside it, so the
        // list can show that only open groups are offered.
        long open = store.createGroup(bob, "Trail Runners", "other", true);
        group("Secret Trail", bob);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.i_contact).performClick();
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ContactPageFragment).findFirst()
                .get().requireView().findViewById(R.id.ivAdd).performClick(); // the contacts tab's "+" menu
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), main.getString(R.string.lbl_discover_group), true).performClick();
        DiscoverGroupActivity discover = next(main, DiscoverGroupActivity.class);
        RecyclerView list = discover.findViewById(R.id.rvGroup);
        // This group shows on the default tab before any category is chosen.
        row(list, "新朋友交流群");
        ((TabLayout) discover.findViewById(R.id.tabCategory)).getTabAt(2).select();
        View row = row(list, "Trail Runners");
        assertTrue(contains(row, "加入群聊") && findRow(list, "新朋友交流群") == null && findRow(list, "Secret Trail") == null);
        row.findViewById(R.id.tvJoin).performClick();
        ChatRoomActivity room = next(discover, ChatRoomActivity.class);
        assertEquals(open, room.groupId);
        assertTrue(store.groupMemberIds(open).contains(alice));
        // Returning to the list, the joined group's row must switch to the joined label.
        Backend.await(() -> contains(row(list, "Trail Runners"), "已加入"));
    }

    @Test
    public void searchJoinsAnOpenGroupButNotAnInviteOnlyOne() {
        long open = store.createGroup(bob, "Lakeside Open", "chat", true);
        long closed = group("Lakeside Closed", bob);
        AddContactsActivity add = launch(AddContactsActivity.class, intent(AddContactsActivity.class));
        ((EditText) add.findViewById(R.id.etSearch)).setText("Lakeside");
        add.findViewById(R.id.tvSearchAction).performClick();
        RecyclerView list = add.findViewById(R.id.rvSearch);
        row(list, "Lakeside Closed").findViewById(R.id.tvAction).performClick();
        // Joining the invite-only group fails with a tip and leaves alice outside it.
        awaitTip("加入群聊失败");
        assertTrue(!store.groupMemberIds(closed).contains(alice));
        row(list, "Lakeside Open").findViewById(R.id.tvAction).performClick();
        assertEquals(open, next(add, ChatRoomActivity.class).groupId);
        assertTrue(store.groupMemberIds(open).contains(alice));
    }

    @Test
    public void chatShowsHistoryAndLiveMessagesWithUnreadAndMentionBadges() {
        long gid = group("Hikers");
        // Twenty older messages followed by a pause, so they are already history when the chat
        // opens.
        for (int i = 1; i <= 20; i++) say(bob, gid, "old " + i);
        pause(500);
        // Said as the chat opens: it arrives live, and the history must still load.
        say(bob, gid, "just now");
        ChatRoomActivity room = openChat(gid, "Hikers");
        RecyclerView list = room.findViewById(R.id.rvChat);
        // Both the live message and a recent history message must show, so the history load did
        // not replace the live one or the reverse.
        row(list, "just now");
        row(list, "old 19");
        Backend.await(() -> text(room, R.id.tvTitle).equals("Hikers（2）"));
        say(bob, gid, "live one");
        row(list, "live one");
        // While the newest row is on screen, a new message raises neither the unread nor the
        // mention badge.
        assertTrue(!shown(room, R.id.tvUnreadBadge) && !shown(room, R.id.tvMentionBadge));

        // Position 0 is the oldest message, so the list is scrolled away from the bottom before
        // the mention arrives.
        list.scrollToPosition(0);
        Backend.await(() -> findRow(list, "old 1") != null);
        say(bob, gid, "look @Alice", String.valueOf(alice));
        Backend.await(() -> shown(room, R.id.tvMentionBadge));
        // A message arriving while scrolled up counts as one unread, and because it mentions alice
        // the mention badge also shows.
        assertEquals("1条新消息", text(room, R.id.tvUnreadBadge));
        // Tapping the mention badge brings the mentioning message into view with its mention
        // marker, and the badge then hides.
        room.findViewById(R.id.tvMentionBadge).performClick();
        assertTrue(contains(row(list, "look @Alice"), "[有人@我]"));
        Backend.await(() -> !shown(room, R.id.tvMentionBadge));
    }

    @Test
    public void anOpenChatAsksForTheGroupOnlyAsItStartsAndResumes() {
        long gid = group("Hikers");
        ChatRoomActivity room = openChat(gid, "Hikers");
        Backend.await(() -> text(room, R.id.tvTitle).equals("Hikers（2）"));
        int[] answers = {0};
        // LiveData's observeForever delivers the value already held right away, which accounts for
        // the single expected count.
        room.getViewModel().getGroupDetail().observeForever(group -> answers[0]++);
        // A second count within this second would mean the open screen asked for the group again
        // without starting or resuming.
        pause(1000);
        assertEquals(1, answers[0]); // the answer already there, and no other
    }

    @Test
    public void aReplyWithAMentionReachesTheGroup() {
        long gid = group("Hikers");
        say(bob, gid, "where?");
        ChatRoomActivity room = openChat(gid, "Hikers");
        RecyclerView list = room.findViewById(R.id.rvChat);
        // Long-presses bob's message and chooses quote, which opens the reply panel showing the
        // quoted text.
        messageAction(list, "where?", R.id.tvOtherContent, R.id.tvActionQuote);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) panel.findViewById(R.id.replyContent)).getText().toString().contains("where?"));
        EditText input = panel.findViewById(R.id.etDialogComment);
        input.getText().append("@");
        // Typing "@" opens a member list, and its first item is bob, the only other member, so the
        // input becomes "@Bob " before "here" is added.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        input.getText().append("here");
        panel.findViewById(R.id.tvDialogSend).performClick();

        assertTrue(contains(row(list, "@Bob here"), "where?"));
        Backend.await(() -> latest(bob, gid).optString("sender").equals(String.valueOf(alice)));
        JSONObject content = latest(bob, gid).optJSONObject("content");
        assertEquals("@Bob here", content.optString("content"));
        assertTrue(content.optString("extra").contains("where?"));
        // The sent text keeps "@Bob here", the quote travels in extra, and bob's id is the first
        // mentioned user.
        assertEquals(String.valueOf(bob), content.optJSONObject("mentioned").optJSONArray("userIdList").optString(0));
    }

    @Test
    public void aFriendsCardIsSharedIntoTheGroupAndThePickerCloses() {
        long dave = user("Dave");
        store.makeFriends(alice, dave);
        long gid = group("Hikers");
        ChatRoomActivity room = openChat(gid, "Hikers");
        Backend.await(() -> text(room, R.id.tvTitle).equals("Hikers（2）"));
        room.findViewById(R.id.ivMoreAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionCard).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView contacts = picker.findViewById(R.id.rvContacts);
        // Sharing from the picker must send the card to the group, close the picker and add a card
        // row to the chat.
        row(contacts, "Dave").findViewById(R.id.tvShare).performClick();
        Backend.await(() -> latest(bob, gid).optString("object_name").equals("RC:ImgTextMsg"));
        assertEquals("Dave", latest(bob, gid).optJSONObject("content").optString("title"));
        assertTrue(!picker.isShowing());
        row(room.findViewById(R.id.rvChat), "Dave");
    }

    @Test
    public void ownMessagesAndAMembersAreRecalledByAnAdminButNotTheOwners() {
        long gid = group("Hikers");
        long carol = user("Carol");
        store.addGroupMember(gid, carol);
        // Bob, the owner, makes alice an admin on the server, so she can recall a plain member's
        // message but not the owner's.
        groupCall(bob, gid, "members/role", "uid", String.valueOf(alice), "role", "admin");
        say(alice, gid, "mine");
        say(carol, gid, "spam");
        say(bob, gid, "owner says");
        ChatRoomActivity room = openChat(gid, "Hikers");
        RecyclerView list = room.findViewById(R.id.rvChat);
        row(list, "owner says");
        messageAction(list, "mine", R.id.tvMineContent, R.id.tvActionRecall);
        // Recalling her own message leaves a notice row in its place.
        row(list, "你撤回了一条消息");
        messageAction(list, "spam", R.id.tvOtherContent, R.id.tvActionRecall);
        Backend.await(() -> findRow(list, "spam") == null);
        messageAction(list, "owner says", R.id.tvOtherContent, R.id.tvActionRecall);
        awaitTip("无权撤回该消息");
        // Carol's history is newest first: owner says (0), spam (1), mine (2), so index 1 holding
        // a recall notice shows spam was replaced on the server.
        assertEquals("RC:RcNtf", history(carol, gid).optJSONObject(1).optString("object_name"));
    }

    @Test
    public void aMemberDeletesAMessageOnlyHereAndCannotRecallOthers() {
        long gid = group("Hikers");
        say(bob, gid, "keep me");
        say(bob, gid, "delete me");
        ChatRoomActivity room = openChat(gid, "Hikers");
        RecyclerView list = room.findViewById(R.id.rvChat);
        row(list, "keep me");
        // A plain member is not offered recall on someone else's message.
        assertEquals(View.GONE, messageAction(list, "delete me", R.id.tvOtherContent, R.id.tvActionRecall).getVisibility());
        messageAction(list, "delete me", R.id.tvOtherContent, R.id.tvActionDelete);
        Backend.await(() -> findRow(list, "delete me") == null);
        assertTrue(findRow(list, "keep me") != null);
        // Deleting removes the row on this device only; the server's history still has the
        // message.
        assertEquals("delete me", latest(alice, gid).optJSONObject("content").optString("content"));
    }

    @Test
    public void theNoticeBarShowsTheAnnouncementUntilClosed() {
        long gid = group("Hikers");
        // The announcement is saved with HTML tags, and the bar shows it as plain text after its
        // prefix.
        groupCall(bob, gid, "info", "announcement", "<p>Meet at 8</p>");
        ChatRoomActivity room = openChat(gid, "Hikers");
        Backend.await(() -> shown(room, R.id.layoutNoticeBar));
        assertEquals("[群公告] Meet at 8", text(room, R.id.tvNoticeContent));
        room.findViewById(R.id.tvNoticeContent).performClick();
        // Tapping the bar opens a dialog with the full announcement as plain text.
        assertEquals("Meet at 8", ((TextView) dialogView(R.id.tvNoticeBody)).getText().toString().trim());
        room.findViewById(R.id.ivNoticeClose).performClick();
        assertTrue(!shown(room, R.id.layoutNoticeBar));

        ChatRoomActivity again = openChat(gid, "Hikers");
        Backend.await(() -> text(again, R.id.tvTitle).equals("Hikers（2）"));
        // After closing, the same announcement stays hidden in a new chat screen, while a changed
        // one shows the bar again.
        assertTrue(!shown(again, R.id.layoutNoticeBar));
        groupCall(bob, gid, "info", "announcement", "Meet at 9");
        ChatRoomActivity changed = openChat(gid, "Hikers");
        Backend.await(() -> shown(changed, R.id.layoutNoticeBar));
        assertEquals("[群公告] Meet at 9", text(changed, R.id.tvNoticeContent));
    }

    @Test
    public void aMutedMemberOrEveryoneWhenAllAreMutedIsToldWhyAndSendsNothing() {
        long gid = group("Hikers");
        ChatRoomActivity room = openChat(gid, "Hikers");
        Backend.await(() -> text(room, R.id.tvTitle).equals("Hikers（2）"));
        // The input panel is opened before the mute, so the failure must come from sending, not
        // from opening.
        room.findViewById(R.id.etMessage).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Mutes alice for 600 seconds from now; muted_until is in Unix seconds.
        groupCall(bob, gid, "members/mute", "uid", String.valueOf(alice),
                "muted_until", String.valueOf(System.currentTimeMillis() / 1000 + 600));
        ((EditText) panel.findViewById(R.id.etDialogComment)).setText("hello");
        panel.findViewById(R.id.tvDialogSend).performClick();
        awaitTip("你已被禁言");
        assertEquals(0, history(alice, gid).length());

        ChatRoomActivity muted = openChat(gid, "Hikers");
        Backend.await(() -> text(muted, R.id.tvSubTitle).startsWith("你已被禁言，"));
        muted.findViewById(R.id.etMessage).performClick();
        awaitTip(text(muted, R.id.tvSubTitle));
        // With the subtitle showing the mute, tapping the input shows it as a tip and opens no new
        // panel, so the latest dialog is still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == panel);

        // A muted_until of 0 lifts alice's own mute, so the all-members mute is tested on its own.
        groupCall(bob, gid, "members/mute", "uid", String.valueOf(alice), "muted_until", "0");
        groupCall(bob, gid, "mute-all", "muted", "1");
        ChatRoomActivity allMuted = openChat(gid, "Hikers");
        Backend.await(() -> text(allMuted, R.id.tvSubTitle).equals("全员禁言中，仅群主和管理员可发言"));
        // While everyone is muted, the voice button is hidden for a plain member.
        assertTrue(!shown(allMuted, R.id.ivVoiceAction));
    }

    @Test
    public void groupInfoShowsTheGroupAndMutesReportsClearsAndQuits() {
        long gid = group("Hikers");
        groupCall(bob, gid, "info", "announcement", "Meet at 8");
        say(bob, gid, "before");
        ChatRoomActivity room = openChat(gid, "Hikers");
        RecyclerView chat = room.findViewById(R.id.rvChat);
        row(chat, "before");
        room.findViewById(R.id.ivMore).performClick();
        GroupInfoActivity info = next(room, GroupInfoActivity.class);
        Backend.await(() -> text(info, R.id.tvAnnouncement).equals("Meet at 8"));
        assertEquals("Hikers", text(info, R.id.tvGroupName));
        assertEquals("2人", text(info, R.id.tvMemberCount));
        assertTrue(contains(row(info.findViewById(R.id.rvMemberPreview), "Bob"), "群主"));
        // Group management is hidden because alice is a member, not the owner.
        assertTrue(!shown(info, R.id.layoutGroupManage));
        info.findViewById(R.id.switchMute).performClick();
        // Mute and pin are stored on the device by GroupPrefStore, not on the server.
        assertTrue(GroupPrefStore.isMuted(gid));
        info.findViewById(R.id.switchPin).performClick();
        assertTrue(GroupPrefStore.isPinned(gid));
        info.findViewById(R.id.layoutChatHistory).performClick();
        Intent search = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(ChatHistorySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("group_" + gid, search.getStringExtra("extra_target_id"));

        info.findViewById(R.id.layoutReport).performClick();
        ((EditText) dialogView(R.id.etNickname)).setText("ads");
        dialogView(R.id.tvConfirm).performClick();
        awaitTip("举报成功，我们会尽快处理");
        assertEquals("ads", store.reports.get(store.reports.size() - 1).get("reason"));

        info.findViewById(R.id.tvClearChat).performClick();
        dialogView(R.id.tvConfirm).performClick();
        // Clearing removes the rows from the open chat and alice's server history for the group.
        Backend.await(() -> findRow(chat, "before") == null);
        assertEquals(0, history(alice, gid).length());

        info.findViewById(R.id.tvExitGroup).performClick();
        dialogView(R.id.tvConfirm).performClick();
        // Quitting closes both the info screen and the chat behind it and removes alice from the
        // group.
        Backend.await(() -> info.isFinishing() && room.isFinishing());
        assertTrue(!store.groupMemberIds(gid).contains(alice));
    }

    @Test
    public void theOwnerRenamesTheGroupAndAnAnnouncementEditKeepsTheName() {
        // Alice owns this group, so she may rename it and edit its announcement.
        long gid = group("Team", alice, bob);
        GroupInfoActivity info = openInfo(gid);
        info.findViewById(R.id.tvGroupName).performClick();
        edit(info, "Climbers");
        Backend.await(() -> text(info, R.id.tvGroupName).equals("Climbers"));

        info.findViewById(R.id.layoutAnnouncement).performClick();
        GroupNoticeActivity notice = next(info, GroupNoticeActivity.class);
        // The notice screen starts empty, and tapping its empty state opens the editor for a first
        // announcement.
        notice.findViewById(R.id.tvEmptyNotice).performClick();
        edit(notice, "Bring water");
        row(notice.findViewById(R.id.rvNotices), "Bring water");
        JSONObject group = (JSONObject) api(bob, "GET", "/api/social/groups/" + gid);
        // Read as bob from the server, the group must keep the new name after the announcement
        // edit, so that edit did not overwrite the name.
        assertEquals("Climbers", group.optString("name"));
        assertEquals("Bring water", group.optString("announcement"));
    }

    @Test
    public void theOwnerSetsAnAdminAndHandsTheGroupOver() {
        long carol = user("Carol");
        long gid = group("Team", alice, bob, carol);
        GroupInfoActivity info = openInfo(gid);
        info.findViewById(R.id.layoutGroupManage).performClick();
        GroupManageActivity manage = next(info, GroupManageActivity.class);
        manage.findViewById(R.id.layoutAdmin).performClick();
        RecyclerView admins = next(manage, GroupRoleManageActivity.class).findViewById(R.id.rvMember);
        row(admins, "Bob").findViewById(R.id.tvAction).performClick();
        // The button's label flips to the revoke-admin label once the server has made bob an
        // admin.
        Backend.await(() -> contains(row(admins, "Bob"), "取消管理员"));
        assertEquals("admin", role(gid, bob));
        // Waits past the 400 ms in which a view takes only one click, so the second tap on the
        // same button counts.
        pause(450);
        row(admins, "Bob").findViewById(R.id.tvAction).performClick();
        Backend.await(() -> "member".equals(role(gid, bob)) && !contains(row(admins, "Bob"), "取消管理员"));

        manage.findViewById(R.id.layoutTransfer).performClick();
        GroupRoleManageActivity transfer = next(manage, GroupRoleManageActivity.class);
        row(transfer.findViewById(R.id.rvMember), "Carol").findViewById(R.id.tvAction).performClick();
        // Handing the group to carol asks for confirmation, and once confirmed the transfer screen
        // closes, carol becomes owner and alice a member.
        dialogView(R.id.tvConfirm).performClick();
        Backend.await(transfer::isFinishing);
        assertEquals("owner", role(gid, carol));
        assertEquals("member", role(gid, alice));
    }

    @Test
    public void theOwnerMutesForAChosenTimeUnmutesAndRemovesMembers() {
        long carol = user("Carol");
        long gid = group("Team", alice, bob, carol);
        GroupInfoActivity info = openInfo(gid);
        info.findViewById(R.id.layoutMemberHeader).performClick();
        GroupMemberListActivity members = next(info, GroupMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.rvMember);
        row(list, "Bob").findViewById(R.id.tvMute).performClick();
        pickOption("1小时");
        // After choosing one hour the row offers unmute, and the store blocks bob's sends with the
        // muted reason.
        Backend.await(() -> contains(row(list, "Bob"), "解除禁言"));
        assertEquals("你已被禁言", store.groupSendBlockReason(gid, bob));
        // 400 ms, enough for the same button to take a click again.
        pause(400);
        row(list, "Bob").findViewById(R.id.tvMute).performClick();
        pickOption("解除禁言");
        Backend.await(() -> !contains(row(list, "Bob"), "解除禁言"));
        // After unmute the store reports no reason, so bob can send again.
        assertEquals(null, store.groupSendBlockReason(gid, bob));

        row(list, "Carol").findViewById(R.id.tvKick).performClick();
        dialogView(R.id.tvConfirm).performClick();
        Backend.await(() -> findRow(list, "Carol") == null);
        assertTrue(!store.groupMemberIds(gid).contains(carol));
        // Removing carol leaves the owner and bob, so the title count reads 2.
        assertEquals("群成员（2）", text(members, R.id.tvTitle));
    }

    @Test
    public void anAdminManagesPlainMembersOnlyAndIsToldWhenTheServerRefuses() {
        long carol = user("Carol"), dave = user("Dave");
        long gid = group("Team", bob, alice, carol, dave);
        // Alice and carol become admins under owner bob, and dave stays a plain member.
        groupCall(bob, gid, "members/role", "uid", String.valueOf(alice), "role", "admin");
        groupCall(bob, gid, "members/role", "uid", String.valueOf(carol), "role", "admin");
        GroupInfoActivity info = openInfo(gid);
        assertTrue(!shown(info, R.id.layoutGroupManage));
        info.findViewById(R.id.layoutMemberHeader).performClick();
        RecyclerView list = next(info, GroupMemberListActivity.class).findViewById(R.id.rvMember);
        assertTrue(row(list, "Dave").findViewById(R.id.layoutActions).getVisibility() == View.VISIBLE);
        // As an admin alice gets actions for a plain member only, never for the owner or a fellow
        // admin.
        assertTrue(row(list, "Bob").findViewById(R.id.layoutActions).getVisibility() != View.VISIBLE);
        assertTrue(row(list, "Carol").findViewById(R.id.layoutActions).getVisibility() != View.VISIBLE);

        // Bob demotes alice on the server while her member list is still open, so the screen still
        // offers actions the server will now refuse.
        groupCall(bob, gid, "members/role", "uid", String.valueOf(alice), "role", "member");
        row(list, "Dave").findViewById(R.id.tvMute).performClick();
        pickOption("10分钟");
        awaitTip("只有群主或管理员可以操作");
        // The refusal shows as a tip and dave is not muted.
        assertEquals(null, store.groupSendBlockReason(gid, dave));
    }

    @Test
    public void theOwnerMutesEveryoneAndDismissesTheGroup() {
        long gid = group("Team", alice, bob);
        GroupInfoActivity info = openInfo(gid);
        info.findViewById(R.id.layoutGroupManage).performClick();
        GroupManageActivity manage = next(info, GroupManageActivity.class);
        manage.findViewById(R.id.switchAllMute).performClick();
        // Muting everyone blocks bob, who is a plain member here, with the all-muted reason.
        Backend.await(() -> "全员禁言中".equals(store.groupSendBlockReason(gid, bob)));
        manage.findViewById(R.id.tvDismiss).performClick();
        dialogView(R.id.tvConfirm).performClick();
        Backend.await(() -> manage.isFinishing() && info.isFinishing());
        // After dismissal the store no longer maps the relay's group_<gid> id to a group.
        assertEquals(null, store.groupIdForRongId("group_" + gid));
    }

    @Test
    public void theOwnerInvitesAFriendAndMembersShowAsInvited() {
        long dave = user("Dave");
        long gid = group("Team", alice, bob);
        store.makeFriends(alice, bob);
        store.makeFriends(alice, dave);
        GroupInfoActivity info = openInfo(gid);
        row(info.findViewById(R.id.rvMemberPreview), "邀请好友").performClick();
        RecyclerView friends = next(info, GroupInviteFriendActivity.class).findViewById(R.id.rvFriends);
        // Bob is already a member, so his row shows as invited without any action.
        Backend.await(() -> contains(row(friends, "Bob"), "已邀请"));
        row(friends, "Dave").findViewById(R.id.tvAction).performClick();
        dialogView(R.id.tvConfirm).performClick();
        // Inviting dave after the confirm adds him to the group at once and marks his row as
        // invited.
        Backend.await(() -> contains(row(friends, "Dave"), "已邀请"));
        assertTrue(store.groupMemberIds(gid).contains(dave));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theQrCodeIsShownSavedSharedAndScanningItJoinsTheGroup() throws IOException {
        long gid = store.createGroup(bob, "Riverside", "chat", true);
        GroupQrCodeActivity qr = launch(GroupQrCodeActivity.class, intent(GroupQrCodeActivity.class)
                .putExtra("extra_group_id", gid).putExtra("extra_group_name", "Riverside"));
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQr)).getDrawable()).getBitmap();
        // The code must decode to group:<gid> in lower case, which the scan later turns back into
        // the group.
        assertEquals("group:" + gid, QrImageDecoderKt.decodeQrContent(code));
        qr.findViewById(R.id.tvSave).performClick();
        awaitTip("已保存到相册");
        qr.findViewById(R.id.tvShare).performClick();
        // Sharing starts a chooser, and the wrapped intent sends the code as a PNG.
        Intent share = Shadows.shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());

        // A picture with the code in its top-left quarter: the app decodes at half size, which Robolectric's
        // decoder does by keeping that quarter.
        Bitmap picture = Bitmap.createBitmap(code.getWidth() * 2, code.getHeight() * 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        new Canvas(picture).drawBitmap(code, 0, 0, null);
        File file = new File(qr.getCacheDir(), "scanned.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scan screen needs the camera permission, so it is granted before opening it, even
        // though the code comes from the album.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class)); // the conversation list's scan button
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessagePageFragment).findFirst()
                .get().requireView().findViewById(R.id.ivScanQr).performClick();
        QrScanActivity scan = next(main, QrScanActivity.class);
        scan.findViewById(R.id.tvAlbum).performClick();
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivity();
        // Answers the album pick with the saved file's uri; decoding it must join alice to the
        // open group and open its chat.
        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(gid, next(scan, ChatRoomActivity.class).groupId);
        assertTrue(store.groupMemberIds(gid).contains(alice));

        QrScanActivity again = launch(QrScanActivity.class, intent(QrScanActivity.class));
        again.handleScanResult("GROUP:" + gid); // prefixes are read in any case
        assertEquals(gid, next(again, ChatRoomActivity.class).groupId);
    }
}
