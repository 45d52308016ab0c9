// Stand-in for the app's backend (stubs/server): groups - discover, join, quit, detail, members,
// roles, mute, owner transfer, dismiss, name and announcements, reports, recall and the text check.
// Owners and admins manage members; only the owner changes roles, transfers or dismisses.
package stubserver;

import static stubserver.StubServer.mapOf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.Group;
import stubserver.Store.Member;
import stubserver.Store.User;

final class GroupApi {
    static final int MAX_MEMBERS = 500;
    private static final String G = "/api/social/groups/(\\d+)";

    private GroupApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", "/api/social/groups/discover", r -> discover(st, r));
        s.route("GET", "/api/social/groups/check-text", r -> checkText(st, r));
        s.route("GET", G, r -> groupJson(st, st.group(r.pathId(1)), r.viewer()));
        s.route("POST", G + "/join", r -> join(st, st.group(r.pathId(1)), r.user()));
        s.route("POST", "/api/huiliao/groups/(\\d+)/join", r -> join(st, st.group(r.pathId(1)), r.user()));
        s.route("POST", G + "/quit", r -> {
            Group g = st.group(r.pathId(1));
            User u = r.user();
            Member m = member(g, u.id);
            if (m.role.equals("owner")) throw new ApiError("群主请先转让群主或解散群");
            g.members.remove(u.id);
            return "ok";
        });
        s.route("GET", G + "/members", r -> {
            Group g = st.group(r.pathId(1));
            List<Map.Entry<Long, Member>> all = new ArrayList<>(g.members.entrySet());
            all.sort(Comparator.comparingInt(e -> rank(e.getValue().role)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Member> e : all) list.add(memberJson(st, e.getKey(), e.getValue()));
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 50));
        });
        s.route("POST", G + "/members/add", r -> {
            Group g = st.group(r.pathId(1));
            User u = r.user();
            member(g, u.id);
            User t = st.requireUser(r.lng("uid"));
            if (g.members.containsKey(t.id)) throw new ApiError("对方已在群中");
            if (!st.areFriends(u.id, t.id)) throw new ApiError("只能邀请好友入群");
            if (g.members.size() >= MAX_MEMBERS) throw new ApiError("群成员已满");
            g.members.put(t.id, new Member("member"));
            st.hiddenConversations.remove(t.id + ":group:" + g.rongId());
            st.notice(t.id, "system", "群通知", u.nickname + " 邀请你加入了群「" + g.name + "」", "group", g.id, "");
            return "ok";
        });
        s.route("POST", G + "/members/remove", r -> {
            Group g = st.group(r.pathId(1));
            long target = r.lng("uid");
            manage(g, r.user().id, target);
            g.members.remove(target);
            st.notice(target, "system", "群通知", "你已被移出群「" + g.name + "」", "group", g.id, "");
            return "ok";
        });
        s.route("POST", G + "/members/role", r -> {
            Group g = st.group(r.pathId(1));
            ownerOnly(g, r.user().id);
            String role = r.str("role");
            if (!role.equals("admin") && !role.equals("member")) throw new ApiError("角色参数错误");
            Member m = member(g, r.lng("uid"));
            if (m.role.equals("owner")) throw new ApiError("不能修改群主的角色");
            m.role = role;
            st.notice(r.lng("uid"), "system", "群通知", role.equals("admin") ? "你已成为群「" + g.name + "」的管理员" : "你已不再是群「" + g.name + "」的管理员", "group", g.id, "");
            return "ok";
        });
        s.route("POST", G + "/members/mute", r -> {
            Group g = st.group(r.pathId(1));
            long until = r.lng("muted_until");
            if (until > 100_000_000_000L) until /= 1000; // given in milliseconds
            return mute(g, r.user().id, r.lng("uid"), until);
        });
        s.route("POST", "/api/social/group/member/mute", r -> {
            Group g = st.group(r.lng("groupId"));
            long duration = r.lng("duration");
            return mute(g, r.user().id, r.lng("targetUid"), duration > 0 ? System.currentTimeMillis() / 1000 + duration : 0);
        });
        s.route("POST", G + "/mute-all", r -> {
            Group g = st.group(r.pathId(1));
            if (rank(member(g, r.user().id).role) > 1) throw new ApiError("只有群主或管理员可以操作");
            g.allMuted = r.flag("muted");
            return mapOf("all_muted", g.allMuted);
        });
        s.route("POST", G + "/owner", r -> {
            Group g = st.group(r.pathId(1));
            User u = r.user();
            ownerOnly(g, u.id);
            long target = r.lng("uid");
            if (target == u.id) throw new ApiError("你已是群主");
            member(g, target).role = "owner";
            g.members.get(u.id).role = "member";
            g.ownerUid = target;
            st.notice(target, "system", "群通知", "你已成为群「" + g.name + "」的群主", "group", g.id, "");
            return "ok";
        });
        s.route("POST", G + "/dismiss", r -> {
            Group g = st.group(r.pathId(1));
            ownerOnly(g, r.user().id);
            dismiss(st, g);
            return "ok";
        });
        s.route("POST", G + "/info", r -> updateInfo(st, st.group(r.pathId(1)), r));
        s.route("GET", G + "/announcements", r -> {
            Group g = st.group(r.pathId(1));
            List<Map<String, Object>> list = new ArrayList<>(g.announcements);
            java.util.Collections.reverse(list);
            return SocialApi.page(list, r.num("page", 1), r.num("limit", 20));
        });
        s.route("POST", G + "/report", r -> SocialApi.report(st, r.user(), "group", st.group(r.pathId(1)).id, 0, r.str("reason")));
        s.route("POST", G + "/messages/recall", r -> {
            Group g = st.group(r.pathId(1));
            User u = r.user();
            Member m = member(g, u.id);
            long sender = r.lng("sender_uid");
            String uid = r.str("message_uid");
            if (uid.isEmpty()) throw new ApiError("消息不存在");
            if (sender == u.id) {
                long sent = r.lng("sent_time");
                if (sent > 0 && System.currentTimeMillis() - sent > 120_000) throw new ApiError("消息发送超过2分钟，无法撤回");
            } else if (rank(m.role) > 1 || (g.members.containsKey(sender) && rank(g.members.get(sender).role) <= rank(m.role))) {
                throw new ApiError("无权撤回该消息");
            }
            g.recalled.add(uid);
            return "ok";
        });
    }

    static int rank(String role) {
        return switch (role) {
            case "owner" -> 0;
            case "admin" -> 1;
            default -> 2;
        };
    }

    static Map<String, Object> groupJson(Store st, Group g, User viewer) {
        Member m = viewer == null ? null : g.members.get(viewer.id);
        return mapOf("id", g.id, "rong_group_id", g.rongId(), "type", g.type, "name", g.name, "icon", g.icon, "cover", g.icon,
                "announcement", g.announcement, "all_muted", g.allMuted, "category", g.category, "owner_uid", g.ownerUid,
                "member_count", g.members.size(), "joined", m != null, "my_muted_until", m == null ? 0 : m.mutedUntil,
                "my_role", m == null ? "" : m.role, "is_group_tag", g.official);
    }

    private static Map<String, Object> memberJson(Store st, long uid, Member m) {
        User u = st.users.get(uid);
        return mapOf("uid", uid, "nickname", u.nickname, "avatar", u.avatar, "role", m.role,
                "mutedUntil", m.mutedUntil, "muted_until", m.mutedUntil, "joined_at", m.joinedAt);
    }

    private static Member member(Group g, long uid) {
        Member m = g.members.get(uid);
        if (m == null) throw new ApiError("不是群成员");
        return m;
    }

    private static void ownerOnly(Group g, long uid) {
        if (!member(g, uid).role.equals("owner")) throw new ApiError("只有群主可以操作");
    }

    /** The actor may act on the target: owner over all, admin over plain members. */
    private static void manage(Group g, long actor, long target) {
        Member a = member(g, actor), t = member(g, target);
        if (actor == target) throw new ApiError("不能对自己操作");
        if (rank(a.role) > 1) throw new ApiError("只有群主或管理员可以操作");
        if (rank(t.role) <= rank(a.role)) throw new ApiError(t.role.equals("owner") ? "不能对群主操作" : "管理员不能操作其他管理员");
    }

    private static Object mute(Group g, long actor, long target, long untilSeconds) {
        manage(g, actor, target);
        g.members.get(target).mutedUntil = Math.max(untilSeconds, 0);
        return mapOf("muted_until", g.members.get(target).mutedUntil);
    }

    private static Object join(Store st, Group g, User u) {
        if (g.members.containsKey(u.id)) return "已在群中";
        if (!g.type.equals("public")) throw new ApiError("该群仅支持邀请加入");
        if (g.members.size() >= MAX_MEMBERS) throw new ApiError("群成员已满");
        g.members.put(u.id, new Member("member"));
        st.hiddenConversations.remove(u.id + ":group:" + g.rongId());
        return "ok";
    }

    static void dismiss(Store st, Group g) {
        g.dismissed = true;
        for (long uid : g.members.keySet()) {
            if (uid != g.ownerUid) st.notice(uid, "system", "群通知", "群「" + g.name + "」已被群主解散", "group", g.id, "");
        }
    }

    private static Object updateInfo(Store st, Group g, Req r) {
        User u = r.user();
        if (rank(member(g, u.id).role) > 1) throw new ApiError("只有群主或管理员可以修改");
        if (!r.has("name") && !r.has("announcement")) throw new ApiError("没有要修改的内容");
        if (r.has("name")) {
            String name = r.str("name");
            if (name.isEmpty() || name.length() > 30) throw new ApiError("群名称需为1-30个字");
            g.name = name;
        }
        if (r.has("announcement")) {
            String text = r.str("announcement");
            if (text.length() > 1000) throw new ApiError("群公告不能超过1000个字");
            g.announcement = text;
            if (!text.isEmpty()) {
                g.announcements.add(mapOf("id", st.nextId(), "group_id", g.id, "uid", u.id, "content", text,
                        "publisher_name", u.nickname, "publisher_avatar", u.avatar, "updated_at", System.currentTimeMillis() / 1000));
            }
        }
        g.lastActivity = System.currentTimeMillis();
        return groupJson(st, g, u);
    }

    private static Object discover(Store st, Req r) {
        User viewer = r.viewer();
        String category = r.str("category");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : st.groups.values()) {
            if (g.dismissed || !g.type.equals("public")) continue;
            if (!category.isEmpty() && !category.equals("all") && !category.equals(g.category)) continue;
            list.add(groupJson(st, g, viewer));
        }
        return SocialApi.page(list, r.num("page", 1), r.num("limit", 20));
    }

    private static Object checkText(Store st, Req r) {
        User u = r.user();
        String why = st.groupSendBlockReason(r.lng("group_id"), u.id);
        if (why != null) return mapOf("ok", 0, "hit", "", "reason", why);
        String text = r.str("text");
        for (String w : st.sensitiveWords) if (text.contains(w)) return mapOf("ok", 0, "hit", w, "reason", "消息包含敏感词「" + w + "」");
        return mapOf("ok", 1, "hit", "", "reason", "");
    }
}
