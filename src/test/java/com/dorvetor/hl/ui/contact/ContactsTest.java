/*
 * Exercises the contacts tab of MainActivity and the screens it opens (search, add, new requests)
 * against the server from Backend.start(). Each test seeds friendships and requests directly in
 * the Store or through call, which sends real HTTP requests under a token issued for whichever uid
 * acts, so other users behave as their own clients would. UI checks go through the BRV model list
 * and view holders: holder scrolls a position into view and idles the looper so it is bound, and
 * row, texts and firstText walk those holders by text. Started activities are read one per click
 * from the shadow queue with next, and built by hand when a test continues on them.
 */
package com.dorvetor.hl.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.MainActivity;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.hl.ui.social.MyGroupsActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.drake.brv.utils.RecyclerUtilsKt;
import com.hlim.huil0505.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private StubServer server;
    private Store store;
    private long me;
    /**
     * Run-dependent suffix for nicknames. setUp takes System.nanoTime() modulo 1e9 and writes it
     * in base 36, so keyword searches target the users made by this run.
     */
    private String tag;

    @Before
    public void setUp() {
        server = Backend.start();
        store = server.store();
        tag = Long.toString(System.nanoTime() % 1_000_000_000L, 36);
        me = user("Me" + tag);
        UserCache.Companion.getInstance().setToken(store.issueToken(me));
        // The cached user has the same uid and nickname as the token's user, so screens start with
        // a profile already in UserCache.
        UserCache.Companion.getInstance().setUser(new UseInfo((int) me, "", 0, "Me" + tag, "", 0, 0, "", "", null, 1, ""));
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    @After
    public void tearDown() {
        Backend.closeWindows();
    }

    private long user(String nickname) {
        // Every user gets the same password "secret1" and no other identifying fields; only the
        // nickname differs.
        return store.createUser(null, null, "secret1", nickname);
    }

    private ContactPageFragment contactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment list is read right after the click, with no looper idling; if no
        // ContactPageFragment is attached the test fails with an AssertionError.
        main.findViewById(R.id.i_contact).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactPageFragment) {
                return (ContactPageFragment) f;
            }
        }
        throw new AssertionError("no contacts tab");
    }

    @Test
    public void theFriendListIsGroupedByInitialUnderTheShortcutsAndAFriendOpensTheChat() {
        long zhang = user("张三");
        store.makeFriends(me, zhang);
        store.makeFriends(me, user("Amy"));
        store.makeFriends(me, user("Bob"));
        long asker = user("Asker");
        // Asker applies to me through the HTTP API, which is what later puts "1" on the
        // new-friends badge.
        post(asker, "/api/huiliao/friends/apply", "friend_uid=" + me);

        ContactPageFragment tab = contactsTab();
        RecyclerView rv = tab.getBinding().rvContacts;
        // Ten models: three shortcut rows, one letter header and one friend for each of A, B and
        // Z, and a footer counting the three friends (3 + 3 + 3 + 1).
        Backend.await(() -> models(rv).size() == 10);
        // Latin names keep their first letter while 张三 sorts under Z, so grouping uses the pinyin
        // initial.
        assertEquals(List.of("官方助手", "新的朋友", "群聊", "A", "Amy", "B", "Bob", "Z", "张三", "3位联系人"), texts(rv, 10));
        Backend.await(() -> "1".equals(text(row(rv, "新的朋友"), R.id.tvBadge)));

        row(rv, "张三").performClick();
        // next consumes one started intent per click, so each click below is paired with exactly
        // one next call to keep the queue aligned.
        Intent chat = next(tab.requireActivity());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(zhang, chat.getLongExtra("extra_to_uid", 0));
        assertEquals("张三", chat.getStringExtra("extra_title"));

        row(rv, "官方助手").performClick();
        assertEquals(100L, next(tab.requireActivity()).getLongExtra("extra_to_uid", 0));
        row(rv, "新的朋友").performClick();
        assertEquals(NewContactsActivity.class.getName(), next(tab.requireActivity()).getComponent().getClassName());
        row(rv, "群聊").performClick();
        assertEquals(MyGroupsActivity.class.getName(), next(tab.requireActivity()).getComponent().getClassName());
    }

    @Test
    public void withoutFriendsTheTabShowsItsEmptyStateAndNoLetterColumn() {
        ContactPageFragment tab = contactsTab();
        RecyclerView rv = tab.getBinding().rvContacts;
        // With no friends the list holds only the three shortcuts and one empty-state row.
        Backend.await(() -> models(rv).size() == 4);
        assertEquals(tab.getString(R.string.lbl_no_contacts), text(row(rv, tab.getString(R.string.lbl_no_contacts)), R.id.tvContactEmpty));
        assertEquals(View.GONE, tab.getBinding().layoutIndex.getVisibility());
    }

    @Test
    public void typingFiltersByNameOrPinyinAndTheLetterColumnJumpsToItsSection() {
        // Each name starts with a different initial (A to I, and Z for 张三), so every friend gets
        // its own header.
        String[] names = {"Amy", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "张三"};
        for (String name : names) {
            store.makeFriends(me, user(name));
        }
        ContactPageFragment tab = contactsTab();
        RecyclerView rv = tab.getBinding().rvContacts;
        // 3 shortcuts + 10 headers + 10 friends + 1 footer = 24 models.
        Backend.await(() -> models(rv).size() == 3 + 2 * names.length + 1);

        LinearLayoutManager layout = (LinearLayoutManager) rv.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        View column = tab.getBinding().layoutIndex;
        // The touch lands in the band for D of the 27-band letter column; touch shows the
        // arithmetic.
        column.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, column, 'D'));
        idle();
        assertEquals("D", tab.getBinding().tvIndexHint.getText().toString());
        assertEquals(View.VISIBLE, tab.getBinding().tvIndexHint.getVisibility());
        // After the jump, the first visible row must be the D header.
        assertEquals("D", firstText(holder(rv, layout.findFirstVisibleItemPosition()).itemView));
        column.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, column, 'D'));
        // Lifting the finger hides the letter hint again.
        assertEquals(View.GONE, tab.getBinding().tvIndexHint.getVisibility());

        // "zhang" matches 张三 only through pinyin, while "bo" below matches Bob by name; each
        // filtered list keeps one header, one friend and a count footer.
        tab.getBinding().etSearch.setText("zhang");
        idle();
        assertEquals(List.of("Z", "张三", "1位联系人"), texts(rv, 3));
        tab.getBinding().etSearch.setText("bo");
        idle();
        assertEquals(List.of("B", "Bob", "1位联系人"), texts(rv, 3));
        tab.getBinding().etSearch.setText("");
        idle();
        // Clearing the search restores all 24 models.
        assertEquals(3 + 2 * names.length + 1, models(rv).size());
    }

    @Test
    public void searchFromTheTabFindsAFriendAndOpensTheChat() {
        long bob = user("Bob" + tag);
        store.makeFriends(me, bob);
        store.makeFriends(me, user("Amy" + tag));
        ContactPageFragment tab = contactsTab();
        // The search screen is built from the intent the add menu started, so any extras the tab
        // sets reach it.
        SearchContactsActivity search = Robolectric.buildActivity(SearchContactsActivity.class, fromAddMenu(tab, R.string.lbl_search_friend)).setup().get();
        RecyclerView rv = search.getBinding().rvContacts;
        ((EditText) search.findViewById(R.id.etSearch)).setText("bob");
        // One model means "bob" matched the Bob user case-insensitively and did not match the Amy
        // user.
        Backend.await(() -> models(rv).size() == 1);
        row(rv, "Bob" + tag).performClick();
        Intent chat = next(search);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getLongExtra("extra_to_uid", 0));
    }

    @Test
    public void addSearchShowsUsersAndGroupsThenAppliesToAUserAndJoinsAGroup() {
        long stranger = user("Kit" + tag);
        // The last createGroup argument is true here and false in the mistakes test below, where
        // joining fails; the tests rely on that difference.
        long group = store.createGroup(stranger, "Kit" + tag + "群", "social", true);
        AddContactsActivity add = openAdd();
        RecyclerView rv = add.getBinding().rvSearch;
        search(add, "Kit" + tag);
        // Four models: a users header, the user, a groups header and the group.
        Backend.await(() -> models(rv).size() == 4);
        assertEquals(List.of("用户", "Kit" + tag, "群聊", "Kit" + tag + "群"), texts(rv, 4));

        View userRow = row(rv, "Kit" + tag);
        assertEquals("加好友", text(userRow, R.id.tvAction));
        userRow.findViewById(R.id.tvAction).performClick();
        // The label changes only after the apply request has gone through, and the stranger's own
        // apply list then holds one entry.
        Backend.await(() -> "已发送申请".equals(text(userRow, R.id.tvAction)));
        assertEquals(1, applyList(stranger).length());

        row(rv, "Kit" + tag + "群").findViewById(R.id.tvAction).performClick();
        // Joining is asynchronous, so the test peeks without consuming until the room screen is
        // started, then takes the intent.
        Backend.await(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null);
        Intent room = next(add);
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(group, room.getLongExtra("extra_group_id", 0));
        assertTrue(store.groupMemberIds(group).contains(me));
    }

    @Test
    public void addSearchAnswersItsMistakes() {
        long friend = user("Fox" + tag);
        store.makeFriends(me, friend);
        long closed = store.createGroup(friend, "Fox" + tag + "私", "social", false);
        AddContactsActivity add = openAdd();
        RecyclerView rv = add.getBinding().rvSearch;

        // A keyword of three spaces is refused with a prompt and leaves the result list empty.
        search(add, "   ");
        Backend.await(() -> shows(add, "请输入搜索内容"));
        assertTrue(models(rv).isEmpty());

        search(add, "Fox" + tag);
        Backend.await(() -> models(rv).size() == 4);
        // A user who is already a friend is labelled as added instead of being offered the apply
        // button.
        assertEquals("已添加", text(row(rv, "Fox" + tag), R.id.tvAction));
        row(rv, "Fox" + tag + "私").findViewById(R.id.tvAction).performClick();
        // Joining the group created with false must fail with a message, start no activity and
        // leave the membership unchanged.
        Backend.await(() -> shows(add, "加入群聊失败"));
        assertNull(Shadows.shadowOf(add).peekNextStartedActivity());
        assertFalse(store.groupMemberIds(closed).contains(me));

        long other = user("Owl" + tag);
        post(me, "/api/huiliao/friends/apply", "friend_uid=" + other);
        search(add, "Owl" + tag);
        // Two models: the users header and Owl, since no group name matches.
        Backend.await(() -> models(rv).size() == 2);
        assertEquals("已发送申请", text(row(rv, "Owl" + tag), R.id.tvAction));
    }

    @Test
    public void friendRequestsAreListedAcceptedAndRefused() {
        long ann = user("Ann" + tag);
        long ben = user("Ben" + tag);
        long cy = user("Cy" + tag);
        post(ann, "/api/huiliao/friends/apply", "friend_uid=" + me);
        post(ben, "/api/huiliao/friends/apply", "friend_uid=" + me);
        post(me, "/api/huiliao/friends/apply", "friend_uid=" + cy);

        NewContactsActivity page = Robolectric.buildActivity(NewContactsActivity.class).setup().get();
        RecyclerView rv = page.getBinding().rvContacts;
        Backend.await(() -> models(rv).size() == 4);
        // The header is followed by the requests newest first: Cy was applied to last, Ann first.
        assertEquals(List.of("近三天", "Cy" + tag, "Ben" + tag, "Ann" + tag), texts(rv, 4));
        View mine = row(rv, "Cy" + tag);
        // Cy's row is my own outgoing request, so it offers no accept button and shows its pending
        // status.
        assertEquals(View.GONE, mine.findViewById(R.id.tvAccept).getVisibility());
        assertEquals("已发送申请", text(mine, R.id.tvStatus));

        row(rv, "Ann" + tag).findViewById(R.id.tvAccept).performClick();
        Backend.await(() -> "已添加".equals(text(row(rv, "Ann" + tag), R.id.tvStatus)));
        assertTrue(store.areFriends(me, ann));
        // Friendship is checked in the Store and in both users' friend lists as served over HTTP.
        assertTrue(friendList(ann).contains("\"friend_uid\":" + me));
        assertTrue(friendList(me).contains("\"friend_uid\":" + ann));

        row(rv, "Ben" + tag).findViewById(R.id.tvRefuse).performClick();
        Backend.await(() -> "已拒绝".equals(text(row(rv, "Ben" + tag), R.id.tvStatus)));
        // Refusing leaves the two users unfriended.
        assertFalse(store.areFriends(me, ben));
    }

    // ---- helpers ----

    private Intent fromAddMenu(ContactPageFragment tab, int label) {
        // The add button opens a PopupWindow, and the latest one on the application shadow is the
        // menu just shown.
        tab.getBinding().ivAdd.performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu item is found by its label and clicked; the intent it starts is returned so the
        // caller can build the next screen.
        find(menu.getContentView(), tab.getString(label)).performClick();
        Intent intent = next(tab.requireActivity());
        assertNotNull(intent);
        return intent;
    }

    private AddContactsActivity openAdd() {
        Intent intent = fromAddMenu(contactsTab(), R.string.lbl_add_contacts);
        assertEquals(AddContactsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddContactsActivity.class, intent).setup().get();
    }

    private static void search(AddContactsActivity add, String keyword) {
        add.getBinding().etSearch.setText(keyword);
        try {
            Thread.sleep(450); // the search button ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // After the wait the action is clicked and the looper idled for 300 ms, so the request's
        // answer and the list update can be posted.
        add.getBinding().tvSearchAction.performClick();
        idle();
    }

    private static List<Object> models(RecyclerView rv) {
        // BRV's models getter may return null before data arrives; that becomes an empty list, so
        // size checks can keep polling without failing.
        List<Object> models = (List<Object>) RecyclerUtilsKt.getModels(rv);
        return models == null ? List.of() : models;
    }

    /** The first text of each of the first n rows. */
    private static List<String> texts(RecyclerView rv, int n) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            // holder scrolls each position in first, so rows below the fold are bound before their
            // text is read.
            out.add(firstText(holder(rv, i).itemView));
        }
        return out;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling only requests a layout; idling the main looper lets the layout run so the
        // holder exists.
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h;
    }

    private static View row(RecyclerView rv, String text) {
        // models(rv) is read again on each pass and every position is scrolled into view. The
        // first row containing a TextView with exactly that text wins; otherwise the test fails.
        for (int i = 0; i < models(rv).size(); i++) {
            View item = holder(rv, i).itemView;
            if (find(item, text) != null) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String firstText(View view) {
        // Searches depth-first for the first visible, non-empty TextView. Only a TextView's own
        // visibility is checked, so text inside a hidden ViewGroup can still be returned.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Unlike firstText, this exact-text match ignores visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static MotionEvent touch(int action, View column, char letter) {
        // Letters A to Z take bands 0 to 25 and '#' takes band 26 of 27 equal bands, with y at the
        // band's centre; for 'D' on a 540 px column, y = 540 × 3.5 / 27 = 70.
        float y = column.getHeight() * ((letter == '#' ? 26 : letter - 'A') + 0.5f) / 27f;
        // Down time and event time are both 0, x is the column's horizontal centre and metaState
        // is 0.
        return MotionEvent.obtain(0, 0, action, column.getWidth() / 2f, y, 0);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // The other users act through the server as their own app would.
    private String post(long uid, String path, String form) {
        return call(uid, "POST", path, form);
    }

    private org.json.JSONArray applyList(long uid) {
        try {
            // The answer's "data" array holds the requests visible to uid; data that is missing or
            // not an array throws JSONException and fails the test.
            return new org.json.JSONObject(call(uid, "GET", "/api/huiliao/friends/apply-list", null)).getJSONArray("data");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private String friendList(long uid) {
        // Raw JSON text is returned so callers can look for a "friend_uid" fragment by substring.
        return call(uid, "GET", "/api/huiliao/friends?limit=200", null);
    }

    private String call(long uid, String method, String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // A new token is issued for uid on every call, so any seeded user can act without a
            // login step.
            c.setRequestProperty("token", store.issueToken(uid));
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Only requests with a form send a body; GETs send none.
                c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException when reading the body of an error status, so a
            // refused request fails the test as an AssertionError instead of returning its
            // envelope.
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
