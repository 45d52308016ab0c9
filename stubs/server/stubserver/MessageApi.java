// Stand-in for the app's backend (stubs/server): the message tab - home (conversations, notice
// summaries, groups to discover), the group conversation list, deleting and reading conversations,
// notices by category and marking them read, and the welcome message after sign-up.
package stubserver;

import static stubserver.StubServer.mapOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.Req;
import stubserver.Store.Group;
import stubserver.Store.User;

final class MessageApi {
    static final class Notice {
        final long id, uid, targetId, time = System.currentTimeMillis();
        final String category, title, preview, targetType, url;
        boolean read;

        Notice(long id, long uid, String category, String title, String preview, String targetType, long targetId, String url) {
            this.id = id;
            this.uid = uid;
            this.category = category;
            this.title = title;
            this.preview = preview;
            this.targetType = targetType;
            this.targetId = targetId;
            this.url = url;
        }
    }

    private MessageApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", "/api/message/home", r -> {
            User u = r.user();
            List<Map<String, Object>> discover = new ArrayList<>();
            for (Group g : st.groups.values()) {
                if (!g.dismissed && g.type.equals("public") && !g.members.containsKey(u.id) && discover.size() < 6) {
                    discover.add(GroupApi.groupJson(st, g, u));
                }
            }
            List<Map<String, Object>> conversations = groupConversations(st, u);
            conversations.addAll(privateConversations(st, u));
            conversations.sort((a, b) -> Long.compare((Long) b.get("updatedAt"), (Long) a.get("updatedAt")));
            return mapOf("conversations", conversations, "notices", noticeSummaries(st, u), "discoverGroups", discover,
                    "uid", u.id, "self_uid", u.id);
        });
        s.route("GET", "/api/message/conversations", r -> {
            User u = r.user();
            List<Map<String, Object>> list = r.str("type").equals("private") ? privateConversations(st, u) : groupConversations(st, u);
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 20));
        });
        s.route("POST", "/api/message/conversations/delete", r -> {
            User u = r.user();
            String type = r.str("type"), target = r.str("targetId");
            if (type.isEmpty() || target.isEmpty()) throw new StubServer.ApiError("参数错误");
            st.hiddenConversations.put(u.id + ":" + type + ":" + target, System.currentTimeMillis());
            if (type.equals("private")) SocialApi.markRead(st, u, r.lng("targetId"));
            return "ok";
        });
        s.route("POST", "/api/message/conversations/read", r -> {
            User u = r.user();
            if (r.str("type").equals("private")) SocialApi.markRead(st, u, r.lng("targetId"));
            return "ok";
        });
        s.route("GET", "/api/message/notices", r -> {
            User u = r.user();
            String type = r.str("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Notice n : st.notices) {
                if (n.uid == u.id && (type.isEmpty() || type.equals("all") || type.equals(n.category))) list.add(0, noticeJson(n, n.read ? 0 : 1));
            }
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 20));
        });
        s.route("POST", "/api/message/notices/read", r -> {
            User u = r.user();
            String type = r.str("type");
            Set<Long> ids = Store.ids(r.str("ids"));
            int marked = 0;
            for (Notice n : st.notices) {
                if (n.uid != u.id || n.read) continue;
                if (!type.isEmpty() && !type.equals("all") && !type.equals(n.category)) continue;
                if (!ids.isEmpty() && !ids.contains(n.id)) continue;
                n.read = true;
                marked++;
            }
            return mapOf("marked", marked);
        });
        s.route("POST", "/api/message/welcome/sync", r -> welcome(st, r));
    }

    private static Map<String, Object> conversation(long id, String type, String targetId, String title, String avatar, int unread,
                                                    long updatedAt, String preview, boolean official, boolean groupTag, int memberCount) {
        return mapOf("id", id, "type", type, "targetId", targetId, "title", title, "avatar", avatar, "unread", unread,
                "unreadCount", unread, "updatedAt", updatedAt, "preview", preview, "isOfficial", official ? 1 : 0,
                "isGroupTag", groupTag ? 1 : 0, "memberCount", memberCount);
    }

    private static boolean hidden(Store st, long uid, String type, String target, long lastActivity) {
        Long at = st.hiddenConversations.get(uid + ":" + type + ":" + target);
        return at != null && at >= lastActivity;
    }

    private static List<Map<String, Object>> groupConversations(Store st, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : st.groups.values()) {
            Store.Member m = g.members.get(u.id);
            if (g.dismissed || m == null || hidden(st, u.id, "group", g.rongId(), g.lastActivity)) continue;
            String preview = g.lastPreview.isEmpty() ? g.announcement : g.lastPreview;
            list.add(conversation(g.id, "group", g.rongId(), g.name, g.icon, 0, Math.max(g.lastActivity, m.joinedAt), preview,
                    g.official, g.official, g.members.size()));
        }
        return list;
    }

    private static List<Map<String, Object>> privateConversations(Store st, User u) {
        Map<Long, SocialApi.PrivateMsg> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (SocialApi.PrivateMsg m : st.privateMsgs) {
            if (m.from != u.id && m.to != u.id) continue;
            long peer = m.from == u.id ? m.to : m.from;
            last.put(peer, m);
            if (m.to == u.id && !m.read) unread.merge(peer, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        last.forEach((peer, m) -> {
            User p = st.live(peer);
            if (p == null || hidden(st, u.id, "private", String.valueOf(peer), m.time)) return;
            list.add(conversation(peer, "private", String.valueOf(peer), p.nickname, p.avatar, unread.getOrDefault(peer, 0),
                    m.time, m.preview(), peer == Store.ASSISTANT_UID, false, 0));
        });
        return list;
    }

    private static Map<String, Object> noticeJson(Notice n, int unread) {
        return mapOf("id", n.id, "title", n.title, "category", n.category, "preview", n.preview, "updatedAt", n.time, "unread", unread,
                "target", mapOf("type", n.targetType, "groupId", n.targetId, "url", n.url));
    }

    /** One summary per category: the latest notice with the count of unread ones. */
    private static List<Map<String, Object>> noticeSummaries(Store st, User u) {
        Map<String, Notice> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Notice n : st.notices) {
            if (n.uid != u.id) continue;
            latest.put(n.category, n);
            unread.merge(n.category, n.read ? 0 : 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        latest.forEach((category, n) -> {
            Map<String, Object> summary = noticeJson(n, unread.get(category));
            summary.put("title", category.equals("dynamic") ? "互动消息" : "系统通知");
            list.add(summary);
        });
        return list;
    }

    /** Sends the welcome notice and a first message from the assistant, once per user. */
    private static Object welcome(Store st, Req r) {
        User u = r.user();
        for (Notice n : st.notices) if (n.uid == u.id && n.targetType.equals("welcome")) return mapOf("synced", false);
        String app = String.valueOf(st.config.get("about_app_name"));
        st.notice(u.id, "system", "系统通知", "欢迎来到" + app + "，快去认识新朋友吧", "welcome", 0, "");
        st.privateMsgs.add(new SocialApi.PrivateMsg(st.nextId(), Store.ASSISTANT_UID, u.id, "你好，我是小助手，有问题可以随时找我。", "text"));
        return mapOf("synced", true);
    }
}
