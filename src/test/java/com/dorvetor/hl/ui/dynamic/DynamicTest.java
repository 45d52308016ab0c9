/*
 * Covers the dynamic (feed) tab and the screens it leads to: post detail, comments, publishing
 * with topics, images and video, topic pages and notices. Two users get tokens from the Store; the
 * test acts as me through the UI, while bob's actions and server-side checks go through request
 * and call, which send form-encoded HTTP to the server from Backend.start() and unwrap its
 * code/msg/data envelope. Screens reached by a tap are built by hand from the intent the shadow
 * recorded, and picked media are content URIs whose bytes are registered on the shadow
 * ContentResolver. await polls through Backend.await and then idles the main looper 100 ms, while
 * pause lets a 400 ms click guard pass before a repeat tap.
 */
package com.dorvetor.hl.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.MainActivity;
import com.dorvetor.tybase.cache.UserCache;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The dynamic tab and the screens it opens, with another user (bob) posting through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class DynamicTest {
    private StubServer server;
    private long me;
    private long bob;
    /**
     * Both tokens are issued once in setUp; myToken also goes into UserCache so the app acts as
     * me, while bobToken is used only for direct server calls.
     */
    private String myToken;
    private String bobToken;

    @Before
    public void setUp() {
        server = Backend.start();
        me = server.store().createUser(null, null, "pw123456", "我");
        bob = server.store().createUser(null, null, "pw123456", "Bob");
        myToken = server.store().issueToken(me);
        bobToken = server.store().issueToken(bob);
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        UserCache.Companion.getInstance().setToken(myToken);
        // The app starts with my profile already cached, with the same uid as myToken and the
        // nickname "我".
        UserCache.Companion.getInstance().setUser(new UseInfo((int) me, "", 0, "我", "", 0, 0, "", "", null, 1, ""));
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    @After
    public void tearDown() {
        Backend.closeWindows();
    }

    // ---- job 1: the feed tabs with paging, hot topics, the notice entry ----

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void feedTabsPageAndShowHotTopicsAndTheNoticeDot() throws Exception {
        // 22 posts of mine plus one newer one from bob; the default tab's first page is asserted
        // at 20 rows below.
        for (int i = 1; i <= 22; i++) publish(myToken, "我的第" + i + "条", 0);
        publish(bobToken, "Bob 的新动态", 0);
        // Bob likes my newest post, which gives me a notice and so the dot checked below.
        call(bobToken, "POST", "/api/dynamic/like", "target_type", "post", "target_id", firstMine());
        DynamicPageFragment page = openTab();
        RecyclerView rv = page.getBinding().rvDynamic;

        await(() -> rowWith(rv, "Bob 的新动态") != null);
        // 23 posts exist, but only the first page of 20 rows loads.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getBinding().viewNotifyDot.getVisibility());
        RecyclerView hot = page.getBinding().rvHotTopic;
        // The hot-topic strip holds three topics, and the server's first topic title must appear
        // prefixed with "#".
        await(() -> hot.getAdapter().getItemCount() == 3);
        JSONArray topics = call(myToken, "GET", "/api/dynamic/topics").getJSONArray("list");
        settle();
        assertNotNull(rowWith(hot, "#" + topics.getJSONObject(0).getString("title")));

        // Bob is followed from his post: the detail's more menu, whose first item follows the author.
        rowWith(rv, "Bob 的新动态").findViewById(R.id.layoutFeedRoot).performClick();
        // The detail screen is built from the intent the tap recorded, so its feed id comes from
        // the feed row.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, nextStarted(page.requireActivity())).setup().get();
        await(() -> detail.getFeedItem() != null && detail.getFeedItem().getUid() == bob);
        detail.getBinding().ivMore.performClick();
        ListView menu = popupMenu();
        assertTrue(shows(menu.getChildAt(0), "关注"));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The follow is checked on the server: my following feed now totals one post.
        await(() -> call(myToken, "GET", "/api/dynamic/feed", "tab", "following").getInt("total") == 1);

        page.getBinding().tabMine.performClick();
        // The mine tab shows my newest post and none of bob's, again capped at the first 20.
        await(() -> rowWith(rv, "我的第22条") != null && rowWith(rv, "Bob 的新动态") == null);
        assertEquals(20, rv.getAdapter().getItemCount());
        NestedScrollView scroll = page.requireView().findViewById(R.id.scroll);
        // Scrolling the NestedScrollView far past its end reaches the bottom and loads the next
        // page, bringing the count to all 22.
        scroll.scrollTo(0, 100_000);
        await(() -> rv.getAdapter().getItemCount() == 22);

        page.getBinding().tabFollowing.performClick();
        // Bob is the only followed user and posted once, so the following tab has exactly his
        // post.
        await(() -> rv.getAdapter().getItemCount() == 1 && rowWith(rv, "Bob 的新动态") != null);

        page.getBinding().layoutNotifyFab.performClick();
        assertEquals(DynamicNoticeActivity.class.getName(), nextStarted(page.requireActivity()).getComponent().getClassName());
    }

    // ---- jobs 2-4: like, delete one's own post, report another's ----

    @Test
    public void aPostIsLikedOnceAndUnlikedAgain() throws Exception {
        long post = publish(bobToken, "点赞我", 0);
        DynamicPageFragment page = openTab();
        RecyclerView rv = page.getBinding().rvDynamic;
        await(() -> rowWith(rv, "点赞我") != null);
        pause(); // the tab loads the feed twice (shown, resumed); both answers land first

        rowWith(rv, "点赞我").findViewById(R.id.layoutLike).performClick();
        // Both the server's like count and the row's label must reach 1; the row is looked up
        // again on each poll because rebinding may replace its views.
        await(() -> likeCount(post) == 1 && "1".equals(((TextView) rowWith(rv, "点赞我").findViewById(R.id.tvLikeCount)).getText().toString()));
        pause();
        rowWith(rv, "点赞我").findViewById(R.id.layoutLike).performClick();
        await(() -> likeCount(post) == 0 && "0".equals(((TextView) rowWith(rv, "点赞我").findViewById(R.id.tvLikeCount)).getText().toString()));
    }

    @Test
    public void onlyTheAuthorIsOfferedDeleteAndOthersPostsAreReported() throws Exception {
        long mine = publish(myToken, "我要删掉的", 0);
        long bobs = publish(bobToken, "要举报的", 0);
        DynamicPageFragment page = openTab();
        Activity activity = page.requireActivity();
        RecyclerView rv = page.getBinding().rvDynamic;
        await(() -> rowWith(rv, "我要删掉的") != null && rowWith(rv, "要举报的") != null);

        rowWith(rv, "要举报的").findViewById(R.id.ivMore).performClick();
        // Someone else's post opens a reason dialog instead of a menu; its fields use ids from the
        // tybase library's resources.
        EditText reason = dialogView(activity, com.dorvetor.tybase.R.id.etNickname);
        reason.setText("广告");
        dialogView(activity, com.dorvetor.tybase.R.id.tvConfirm).performClick();
        // The report lands in the Store with type "post", bob's post id, me as reporter and the
        // typed reason.
        await(() -> reported("post", bobs, "广告"));
        pause();

        rowWith(rv, "我要删掉的").findViewById(R.id.ivMore).performClick();
        ListView menu = popupMenu();
        // For my own post, ivMore opens a popup menu whose first item deletes after a confirm
        // dialog.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        dialogView(activity, com.dorvetor.tybase.R.id.tvConfirm).performClick();
        await(() -> rowWith(rv, "我要删掉的") == null);
        // After deletion the server answers a detail call with an error message, read through
        // callError because call would fail on it.
        assertEquals("动态不存在或已删除", callError(myToken, "GET", "/api/dynamic/detail", "id", String.valueOf(mine)));
        assertNotNull(rowWith(rv, "要举报的"));
    }

    @Test
    public void theAuthorDeletesTheirPostFromItsLoadedDetail() throws Exception {
        long mine = publish(myToken, "详情里删掉", 0);
        DynamicPageFragment page = openTab();
        RecyclerView feed = page.getBinding().rvDynamic;
        await(() -> rowWith(feed, "详情里删掉") != null);
        rowWith(feed, "详情里删掉").findViewById(R.id.layoutFeedRoot).performClick();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, nextStarted(page.requireActivity())).setup().get();
        await(() -> detail.getFeedItem() != null && detail.getFeedItem().getReadCount() > 0); // the detail has loaded
        // The post itself is also a row of the detail list, with its own more button.
        rowWith(detail.findViewById(R.id.rvDetail), "详情里删掉").findViewById(R.id.ivMore).performClick();
        ListView menu = popupMenu();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        dialogView(detail, com.dorvetor.tybase.R.id.tvConfirm).performClick();
        // Deleting from the detail closes the screen.
        await(detail::isFinishing);
        assertEquals("动态不存在或已删除", callError(myToken, "GET", "/api/dynamic/detail", "id", String.valueOf(mine)));
    }

    // ---- jobs 5-7 and 4: a post's detail, comment, reply, like and report a comment ----

    @Test
    public void detailShowsCommentsAndTakesACommentAndAReply() throws Exception {
        long post = publish(bobToken, "详情页的动态", 0);
        call(bobToken, "POST", "/api/dynamic/comments", "post_id", String.valueOf(post), "content", "沙发");
        DynamicPageFragment page = openTab();
        RecyclerView feed = page.getBinding().rvDynamic;
        await(() -> rowWith(feed, "详情页的动态") != null);
        rowWith(feed, "详情页的动态").findViewById(R.id.layoutFeedRoot).performClick();
        Intent intent = nextStarted(page.requireActivity());
        // The feed row passes the post id as "feed_id".
        assertEquals(post, intent.getLongExtra("feed_id", 0));

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rvDetail);
        // The detail lists bob's comment and a header counting one comment.
        await(() -> rowWith(rv, "沙发") != null && rowWith(rv, "全部评论 1") != null);
        assertNotNull(rowWith(rv, "详情页的动态"));

        EditText input = detail.findViewById(R.id.etComment);
        input.setText("不错");
        detail.findViewById(R.id.tvSend).performClick();
        await(() -> rowWith(rv, "不错") != null && input.getText().length() == 0);
        // Comments come back oldest first, so mine is at index 1 after bob's.
        assertEquals("不错", comments(post).getJSONObject(1).getString("content"));

        rowWith(rv, "沙发").findViewById(R.id.tvReply).performClick();
        // Tapping reply on bob's comment retargets the input, which shows in its hint.
        assertEquals("回复 Bob", input.getHint().toString());
        input.setText("同意");
        // pause lets the send button's click guard pass, since it was tapped just before.
        pause();
        detail.findViewById(R.id.tvSend).performClick();
        await(() -> comments(post).length() == 3);
        JSONObject reply = comments(post).getJSONObject(2);
        // The reply has bob's top comment as parent and bob as the user replied to, and the list
        // shows it as "我：同意".
        assertEquals(comments(post).getJSONObject(0).getLong("id"), reply.getLong("parent_id"));
        assertEquals(bob, reply.getLong("reply_uid"));
        await(() -> rowWith(rv, "我：同意") != null);
    }

    @Test
    public void aCommentIsLikedAndReported() throws Exception {
        long post = publish(bobToken, "评论点赞", 0);
        long comment = call(bobToken, "POST", "/api/dynamic/comments", "post_id", String.valueOf(post), "content", "点赞这条").getLong("id");
        // The detail opens straight from an intent carrying only "feed_id", without the feed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("feed_id", post);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rvDetail);
        await(() -> rowWith(rv, "点赞这条") != null);

        rowWith(rv, "点赞这条").findViewById(R.id.layoutLike).performClick();
        // The like is checked on the server first; the row's label is read after settling.
        await(() -> comments(post).getJSONObject(0).getInt("like_count") == 1);
        settle();
        assertEquals("1", ((TextView) rowWith(rv, "点赞这条").findViewById(R.id.tvLike)).getText().toString());

        rowWith(rv, "点赞这条").findViewById(R.id.ivMore).performClick();
        dialogView(detail, com.dorvetor.tybase.R.id.tvConfirm).performClick();
        // A blank reason becomes the default one.
        await(() -> reported("comment", comment, detail.getString(R.string.dynamic_report_default_reason)));
    }

    // ---- job 8 and 10: publish text, images and a picked topic; a video with its first frame; the refusals ----

    @Test
    public void publishTextWithImagesAndAPickedTopic() throws Exception {
        DynamicPageFragment page = openTab();
        page.getBinding().tvPublish.performClick();
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class, nextStarted(page.requireActivity())).setup().get();
        ShadowActivity shadow = shadowOf(publish);

        publish.findViewById(R.id.layoutTopic).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        DynamicTopicSelectActivity select = Robolectric.buildActivity(DynamicTopicSelectActivity.class, pick.intent).setup().get();
        RecyclerView topics = select.findViewById(R.id.rvTopic);
        await(() -> rowWith(topics, "旅行") != null);
        rowWith(topics, "旅行").performClick();
        // Picking a topic sets RESULT_OK on the select screen, and its result is handed back to
        // the publish screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadow.receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("已选择 #旅行", ((TextView) publish.findViewById(R.id.tvTopicHint)).getText().toString());

        // Each picked URI is backed by a ContentResolver stream of the given text, so an upload
        // can be checked by fetching it back.
        Uri first = picked("content://com.hlim.test.picker/image/1001", "第一张");
        Uri second = picked("content://com.hlim.test.picker/image/1002", "第二张");
        publish.findViewById(R.id.ivImage).performClick();
        Intent images = new Intent();
        // Two images come back as ClipData items, the shape of a multi-select result.
        images.setClipData(ClipData.newRawUri(null, first));
        images.getClipData().addItem(new ClipData.Item(second));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, images);
        ((EditText) publish.findViewById(R.id.etContent)).setText("出去玩了");
        publish.findViewById(R.id.tvPublish).performClick();

        await(publish::isFinishing);
        JSONObject post = call(myToken, "GET", "/api/dynamic/feed", "tab", "mine").getJSONArray("list").getJSONObject(0);
        assertEquals("出去玩了", post.getString("content"));
        assertEquals(topicId("旅行"), post.getLong("topic_id"));
        assertEquals("image", post.getString("media_type"));
        // Image URLs are stored comma-separated; the second must serve exactly the second picked
        // bytes.
        String[] urls = post.getString("media_url").split(",");
        assertEquals(2, urls.length);
        assertEquals("第二张", fetch(urls[1]));
    }

    @Test
    public void aVideoIsUploadedWithItsFirstFrameAndPreviewed() throws Exception {
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(publish);
        Uri video = picked("content://com.hlim.test.picker/video/2001", "video-bytes");
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The same 8×8 frame is registered at times 1 and -1, so the retriever answers whichever
        // of the two the activity asks for.
        ShadowMediaMetadataRetriever.addFrame(publish, video, 1L, frame);
        ShadowMediaMetadataRetriever.addFrame(publish, video, -1L, frame);
        publish.findViewById(R.id.ivVideo).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(video));

        publish.findViewById(R.id.layoutVideoPreview).performClick();
        Intent preview = shadow.getNextStartedActivity();
        DynamicVideoPreviewActivity player = Robolectric.buildActivity(DynamicVideoPreviewActivity.class, preview).setup().get();
        VideoView videoView = find(player.getWindow().getDecorView(), VideoView.class);
        // The preview plays the picked URI itself.
        assertEquals(video.toString(), shadowOf(videoView).getVideoURIString());
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());

        publish.findViewById(R.id.tvPublish).performClick();
        await(publish::isFinishing);
        JSONObject post = call(myToken, "GET", "/api/dynamic/feed", "tab", "mine").getJSONArray("list").getJSONObject(0);
        assertEquals("video", post.getString("media_type"));
        assertEquals("video-bytes", fetch(post.getString("media_url")));
        // The extracted frame is uploaded as the post's thumbnail, so media_thumb is non-empty.
        assertFalse(post.getString("media_thumb").isEmpty());
    }

    @Test
    public void moreThanNineImagesAreCutToNineWithATip() throws Exception {
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(publish);
        publish.findViewById(R.id.ivImage).performClick();
        Intent images = new Intent();
        // Ten images: one from newRawUri plus nine added items (301 to 309), one over the limit.
        images.setClipData(ClipData.newRawUri(null, picked("content://com.hlim.test.picker/image/300", "0")));
        for (int i = 1; i < 10; i++) images.getClipData().addItem(new ClipData.Item(picked("content://com.hlim.test.picker/image/30" + i, "" + i)));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, images);
        // The tip is the dynamic_image_max_tip string formatted with 9.
        await(() -> shows(publish.getWindow().getDecorView(), publish.getString(R.string.dynamic_image_max_tip, 9)));
        // Nine pictures and no add button.
        assertEquals(9, ((ViewGroup) publish.findViewById(R.id.gridPickedMedia)).getChildCount());
    }

    @Test
    public void anEmptyPostAndABannedWordAreRefused() throws Exception {
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        publish.findViewById(R.id.tvPublish).performClick();
        // Publishing with nothing typed is refused with a message.
        await(() -> shows(publish.getWindow().getDecorView(), "发布内容不能为空"));

        ((EditText) publish.findViewById(R.id.etContent)).setText("一起来赌博");
        // pause lets the publish button's guard pass after the first tap.
        pause();
        publish.findViewById(R.id.tvPublish).performClick();
        await(() -> shows(publish.getWindow().getDecorView(), "内容包含敏感词「赌博」"));
        assertFalse(publish.isFinishing());
        // Neither attempt reached the server: my feed total stays 0.
        assertEquals(0, call(myToken, "GET", "/api/dynamic/feed", "tab", "mine").getInt("total"));
    }

    // ---- jobs 10-11: browse and search topics, a topic's page with its sorting ----

    @Test
    public void topicsAreSearchedAndATopicPageSortsHotAndLatest() throws Exception {
        long topic = topicId("读书");
        long older = publish(bobToken, "读书笔记一", topic);
        publish(bobToken, "读书笔记二", topic);
        call(myToken, "POST", "/api/dynamic/like", "target_type", "post", "target_id", String.valueOf(older));

        DynamicPageFragment page = openTab();
        page.getBinding().tvMoreTopic.performClick();
        DynamicTopicSelectActivity select = Robolectric.buildActivity(DynamicTopicSelectActivity.class, nextStarted(page.requireActivity())).setup().get();
        RecyclerView topics = select.findViewById(R.id.rvTopic);
        // All topics load first (at least four) before the search filters them down to "读书".
        await(() -> topics.getAdapter().getItemCount() >= 4);
        ((EditText) select.findViewById(R.id.tvSearch)).setText("读书");
        await(() -> topics.getAdapter().getItemCount() == 1 && rowWith(topics, "读书") != null);
        rowWith(topics, "读书").performClick();
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(topic, open.getLongExtra("topic_id", 0));

        DynamicTopicDetailActivity detail = Robolectric.buildActivity(DynamicTopicDetailActivity.class, open).setup().get();
        RecyclerView feed = detail.findViewById(R.id.rvTopicFeed);
        await(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("#读书", ((TextView) detail.findViewById(R.id.tvTopicTitle)).getText().toString());
        settle();
        // getChildAt(0) is the top row on screen, so it shows which post the current sort puts
        // first.
        assertNotNull(rowWith(feed.getChildAt(0), "读书笔记一"));
        detail.findViewById(R.id.tabLatest).performClick();
        settle();
        assertNotNull(rowWith(feed.getChildAt(0), "读书笔记二"));

        detail.findViewById(R.id.fabPublish).performClick();
        assertEquals(DynamicPublishActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 12: notices of likes and comments, paged, marked read, opening the post ----

    @Test
    public void noticesOfLikesAndCommentsArePagedReadAndOpenThePost() throws Exception {
        long post = publish(myToken, "有人互动", 0);
        call(bobToken, "POST", "/api/dynamic/like", "target_type", "post", "target_id", String.valueOf(post));
        // One like plus 21 comments give 22 notices, two more than the first page of 20.
        for (int i = 1; i <= 21; i++) call(bobToken, "POST", "/api/dynamic/comments", "post_id", String.valueOf(post), "content", "评论" + i);

        DynamicNoticeActivity notices = Robolectric.buildActivity(DynamicNoticeActivity.class).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rvNotices);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 20);
        // Each poll scrolls to the current last row, which loads the next page until all 22 are
        // present.
        await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == 22;
        });
        // Loading the notices must mark them read on the server.
        await(() -> unreadDynamicNotices() == 0);
        rv.scrollToPosition(0);
        settle();
        // The newest notice, for the 21st comment, is at the top.
        assertNotNull(rowWith(rv, "评论21"));
        rowWith(rv, "评论21").performClick();
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(post, open.getLongExtra("feed_id", 0));
    }

    // ---- helpers ----

    private DynamicPageFragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.i_dynamic).performClick();
        // settle lets the pager attach the tab before the fragments are scanned; if none is a
        // DynamicPageFragment the test fails with an AssertionError.
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicPageFragment) return (DynamicPageFragment) f;
        }
        throw new AssertionError("no dynamic tab");
    }

    private static Intent nextStarted(Activity activity) {
        // Takes the next intent from the application shadow's queue and fails if none was started.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Uri picked(String uri, String bytes) {
        Uri u = Uri.parse(uri);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(u, () -> new ByteArrayInputStream(bytes.getBytes(StandardCharsets.UTF_8)));
        return u;
    }

    private long publish(String token, String content, long topicId) throws Exception {
        // The id comes from the envelope's data; call has already failed the test if the server
        // refused the post.
        return call(token, "POST", "/api/dynamic/publish", "content", content, "topic_id", String.valueOf(topicId)).getLong("id");
    }

    private String firstMine() throws Exception {
        // The mine feed lists newest first, so after the publishing loop this is the id of the
        // 22nd post.
        return String.valueOf(call(myToken, "GET", "/api/dynamic/feed", "tab", "mine").getJSONArray("list").getJSONObject(0).getLong("id"));
    }

    private int likeCount(long post) {
        // unchecked turns call's checked exceptions into RuntimeException, so this helper declares
        // none.
        return unchecked(() -> call(myToken, "GET", "/api/dynamic/detail", "id", String.valueOf(post)).getInt("like_count"));
    }

    private JSONArray comments(long post) {
        return unchecked(() -> call(myToken, "GET", "/api/dynamic/comments", "post_id", String.valueOf(post)).getJSONArray("list"));
    }

    private long topicId(String title) throws Exception {
        // The first match of a keyword search is taken as the topic, so the title must be matched
        // by that topic first.
        JSONArray list = call(myToken, "GET", "/api/dynamic/topics", "keyword", title).getJSONArray("list");
        return list.getJSONObject(0).getLong("id");
    }

    private int unreadDynamicNotices() {
        return unchecked(() -> {
            JSONArray list = call(myToken, "GET", "/api/message/notices", "type", "dynamic", "limit", "50").getJSONArray("list");
            int n = 0;
            // Unread counts are summed over up to 50 dynamic notice entries.
            for (int i = 0; i < list.length(); i++) n += list.getJSONObject(i).getInt("unread");
            return n;
        });
    }

    private boolean reported(String type, long id, String reason) {
        // Reads the Store's report list directly; type, target, reporter and reason must all match
        // one entry.
        for (Map<String, Object> r : server.store().reports) {
            if (type.equals(r.get("type")) && ((Number) r.get("target_id")).longValue() == id
                    && ((Number) r.get("reporter")).longValue() == me && reason.equals(r.get("reason"))) return true;
        }
        return false;
    }

    private String fetch(String url) throws Exception {
        // Relative media URLs are prefixed with the server's base URL; absolute ones are used as
        // they are.
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : server.baseUrl() + url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Another user's (or the test's own) request to the stand-in server; answers the envelope's data. */
    private JSONObject call(String token, String method, String path, String... params) throws Exception {
        JSONObject root = request(token, method, path, params);
        // Any code other than "success" fails the test with the server's msg.
        if (!"success".equals(root.optString("code"))) throw new AssertionError(root.optString("msg"));
        Object data = root.opt("data");
        // Data that is missing or not an object, such as an array, gives an empty object, so
        // callers can only read fields of object data.
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }

    private String callError(String token, String method, String path, String... params) throws Exception {
        // Unlike call, this returns the msg whatever the code, so refusals can be asserted.
        return request(token, method, path, params).optString("msg");
    }

    private JSONObject request(String token, String method, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are name/value pairs; names are written raw and values URL-encoded, and an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // GET carries the form as a query string; POST sends it as the body below.
        String url = server.baseUrl() + path + (method.equals("GET") && form.length() > 0 ? "?" + form : "");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and above are read from the error stream, so their JSON envelope can
        // still be parsed.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Like a Supplier, but allowed to throw checked exceptions.
     */
    private interface Call<T> {
        T get() throws Exception;
    }

    private static <T> T unchecked(Call<T> call) {
        try {
            return call.get();
        } catch (Exception e) {
            // Checked failures become RuntimeException so they can pass out of lambdas.
            throw new RuntimeException(e);
        }
    }

    private static void await(Call<Boolean> condition) {
        Backend.await(() -> unchecked(condition));
        // Settling after the wait gives the views time to bind to the state the condition saw.
        settle();
    }

    private static void settle() {
        // 100 ms of main-looper time runs posted UI work without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The list of the popup menu that a tap just opened. */
    private static ListView popupMenu() {
        settle();
        // The first ListView in the latest popup's content is the menu's list.
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
    }

    /** Lets the views' repeat-click guard (400 ms) pass before the same view is clicked again. */
    private static void pause() throws InterruptedException {
        // Real time and the main looper's clock both move by 450 ms, so the guard passes whichever
        // clock it reads.
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idleFor(450, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T dialogView(Activity activity, int id) {
        View[] found = new View[1];
        // Polls until a view with this id in the activity's window exists and is shown; the
        // assignment inside the lambda keeps it in the one-element array.
        Backend.await(() -> (found[0] = activity.getWindow().getDecorView().findViewById(id)) != null && found[0].isShown());
        return (T) found[0];
    }

    /** The list row (or view) holding a TextView with exactly this text. */
    private static View rowWith(View parent, String text) {
        if (parent instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) parent;
            // Only attached children are checked, so rows scrolled out of view give null; the tall
            // window set on the class keeps more rows attached.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
            }
            return null;
        }
        // Any other parent is returned itself if it shows the text, so a single row view can be
        // checked.
        return parent != null && shows(parent, text) ? parent : null;
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if isShown holds, meaning it and all its ancestors are
        // visible and attached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the first view of the type wins, and that can be the view passed in.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
