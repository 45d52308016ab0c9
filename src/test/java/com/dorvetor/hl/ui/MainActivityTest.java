/*
 * Drives MainActivity under Robolectric against the server from Backend.start(), whose Store seeds
 * users, tokens, messages and groups before each launch. setUp signs in one user by putting a
 * freshly issued token into UserCache while leaving the cached user empty, so each launch runs
 * initSdks and a full activity setup, then loads that user from the server. Tests watch the app
 * through view lookups and Backend.await polls on views, the UserCache and RongChatRoomManager
 * singletons, and the Store. tearDown resets those singletons because they outlive each test's
 * activity.
 */
package com.dorvetor.hl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.contact.ContactPageFragment;
import com.dorvetor.hl.ui.dynamic.DynamicPageFragment;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.ui.mine.MinePageFragment;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.MessagePageFragment;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hlim.huil0505.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store of the running backend; tests write fixtures into it and read its state back to check
     * what the app sent.
     */
    private Store store;
    private long me;
    private String token;

    @Before
    public void setUp() {
        store = Backend.start().store();
        // Set before any user or token is created, so the whole test runs with this store flag
        // off.
        store.geetestEnabled = false;
        me = store.createUser(null, null, null, "阿明");
        token = store.issueToken(me);
        // Clearing the cached user leaves the app only the token, so it must fetch the profile;
        // the nickname test's second launch relies on the same state.
        UserCache.Companion.getInstance().setUser(null);
        UserCache.Companion.getInstance().setToken(token);
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
    }

    @After
    public void tearDown() {
        // The chat connection and the cached user are process-wide singletons, so they are reset
        // here or the next test would start connected or already signed in.
        RongChatRoomManager.INSTANCE.disconnect();
        UserCache.Companion.getInstance().setUser(null);
        Backend.closeWindows();
    }

    private static MainActivity launch() {
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(View view) {
        // Advancing the main looper by 500 ms runs queued main-thread work and moves the looper
        // clock past short time-based click guards before the click.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** The conversation row whose name is [name], once the list shows it. */
    private static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rvConversation);
        // A one-element array carries the matching row out of the lambda, which cannot assign a
        // local; if the await ends without a match the result is null.
        View[] found = new View[1];
        Backend.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Only rows currently attached to the RecyclerView are checked, so the wanted row
                // must be laid out on screen.
                if (name.equals(((TextView) child.findViewById(R.id.tvName)).getText().toString())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity activity = launch();
        ViewPager2 pager = activity.findViewById(R.id.vp);
        // The three arrays are read in step: tapping items[k] must show screens[k] at pager
        // position positions[k]. For example, i_mine expects MinePageFragment at position 3.
        int[] items = {R.id.i_contact, R.id.i_dynamic, R.id.i_mine, R.id.i_message};
        Class<?>[] screens = {ContactPageFragment.class, DynamicPageFragment.class, MinePageFragment.class, MessagePageFragment.class};
        int[] positions = {1, 2, 3, 0};
        for (int k = 0; k < items.length; k++) {
            tap(activity.findViewById(items[k]));
            int position = positions[k];
            Class<?> screen = screens[k];
            Backend.await(() -> {
                // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id,
                // which is the position here, so "f3" is the mine page.
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
                return pager.getCurrentItem() == position && screen.isInstance(f) && f.isResumed() && f.getView() != null;
            });
        }
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        // The loop taps the message item last, so the bottom bar must have followed the taps back
        // to it.
        assertEquals(R.id.i_message, nav.getSelectedItemId());
    }

    @Test
    public void aDefaultNicknameIsReplacedOnceAndTheNewOneStaysOnTheNextStart() {
        long fresh = store.createUser(null, null, null, null);
        UserCache.Companion.getInstance().setToken(store.issueToken(fresh));
        launch();
        // A user created without a nickname carries the server default "用户" plus its uid; the
        // launch must change it, and the first changed value is kept for comparison.
        Backend.await(() -> !("用户" + fresh).equals(store.userInfo(fresh).get("nickname")));
        Object replaced = store.userInfo(fresh).get("nickname");

        // Clearing only the cached user makes the second launch load the profile again with the
        // same token.
        UserCache.Companion.getInstance().setUser(null);
        launch();
        Backend.await(() -> UserCache.Companion.getInstance().getUser() != null);
        // After the profile is loaded, one more second of polling gives any late second rename
        // time to reach the server before the two checks.
        long end = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > end);
        assertEquals(replaced, store.userInfo(fresh).get("nickname"));
        assertEquals(replaced, UserCache.Companion.getInstance().getUser().getNickname());
    }

    @Test
    public void conversationListShowsUnreadRowsAndARowOpensItsChat() {
        long peer = store.createUser(null, null, null, "小红");
        store.recordPrivateMessage(peer, me, "在吗");
        store.recordPrivateMessage(peer, me, "晚上好");
        long group = store.createGroup(peer, "读书会", "chat", false);
        store.addGroupMember(group, me);
        MainActivity activity = launch();

        View privateRow = row(activity, "小红");
        assertEquals("晚上好", text(privateRow, R.id.tvPreview));
        // Two unread messages from the peer give a count of "2", and the preview shows the later
        // one.
        assertEquals("2", text(privateRow, R.id.tvUnreadDot));
        View groupRow = row(activity, "读书会");
        // The group has no messages, so its row must not show an unread dot.
        assertFalse(groupRow.findViewById(R.id.tvUnreadDot).getVisibility() == View.VISIBLE);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        // The message-tab badge sums the unread counts: 2 from the private chat plus 0 from the
        // group.
        Backend.await(() -> nav.getBadge(R.id.i_message) != null && nav.getBadge(R.id.i_message).getNumber() == 2);

        tap(privateRow);
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The row passes the peer's uid to the chat as "extra_to_uid".
        assertEquals(peer, chat.getLongExtra("extra_to_uid", 0));
    }

    @Test
    public void anExpiredLoginClearsTheSessionAndBringsTheLoginScreen() {
        MainActivity activity = launch();
        Backend.await(RongChatRoomManager.INSTANCE::isConnected);
        // "f0" is the message page, at pager position 0.
        MessagePageFragment messages = (MessagePageFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        Backend.await(() -> messages.getDataLoaded());

        // With the token expired on the server, a forced refresh makes the next request fail,
        // which must clear the session and start LoginActivity.
        store.expireToken(token);
        messages.getBinding().page.refresh();
        Backend.await(() -> {
            // The login screen is read from the application shadow's queue rather than the
            // activity's.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", UserCache.Companion.getInstance().getToken());
        assertEquals("", UserCache.Companion.getInstance().getImToken());
        assertFalse(RongChatRoomManager.INSTANCE.isConnected());
    }
}
