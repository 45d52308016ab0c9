/*
 * Tests for how the one-to-one chat screen sends and receives media, run under Robolectric against
 * the backend that ChatActivityTest.login prepares. Outgoing cases cover a picked video, a camera
 * photo, a held voice recording and a friend's card. Each is checked by reading the peer's IM
 * history and downloading the sent bytes through fetch to compare them with what the test
 * supplied. Incoming cases post as the peer through peerSends before the screen opens, then drive
 * the rendered rows: voice playback, card navigation, copy and the image preview. The helpers all,
 * first, touch and hold walk the view tree and replay press gestures over real elapsed time.
 */
package com.dorvetor.hl.ui.social;

import static com.dorvetor.hl.ui.social.ChatActivityTest.call;
import static com.dorvetor.hl.ui.social.ChatActivityTest.fetch;
import static com.dorvetor.hl.ui.social.ChatActivityTest.find;
import static com.dorvetor.hl.ui.social.ChatActivityTest.imToken;
import static com.dorvetor.hl.ui.social.ChatActivityTest.me;
import static com.dorvetor.hl.ui.social.ChatActivityTest.open;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peer;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peerHistory;
import static com.dorvetor.hl.ui.social.ChatActivityTest.peerToken;
import static com.dorvetor.hl.ui.social.ChatActivityTest.rows;
import static com.dorvetor.hl.ui.social.ChatActivityTest.says;
import static com.dorvetor.hl.ui.social.ChatActivityTest.server;
import static com.dorvetor.hl.ui.social.ChatActivityTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.ui.social.voice.ChatCirclePlayView;
import com.dorvetor.hl.ui.social.voice.ChatWaveformView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The chat's media jobs: video, voice, contact cards, copy and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    /**
     * Runs before every test so the helpers imported from ChatActivityTest start from a logged-in
     * session.
     */
    @Before
    public void setUp() {
        ChatActivityTest.login();
    }

    @After
    public void tearDown() {
        // Runs after every test, whatever its outcome, so windows a test left open do not carry
        // into the next one.
        Backend.closeWindows();
    }

    /** The peer sends a message of that kind through the IM relay. */
    static void peerSends(String objectName, String content) {
        // Posts as the peer, using the peer's IM token, to the relay's send endpoint with a
        // PRIVATE target of our own id ("" + me turns the long into text); callers pass content as
        // ready-made JSON text.
        call("POST", "/api/im/send", null, "im_token", imToken(peerToken), "type", "PRIVATE", "target", "" + me,
                "object_name", objectName, "content", content);
    }

    /** Shown views with that id under root, in order. */
    static List<View> all(View root, int id, List<View> out) {
        // isShown also requires every ancestor to be visible, so views inside hidden parents are
        // skipped; the walk is depth-first pre-order, so out lists matches in layout order.
        if (root.getId() == id && root.isShown()) out.add(root);
        // The instanceof test sits in the loop condition, so a leaf view runs the loop zero times.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), id, out);
        return out;
    }

    /**
     * Waits until at least one shown match exists, then walks the tree a second time and answers
     * the first match in pre-order.
     */
    static View first(View root, int id) {
        Backend.await(() -> !all(root, id, new ArrayList<>()).isEmpty());
        return all(root, id, new ArrayList<>()).get(0);
    }

    static void touch(View v, int action, float y) {
        // Down time is fixed at 0 and x at 10; only y varies because the voice button reacts to
        // vertical slides, e.g. 800 down then 640 to cancel, or 790 to release normally.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /**
     * Waits for wall-clock time to pass through Backend.await instead of sleeping, so recording
     * and sending work keeps running meanwhile.
     */
    static void hold(long millis) {
        long end = System.currentTimeMillis() + millis;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aPickedVideoIsUploadedWithItsProgressAndReachesThePeer() throws Exception {
        // A fixed seed makes the random 300 000 bytes the same on every run, and the byte
        // comparison at the end shows the upload kept them intact.
        byte[] mp4 = new byte[300_000];
        new Random(3).nextBytes(mp4);
        Uri uri = Uri.parse("content://com.example.media/video/7");
        // Each open of the uri gets a fresh stream over the same bytes, standing in for the
        // gallery's video.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(mp4));
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        TextView progress;
        synchronized (server.store()) { // the server holds its answer until the upload's progress was seen
            ChatActivityTest.pick(a, R.id.tvActionVideo, uri);
            // Waits for a row showing "99%" while the store lock is still held, then keeps that
            // row's view to check that it hides later.
            Backend.await(() -> find(a.findViewById(R.id.rvChat), "99%") != null);
            progress = find(a.findViewById(R.id.rvChat), "99%");
        }
        // Once the lock is released the upload can finish; the progress row must disappear and
        // exactly one message must reach the peer.
        Backend.await(() -> !progress.isShown() && peerHistory().length() == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:SightMsg", sent.optString("object_name"));
        assertArrayEquals(mp4, fetch(sent.optJSONObject("content").optString("mediaUrl")));
    }

    @Test
    public void aPhotoTakenWithTheCameraReachesThePeer() throws Exception {
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        // tapAction answers the intent the app started for a result, and the test checks that it
        // asked for a camera capture.
        ShadowActivity.IntentForResult started = ChatActivityTest.tapAction(a, R.id.tvActionCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        byte[] jpeg = new byte[100_000];
        new Random(5).nextBytes(jpeg);
        // The app chooses where the photo goes through EXTRA_OUTPUT, and the test writes its bytes
        // there before reporting success.
        Uri photo = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(photo)) { // what the camera app took
            out.write(jpeg);
        }
        // The result carries an empty Intent, so the app has to read the photo from the output uri
        // it chose rather than from the result data.
        Shadows.shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> peerHistory().length() == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:ImgMsg", sent.optString("object_name"));
        assertArrayEquals(jpeg, fetch(sent.optJSONObject("content").optString("mediaUrl")));
    }

    @Test
    public void aHeldVoiceRecordingReachesThePeerWithItsLength() throws Exception {
        // Recording starts only with the microphone permission granted, so it is granted before
        // the screen opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        // Switches the input bar to the hold-to-record button, which must be showing before any
        // touch.
        a.findViewById(R.id.ivVoiceAction).performClick();
        View button = a.findViewById(R.id.tvVoiceRecord);
        assertTrue(button.isShown());
        // Pressing at y=800 starts the recording and creates the recorder's output file, so the
        // test writes its bytes only after this.
        touch(button, MotionEvent.ACTION_DOWN, 800);
        byte[] aac = new byte[20_000];
        new Random(4).nextBytes(aac);
        Files.write(a.getVoiceRecorder().outputFile.toPath(), aac); // what the microphone recorded
        hold(1100);
        // Released at 790, only 10 px above the press, which is not far enough to count as the
        // cancel slide (640 in the next test).
        touch(button, MotionEvent.ACTION_UP, 790);
        Backend.await(() -> peerHistory().length() == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:HQVCMsg", sent.optString("object_name"));
        int seconds = sent.optJSONObject("content").optInt("duration");
        // A 1.1 s hold must be reported as at least 2 seconds; the row then shows it as 00:SS,
        // e.g. 2 becomes "00:02".
        assertTrue(seconds >= 2);
        assertArrayEquals(aac, fetch(sent.optJSONObject("content").optString("mediaUrl")));
        Backend.await(() -> rows(a, String.format("00:%02d", seconds)) == 1);
    }

    @Test
    public void aVoiceSlidUpToCancelOrHeldTooShortIsNotSent() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        a.findViewById(R.id.ivVoiceAction).performClick();
        TextView button = a.findViewById(R.id.tvVoiceRecord);
        touch(button, MotionEvent.ACTION_DOWN, 800);
        // All-zero bytes are enough here because nothing is meant to be sent.
        Files.write(a.getVoiceRecorder().outputFile.toPath(), new byte[20_000]);
        hold(1100);
        // Sliding 160 px up from the press switches the button text to the release-to-cancel
        // prompt, and releasing there throws the recording away.
        touch(button, MotionEvent.ACTION_MOVE, 640);
        assertEquals(a.getString(R.string.chat_voice_release_cancel), button.getText().toString());
        touch(button, MotionEvent.ACTION_UP, 640);

        // A second press released at once is too short, and the app must say so instead of
        // sending.
        touch(button, MotionEvent.ACTION_DOWN, 800);
        touch(button, MotionEvent.ACTION_UP, 800);
        Backend.await(() -> says(a, a.getString(R.string.chat_voice_too_short)));
        // Leaves time for any wrongly sent voice to appear before checking that no 1 or 2 second
        // row exists and the peer received nothing.
        hold(500);
        assertEquals(0, rows(a, "00:01") + rows(a, "00:02"));
        assertEquals(0, peerHistory().length());
    }

    @Test
    public void aReceivedVoicePlaysWithItsProgressUntilItEnds() {
        String url = server.baseUrl() + "/uploads/hello.aac";
        // Gives the shadow player a 3000 ms clip with no preparation delay for this url, so
        // playback runs without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        peerSends("RC:HQVCMsg", "{\"mediaUrl\":\"" + url + "\",\"duration\":3,\"format\":\"aac\"}");
        ChatActivity a = open();
        View rv = a.findViewById(R.id.rvChat);
        // The 3-second duration in the message is shown on its row as "00:03".
        Backend.await(() -> rows(a, "00:03") == 1);
        first(rv, R.id.layoutOtherVoice).performClick();
        // Playback must have moved the waveform's progress and set the play button to playing
        // before the test waits for the end.
        Backend.await(() -> ((ChatWaveformView) first(rv, R.id.waveOtherVoice)).progress > 0
                && ((ChatCirclePlayView) first(rv, R.id.playOtherVoice)).playing);
        Backend.await(() -> !((ChatCirclePlayView) first(rv, R.id.playOtherVoice)).playing); // played to the end
        // After the clip ends the waveform's progress is reset to 0.
        assertEquals(0f, ((ChatWaveformView) first(rv, R.id.waveOtherVoice)).progress, 0f);
    }

    @Test
    public void aFriendsCardIsPickedBySearchAndSent() throws Exception {
        // Creates a second user and makes it our friend, so the card picker lists it next to the
        // existing contact.
        long gang = server.store().createUser(null, null, null, "小刚");
        server.store().makeFriends(me, gang);
        ChatActivity a = open();
        Backend.await(a::getPrivateAllowLoaded);
        a.findViewById(R.id.ivMoreAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionCard).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View list = picker.findViewById(R.id.rvContacts);
        Backend.await(() -> shown(list, "小红") == 1 && shown(list, "小刚") == 1);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("刚");
        Backend.await(() -> shown(list, "小红") == 0 && shown(list, "小刚") == 1);
        ((View) find(list, "小刚").getParent()).findViewById(R.id.tvShare).performClick();
        Backend.await(() -> peerHistory().length() == 1 && rows(a, "小刚") == 1);
        JSONObject sent = peerHistory().optJSONObject(0);
        assertEquals("RC:ImgTextMsg", sent.optString("object_name"));
        assertEquals("小刚", sent.optJSONObject("content").optString("title"));
        assertEquals("hl://user/" + gang, sent.optJSONObject("content").optString("url"));
    }

    @Test
    public void aReceivedCardOpensThatUsersScreenWhereAStrangerCanBeAdded() throws Exception {
        long gang = server.store().createUser(null, null, null, "小刚");
        String gangToken = server.store().issueToken(gang);
        // The card's url carries the new user's id, which is what the detail screen must open.
        peerSends("RC:ImgTextMsg", "{\"title\":\"小刚\",\"content\":\"名片\",\"url\":\"hl://user/" + gang + "\"}");
        ChatActivity a = open();
        Backend.await(() -> rows(a, "小刚") == 1);
        first(a.findViewById(R.id.rvChat), R.id.layoutOtherCard).performClick();
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        // The started intent is launched by hand, because Robolectric records started activities
        // without creating them.
        ChatDetailActivity d = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        assertEquals(gang, d.getUserId());
        assertEquals("小刚", ((TextView) d.findViewById(R.id.tvName)).getText().toString());
        // On this screen the layoutClearChat view shows the add-friend label because the card's
        // user is not yet a friend.
        TextView add = d.findViewById(R.id.layoutClearChat);
        Backend.await(() -> add.isShown() && add.getText().toString().equals(d.getString(R.string.chat_detail_add_friend)));
        add.performClick();
        Backend.await(() -> says(d, "好友申请已发送"));
        // Reads the card user's friend requests with that user's own token; the first entry must
        // come from us.
        JSONArray applies = (JSONArray) call("GET", "/api/huiliao/friends/apply-list", gangToken);
        assertEquals(me, applies.getJSONObject(0).getLong("uid"));
    }

    @Test
    public void copyPutsTheMessageTextOnTheClipboard() {
        ChatActivityTest.peerSays("抄一下这句话");
        ChatActivity a = open();
        Backend.await(() -> rows(a, "抄一下这句话") == 1);
        // Opens the message's action menu and taps copy; the clipboard's first item must hold the
        // message text exactly.
        ChatActivityTest.menu(a, "抄一下这句话").findViewById(R.id.tvActionCopy).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("抄一下这句话", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clickingAnImageOpensThePreviewAndSwipingMovesTheCounter() {
        peerSends("RC:ImgMsg", "{\"mediaUrl\":\"" + server.baseUrl() + "/uploads/a.png\"}");
        peerSends("RC:ImgMsg", "{\"mediaUrl\":\"" + server.baseUrl() + "/uploads/b.png\"}");
        ChatActivity a = open();
        View rv = a.findViewById(R.id.rvChat);
        // Both images must render before one is tapped, so the preview gets the whole set of two.
        Backend.await(() -> all(rv, R.id.ivOtherMedia, new ArrayList<>()).size() == 2);
        first(rv, R.id.ivOtherMedia).performClick();
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        ChatImagePreviewActivity p = Robolectric.buildActivity(ChatImagePreviewActivity.class, intent).setup().get();
        TextView counter = p.findViewById(R.id.tvCounter);
        assertEquals("1/2", counter.getText().toString());
        ViewPager2 pager = p.findViewById(R.id.vpPreview);
        pager.beginFakeDrag(); // the user's swipe to the left
        // Dragging left by 60% of the page width passes the halfway point, so the pager settles on
        // the second image and the counter reads "2/2".
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        Backend.await(() -> counter.getText().toString().equals("2/2"));
    }
}
