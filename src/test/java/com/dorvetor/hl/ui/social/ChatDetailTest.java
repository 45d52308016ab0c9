/*
 * Drives the chat's detail screen and the history search it opens, reusing ChatActivityTest's
 * login, server, users and helpers through static imports. Each test opens the chat, taps its more
 * button, and builds ChatDetailActivity from the intent the chat started. It then acts through
 * rows and confirm dialogs and checks the result both on screen and in the server's store. The
 * mute test also reads the notifications posted to the notification manager.
 */
package com.dorvetor.hl.ui.social;

import static com.dorvetor.hl.ui.social.ChatActivityTest.call;
import static com.dorvetor.hl.ui.social.ChatActivityTest.confirm;
import static com.dorvetor.hl.ui.social.ChatActivityTest.dialogView;
import static com.dorvetor.hl.ui.social.ChatActivityTest.me;
import static com.dorvetor.hl.ui.social.ChatActivityTest.open;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peer;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peerSays;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peerToken;
import static com.dorvetor.hl.ui.social.ChatActivityTest.rows;
import static com.dorvetor.hl.ui.social.ChatActivityTest.says;
import static com.dorvetor.hl.ui.social.ChatActivityTest.server;
import static com.dorvetor.hl.ui.social.ChatActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvetor.hl.Backend;
import com.hlim.huil0505.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The chat's detail screen (ChatDetailActivity) and the history search it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest {
    @Before
    public void setUp() {
        // Uses the same static login, so ChatActivityTest's server, user ids and tokens are the
        // ones these tests use.
        ChatActivityTest.login();
    }

    @After
    public void tearDown() {
        Backend.closeWindows();
    }

    /** The chat's more button opens the detail screen of the peer. */
    static ChatDetailActivity detail(ChatActivity chat) {
        chat.findViewById(R.id.ivMore).performClick();
        Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        // The detail screen is built as its own Robolectric activity; the chat stays built behind
        // it, which the clearing test relies on.
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aRemarkIsKeptAndShown() {
        ChatActivity chat = open();
        ChatDetailActivity d = detail(chat);
        assertEquals("小红", text(d, R.id.tvName));
        d.findViewById(R.id.layoutRemark).performClick();
        ((EditText) dialogView(d, R.id.etRemark)).setText(" 红红 ");
        confirm(d);
        Backend.await(() -> "红红".equals(text(d, R.id.tvRemarkValue)));
        // Once set, the remark takes the name's place and the original nickname shows on its own
        // line.
        assertEquals("红红", text(d, R.id.tvName));
        assertTrue(d.findViewById(R.id.tvOriginalNickname).isShown());
        ChatActivityTest.pause(); // the more button takes one tap in 400 ms
        // A newly built detail screen still shows the remark, so it was stored and not just held
        // by the first screen.
        assertEquals("红红", text(detail(chat), R.id.tvRemarkValue));
    }

    @Test
    public void blockAndUnblockReachTheServerAndTheTitleFollows() {
        ChatDetailActivity d = detail(open());
        // Starts unblocked; the title names the action that the row will perform.
        Backend.await(() -> text(d, R.id.tvBlockTitle).equals("加入黑名单"));
        d.findViewById(R.id.layoutBlock).performClick();
        confirm(d);
        Backend.await(() -> text(d, R.id.tvBlockTitle).equals("移出黑名单"));
        // The store records a block by me against the peer.
        assertTrue(server.store().blocked(me, peer));

        ChatActivityTest.pause(); // a row takes one tap in 300 ms
        d.findViewById(R.id.layoutBlock).performClick();
        confirm(d);
        Backend.await(() -> text(d, R.id.tvBlockTitle).equals("加入黑名单"));
        assertFalse(server.store().blocked(me, peer));
    }

    @Test
    public void clearingTheHistoryEmptiesTheChatAndKeepsItClearedOnReopen() {
        peerSays("旧消息");
        ChatActivity chat = open();
        Backend.await(() -> rows(chat, "旧消息") == 1);
        ChatDetailActivity d = detail(chat);
        d.findViewById(R.id.layoutClearChat).performClick();
        confirm(d);
        // Clearing from the detail screen also empties the chat that is still open behind it.
        Backend.await(() -> rows(chat, "旧消息") == 0);

        peerSays("新消息");
        ChatActivity again = open();
        Backend.await(() -> rows(again, "新消息") == 1);
        // A reopened chat shows the new message but not the cleared one.
        assertEquals(0, rows(again, "旧消息"));
    }

    @Test
    public void deletingTheFriendEndsTheFriendshipAndLeaves() {
        ChatDetailActivity d = detail(open());
        // Waits for the delete row to be shown before tapping it.
        Backend.await(() -> d.findViewById(R.id.layoutDeleteFriend).isShown());
        d.findViewById(R.id.layoutDeleteFriend).performClick();
        confirm(d);
        // Once the friend is deleted, the detail screen finishes itself.
        Backend.await(d::isFinishing);
        assertFalse(server.store().areFriends(me, peer));
    }

    @Test
    public void aReportIsSentWithItsReason() {
        ChatDetailActivity d = detail(open());
        d.findViewById(R.id.layoutReport).performClick();
        ((EditText) dialogView(d, R.id.etNickname)).setText("发广告");
        confirm(d);
        Backend.await(() -> says(d, d.getString(R.string.chat_detail_report_success)));
        // Read while holding the store's lock; the last entry in reports is this one.
        synchronized (server.store()) {
            Map<String, Object> report = server.store().reports.get(server.store().reports.size() - 1);
            // reporter and target_id hold the two users' long ids.
            assertEquals(me, report.get("reporter"));
            assertEquals(peer, report.get("target_id"));
            assertEquals("发广告", report.get("reason"));
        }
    }

    @Test
    public void historySearchFiltersByKeywordAndTabAndAResultOpensTheChat() {
        peerSays("明天一起吃饭吗");
        peerSays("菜单在这 https://example.com/menu");
        // Sent straight through IM without the social endpoint, so the file exists only in the IM
        // history.
        call("POST", "/api/im/send", null, "im_token", ChatActivityTest.imToken(peerToken), "type", "PRIVATE",
                "target", "" + me, "object_name", "RC:FileMsg", "content", "{\"name\":\"菜单.pdf\",\"size\":3}");
        ChatDetailActivity d = detail(open());
        d.findViewById(R.id.layoutChatHistory).performClick();
        ChatHistorySearchActivity s = Robolectric.buildActivity(ChatHistorySearchActivity.class,
                Shadows.shadowOf(d).getNextStartedActivity()).setup().get();
        View results = s.findViewById(R.id.rvResults);
        // With no keyword entered, the summary shows the input hint.
        Backend.await(() -> text(s, R.id.tvSummary).equals(s.getString(R.string.chat_history_search_input_hint)));

        ((EditText) s.findViewById(R.id.etSearch)).setText("菜单");
        // On the messages tab the count reads 1 and only the link message shows, even though the
        // file name also contains the keyword.
        Backend.await(() -> text(s, R.id.tvSummary).equals(s.getString(R.string.chat_history_search_result_count, 1))
                && shown(results, "菜单在这 https://example.com/menu") == 1);
        s.findViewById(R.id.tvTabFiles).performClick();
        // The files tab lists the file under the file label followed by its name.
        Backend.await(() -> shown(results, "[文件] 菜单.pdf") == 1);
        s.findViewById(R.id.tvTabMessages).performClick();
        ((EditText) s.findViewById(R.id.etSearch)).setText("吃饭");
        Backend.await(() -> shown(results, "明天一起吃饭吗") == 1);
        assertEquals(0, shown(results, "菜单在这 https://example.com/menu"));

        ((View) ChatActivityTest.find(results, "明天一起吃饭吗").getParent().getParent()).performClick(); // the row
        Intent chat = Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The result opens the chat with the peer's id in extra_to_uid.
        assertEquals(peer, chat.getLongExtra("extra_to_uid", 0));
    }

    @Test
    public void muteIsKeptAndSilencesThePeersNotificationsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted so the app can post notifications during this test.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ChatActivity.open(app, peer, "小红", "");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        ChatDetailActivity d = detail(chat.get());
        chat.pause(); // the detail screen covers the chat
        d.findViewById(R.id.switchMute).performClick();
        Backend.await(() -> says(d, "已开启免打扰"));
        ChatActivityTest.pause();
        // A newly built detail screen still shows the switch on, so the mute was stored.
        assertTrue(((android.widget.CompoundButton) detail(chat.get()).findViewById(R.id.switchMute)).isChecked());

        // A third user whom the mute does not cover, sending to me after the peer.
        long gang = server.store().createUser(null, null, null, "小刚");
        peerSays("打扰一下");
        call("POST", "/api/im/send", null, "im_token", ChatActivityTest.imToken(server.store().issueToken(gang)), "type", "PRIVATE",
                "target", "" + me, "object_name", "RC:TxtMsg", "content", "{\"content\":\"你好\"}");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Backend.await(() -> notified(nm, "你好")); // sent after the peer's, so that one came first
        // The peer's earlier message posted no notification while the mute was on.
        assertFalse(notified(nm, "打扰一下"));
    }

    static boolean notified(NotificationManager nm, String text) {
        return Shadows.shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    @Test
    public void shareCardOffersThePeersNameAndAccount() {
        ChatDetailActivity d = detail(open());
        d.findViewById(R.id.layoutShareCard).performClick();
        // The share row starts a chooser; the send intent it wraps carries the text.
        Intent send = Shadows.shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The card text names the peer and gives the peer's numeric id as the account.
        assertEquals("推荐好友：小红（账号：" + peer + "）", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
