// Stand-in for the app's backend (stubs/server): the posts feed ("dynamic") - feed tabs with paging,
// topics, detail, comments and replies, likes, follows, delete, report, media upload and publish.
// Likes and comments on someone's post leave that user a "dynamic" notice.
package stubserver;

import static stubserver.StubServer.mapOf;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.User;

final class DynamicApi {
    static final class Topic {
        final long id;
        final String title, description;
        long reads;

        Topic(long id, String title, String description) {
            this.id = id;
            this.title = title;
            this.description = description;
        }
    }

    static final class Post {
        final long id, uid, topicId, time = System.currentTimeMillis();
        final String content, mediaType, mediaUrl, mediaThumb;
        long reads;
        boolean deleted;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Post(long id, long uid, String content, long topicId, String mediaType, String mediaUrl, String mediaThumb) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.topicId = topicId;
            this.mediaType = mediaType;
            this.mediaUrl = mediaUrl;
            this.mediaThumb = mediaThumb;
        }
    }

    static final class Comment {
        final long id, postId, parentId, uid, replyUid, time = System.currentTimeMillis();
        final String content;
        final Set<Long> likes = new LinkedHashSet<>();

        Comment(long id, long postId, long parentId, long uid, long replyUid, String content) {
            this.id = id;
            this.postId = postId;
            this.parentId = parentId;
            this.uid = uid;
            this.replyUid = replyUid;
            this.content = content;
        }
    }

    private DynamicApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", "/api/dynamic/feed", r -> feed(st, r));
        s.route("GET", "/api/dynamic/topics", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : st.topics.values()) if (t.title.contains(r.str("keyword"))) list.add(topicJson(st, t));
            list.sort((a, b) -> Long.compare((Long) b.get("post_count"), (Long) a.get("post_count")));
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 50));
        });
        s.route("GET", "/api/dynamic/topics/(\\d+)", r -> {
            Topic t = st.topics.get(r.pathId(1));
            if (t == null) throw new ApiError("话题不存在");
            t.reads++;
            User viewer = r.viewer();
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Post p : visible(st, viewer)) if (p.topicId == t.id) posts.add(feedJson(st, p, viewer));
            Map<String, Object> out = topicJson(st, t);
            out.put("posts", SocialApi.page(posts, r.num("page", 1), r.num("limit", 20)));
            return out;
        });
        s.route("GET", "/api/dynamic/detail", r -> {
            User viewer = r.viewer();
            Post p = post(st, r.lng("id", "post_id"));
            p.reads++;
            Map<String, Object> out = feedJson(st, p, viewer);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Comment c : p.comments) comments.add(commentJson(st, p, c, viewer));
            out.put("comments", comments);
            return out;
        });
        s.route("GET", "/api/dynamic/comments", r -> {
            User viewer = r.viewer();
            Post p = post(st, r.lng("post_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : p.comments) list.add(commentJson(st, p, c, viewer));
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 50));
        });
        s.route("POST", "/api/dynamic/comments", r -> comment(st, r));
        s.route("POST", "/api/dynamic/like", r -> like(st, r.user(), r.str("target_type"), r.lng("target_id")));
        s.route("POST", "/api/dynamic/follow", r -> {
            User u = r.user();
            User t = st.requireUser(r.lng("target_uid"));
            if (t.id == u.id) throw new ApiError("不能关注自己");
            boolean follow = r.flag("follow");
            if (follow) u.following.add(t.id);
            else u.following.remove(t.id);
            return mapOf("followed", follow);
        });
        s.route("POST", "/api/dynamic/delete", r -> {
            Post p = post(st, r.lng("post_id"));
            if (p.uid != r.user().id) throw new ApiError("只能删除自己的动态");
            p.deleted = true;
            return "ok";
        });
        s.route("POST", "/api/dynamic/report", r -> {
            User u = r.user();
            String type = r.str("target_type");
            long id = r.lng("target_id");
            if (type.equals("comment")) comment(st, id);
            else if (type.equals("post")) post(st, id);
            else throw new ApiError("举报类型错误");
            return SocialApi.report(st, u, type, id, r.lng("post_id"), r.str("reason"));
        });
        s.route("POST", "/api/dynamic/upload", r -> {
            r.user();
            String url = st.saveUpload(r.files.containsKey("file") ? r.files.get("file") : r.files.values().stream().findFirst().orElse(null));
            return mapOf("url", url, "path", url, "key", url.substring(url.lastIndexOf('/') + 1));
        });
        s.route("POST", "/api/dynamic/publish", r -> publish(st, r));
    }

    private static List<Post> visible(Store st, User viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : st.posts.values()) {
            if (p.deleted || st.live(p.uid) == null) continue;
            if (viewer != null && st.blocked(viewer.id, p.uid)) continue;
            out.add(0, p);
        }
        return out;
    }

    private static Post post(Store st, long id) {
        Post p = st.posts.get(id);
        if (p == null || p.deleted) throw new ApiError("动态不存在或已删除");
        return p;
    }

    private static Comment comment(Store st, long id) {
        for (Post p : st.posts.values()) for (Comment c : p.comments) if (c.id == id && !p.deleted) return c;
        throw new ApiError("评论不存在");
    }

    private static Map<String, Object> topicJson(Store st, Topic t) {
        long count = 0;
        for (Post p : st.posts.values()) if (!p.deleted && p.topicId == t.id) count++;
        String readText = t.reads < 10000 ? String.valueOf(t.reads) : String.format("%.1f万", t.reads / 10000.0);
        return mapOf("id", t.id, "title", t.title, "read_count", t.reads, "readCountText", readText, "description", t.description,
                "post_count", count, "status", 1, "sort", 0);
    }

    static Map<String, Object> feedJson(Store st, Post p, User viewer) {
        User a = st.users.get(p.uid);
        Topic t = st.topics.get(p.topicId);
        return mapOf("id", p.id, "uid", p.uid, "author_name", a.nickname, "author_avatar", a.avatar, "content", p.content,
                "topic_title", t == null ? "" : t.title, "topic_id", p.topicId, "location", "", "media_type", p.mediaType,
                "media_url", p.mediaUrl, "media_thumb", p.mediaThumb, "create_time", Store.now(p.time),
                "comment_count", p.comments.size(), "like_count", p.likes.size(), "read_count", p.reads,
                "followed", viewer != null && viewer.following.contains(p.uid), "liked", viewer != null && p.likes.contains(viewer.id),
                "mine", viewer != null && viewer.id == p.uid);
    }

    private static Map<String, Object> commentJson(Store st, Post p, Comment c, User viewer) {
        User a = st.users.get(c.uid);
        User to = c.replyUid > 0 ? st.users.get(c.replyUid) : null;
        String parent = "";
        for (Comment x : p.comments) if (x.id == c.parentId) parent = x.content;
        return mapOf("id", c.id, "post_id", p.id, "parent_id", c.parentId, "uid", c.uid, "reply_uid", c.replyUid,
                "author_name", a.nickname, "author_avatar", a.avatar, "content", c.content, "reply_name", to == null ? "" : to.nickname,
                "reply_content", parent, "create_time", Store.now(c.time), "timeText", Store.now(c.time),
                "like_count", c.likes.size(), "liked", viewer != null && c.likes.contains(viewer.id));
    }

    private static Object feed(Store st, Req r) {
        String tab = r.str("tab").isEmpty() ? "all" : r.str("tab");
        User viewer = tab.equals("all") ? r.viewer() : r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : visible(st, viewer)) {
            boolean hit = switch (tab) {
                case "following" -> viewer.following.contains(p.uid);
                case "mine" -> p.uid == viewer.id;
                default -> true;
            };
            if (hit) list.add(feedJson(st, p, viewer));
        }
        return SocialApi.page(list, r.num("page", 1), r.num("limit", 20));
    }

    private static void checkText(Store st, String text) {
        for (String w : st.sensitiveWords) if (text.contains(w)) throw new ApiError("内容包含敏感词「" + w + "」");
    }

    private static Object comment(Store st, Req r) {
        User u = r.user();
        Post p = post(st, r.lng("post_id"));
        String content = r.str("content");
        if (content.isEmpty()) throw new ApiError("评论内容不能为空");
        if (content.length() > 500) throw new ApiError("评论不能超过500个字");
        checkText(st, content);
        long parentId = r.lng("parent_id"), replyUid = r.lng("reply_uid");
        if (parentId > 0) {
            Comment parent = comment(st, parentId);
            if (parent.postId != p.id) throw new ApiError("回复的评论不存在");
            if (replyUid <= 0) replyUid = parent.uid;
        }
        Comment c = new Comment(st.nextId(), p.id, parentId, u.id, replyUid, content);
        p.comments.add(c);
        String thumb = firstMedia(p);
        if (p.uid != u.id) st.notice(p.uid, "dynamic", u.nickname + " 评论了你的动态", content, "post", p.id, thumb);
        if (replyUid > 0 && replyUid != u.id && replyUid != p.uid) {
            st.notice(replyUid, "dynamic", u.nickname + " 回复了你的评论", content, "post", p.id, thumb);
        }
        return mapOf("id", c.id);
    }

    private static String firstMedia(Post p) {
        String first = p.mediaType.contains("video") ? p.mediaThumb : p.mediaUrl.split(",")[0];
        return first == null ? "" : first;
    }

    private static Object like(Store st, User u, String type, long id) {
        Set<Long> likes;
        long owner;
        Post p;
        if (type.equals("comment")) {
            Comment c = comment(st, id);
            likes = c.likes;
            owner = c.uid;
            p = st.posts.get(c.postId);
        } else if (type.equals("post")) {
            p = post(st, id);
            likes = p.likes;
            owner = p.uid;
        } else {
            throw new ApiError("点赞类型错误");
        }
        boolean liked = likes.add(u.id);
        if (!liked) likes.remove(u.id);
        if (liked && owner != u.id) {
            st.notice(owner, "dynamic", u.nickname + (type.equals("post") ? " 赞了你的动态" : " 赞了你的评论"), "赞", "post", p.id, firstMedia(p));
        }
        return mapOf("liked", liked);
    }

    private static Object publish(Store st, Req r) {
        User u = r.user();
        String content = r.str("content"), type = r.str("media_type"), media = r.str("media_url");
        if (content.isEmpty() && media.isEmpty()) throw new ApiError("请输入内容或添加图片/视频");
        if (content.length() > 2000) throw new ApiError("内容不能超过2000个字");
        checkText(st, content);
        long topicId = r.lng("topic_id");
        if (topicId > 0 && !st.topics.containsKey(topicId)) throw new ApiError("话题不存在");
        int count = media.isEmpty() ? 0 : media.split(",").length;
        if (type.contains("video") && count > 1) throw new ApiError("只能发布一个视频");
        if (count > 9) throw new ApiError("最多发布9张图片");
        if (count > 0 && type.isEmpty()) type = "image";
        Post p = new Post(st.nextId(), u.id, content, topicId, type, media, r.str("media_thumb"));
        st.posts.put(p.id, p);
        return mapOf("id", p.id);
    }
}
