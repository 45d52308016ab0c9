/*
 * Tests that images, videos, files and voice sent from the group chat screen reach the group's
 * other member through the IM relay. Setup and teardown are delegated to a GroupTest instance,
 * whose static server, store and user fields the tests reach through the static import. Each test
 * makes the default group with bob as owner and alice as member, opens it as alice and sends. It
 * then polls bob's history with bobGets until the latest message has the expected kind and
 * compares the uploaded bytes with the ones offered.
 */
package com.dorvetor.hl.ui.social;

import static com.dorvetor.hl.ui.social.GroupTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.Backend;
import com.hlim.huil0505.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

/** Images, videos, files and voice sent into a group, with Alice in the app and Bob, the owner, on the relay. */
@RunWith(RobolectricTestRunner.class)
public class GroupMediaTest {
    /**
     * Used only for its setUp and tearDown; the data they prepare lives in GroupTest's static
     * fields.
     */
    private final GroupTest groups = new GroupTest();

    @Before
    public void setUp() {
        groups.setUp();
    }

    @After
    public void tearDown() {
        groups.tearDown();
    }

    /** Bytes the content resolver serves at the uri (the picker's pick). */
    private static byte[] offer(String uri, int seed) {
        // 200 000 random bytes from the given seed, so each offered uri has its own content, and
        // the same content on every run.
        byte[] bytes = new byte[200_000];
        new Random(seed).nextBytes(bytes);
        // Each open of the uri gets a new stream from the start of the same bytes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(bytes));
        return bytes;
    }

    /** The group's chat, opened once it is ready to send. */
    private static ChatRoomActivity open(long gid) {
        ChatRoomActivity room = openChat(gid, "Hikers");
        // The title shows the member count, "（2）" for owner plus member, only once the group's
        // details have loaded; the tests take that as the point where sending works.
        Backend.await(() -> text(room, R.id.tvTitle).equals("Hikers（2）"));
        return room;
    }

    /** Bob's copy of the group's latest message, once it is of that kind. */
    private static JSONObject bobGets(long gid, String objectName) {
        // latest answers an empty object when there is no message yet, so optString gives "" and
        // the wait keeps polling.
        Backend.await(() -> latest(bob, gid).optString("object_name").equals(objectName));
        JSONObject sent = latest(bob, gid);
        // Checks that the message went to group_<gid> and was sent by alice, whose id is compared
        // as text.
        assertEquals("group_" + gid, sent.optString("target"));
        assertEquals(String.valueOf(alice), sent.optString("sender"));
        return sent.optJSONObject("content");
    }

    @Test
    public void aPickedImageIsUploadedFirstShowsItsProgressAndReachesTheGroup() throws Exception {
        long gid = group("Hikers");
        String uri = "content://com.example.media/images/7";
        byte[] image = offer(uri, 1);
        ChatRoomActivity room = open(gid);
        RecyclerView list = room.findViewById(R.id.rvChat);
        View progress;
        // Holding the store's lock lets the test find the "0%" progress row before the upload can
        // finish.
        synchronized (store) { // the server holds the upload until the progress was seen
            ChatActivityTest.pick(room, R.id.tvActionImage, Uri.parse(uri));
            // Keeps the progress view so the test can check after the send that it was hidden.
            progress = row(list, "0%").findViewById(R.id.tvMineMediaProgress);
        }
        JSONObject content = bobGets(gid, "RC:ImgMsg");
        assertArrayEquals(image, ChatActivityTest.fetch(content.optString("mediaUrl")));
        Backend.await(() -> !progress.isShown());
    }

    @Test
    public void aPickedVideoAndFileReachTheGroupThroughTheRelay() throws Exception {
        long gid = group("Hikers");
        String videoUri = "content://com.example.media/video/8";
        String pdfUri = "content://com.example.files/doc/plan.pdf";
        byte[] video = offer(videoUri, 2), pdf = offer(pdfUri, 3);
        // Reports a 2500 ms duration for the video, which the sent message must carry as 2
        // seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(videoUri)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        ChatRoomActivity room = open(gid);
        ChatActivityTest.pick(room, R.id.tvActionVideo, Uri.parse(videoUri));
        JSONObject sight = bobGets(gid, "RC:SightMsg");
        assertEquals(2, sight.optInt("duration"));
        assertArrayEquals(video, ChatActivityTest.fetch(sight.optString("mediaUrl")));

        // Waits past the 400 ms in which a view takes only one click, so the action panel accepts
        // the second pick.
        pause(450);
        ChatActivityTest.pick(room, R.id.tvActionFile, Uri.parse(pdfUri));
        // The file shows in the chat as a row labelled "[文件] plan.pdf" before the test checks what
        // bob got.
        row(room.findViewById(R.id.rvChat), "[文件] plan.pdf");
        JSONObject file = bobGets(gid, "RC:FileMsg");
        assertEquals("plan.pdf", file.optString("name"));
        assertArrayEquals(pdf, ChatActivityTest.fetch(file.optString("mediaUrl")));
    }

    @Test
    public void aHeldVoiceRecordingGoesToTheGroupWithItsLength() throws Exception {
        long gid = group("Hikers");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity room = open(gid);
        room.findViewById(R.id.ivVoiceAction).performClick();
        View button = room.findViewById(R.id.tvVoiceRecord);
        // Both events share this down time and stay at (10, 10), so the gesture is a press and
        // release with no slide.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The microphone fills the file the app gave the recorder.
        byte[] voice = new byte[30_000];
        new Random(4).nextBytes(voice);
        // The shadow recorder reports the output path the app gave it; the bytes written there are
        // what the upload must carry.
        Files.write(Paths.get(Shadows.shadowOf(room.voicePanel.recorder).getOutputPath()), voice);
        pause(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        JSONObject content = bobGets(gid, "RC:HQVCMsg");
        int seconds = content.optInt("duration");
        // A 1.1 s hold must give a duration of at least 2 seconds, which the own row then shows as
        // 00:SS.
        assertTrue(seconds >= 2);
        assertArrayEquals(voice, ChatActivityTest.fetch(content.optString("mediaUrl")));
        row(room.findViewById(R.id.rvChat), String.format("00:%02d", seconds));
    }
}
