// Stand-in for the app's backend (stubs/server): friends and friend requests, user search, the
// blacklist, private-chat allowance, history, block and mute, and reports. Where the app calls one
// action by two paths (/api/huiliao/... and /api/social/...), both are served by the same rule.
package stubserver;

import static stubserver.StubServer.mapOf;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.User;

final class SocialApi {
    static final int WAIT = 1, PASSED = 2, REFUSED = 4;

    static final class Apply {
        final long id, from, to;
        int status = WAIT;
        long time = System.currentTimeMillis();

        Apply(long id, long from, long to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    static final class PrivateMsg {
        final long id, from, to, time = System.currentTimeMillis();
        final String content, kind;
        boolean read;

        PrivateMsg(long id, long from, long to, String content, String kind) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
            this.kind = kind;
        }

        String preview() {
            if (!content.isEmpty()) return content;
            return switch (kind) {
                case "image" -> "[图片]";
                case "video", "sight" -> "[视频]";
                case "voice", "audio" -> "[语音]";
                case "file" -> "[文件]";
                case "card", "contact" -> "[名片]";
                default -> "[消息]";
            };
        }
    }

    private SocialApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", "/api/huiliao/friends", r -> friendPage(st, r.user(), r.str("keyword"), r.num("page", 1), r.num("limit", 50)));
        s.route("GET", "/api/huiliao/friends/apply-list", r -> applyList(st, r.user()));
        s.route("POST", "/api/huiliao/friends/apply", r -> apply(st, r.user(), r.lng("friend_uid")));
        s.route("POST", "/api/social/friend/apply", r -> apply(st, r.user(), r.lng("toUid")));
        s.route("POST", "/api/huiliao/friends/apply/pass", r -> answer(st, r.user(), r.lng("record_id"), true));
        s.route("POST", "/api/huiliao/friends/apply/refuse", r -> answer(st, r.user(), r.lng("record_id"), false));
        s.route("POST", "/api/huiliao/friends/delete", r -> deleteFriend(st, r.user(), r.lng("friend_uid")));
        s.route("POST", "/api/social/friend/delete", r -> deleteFriend(st, r.user(), r.lng("toUid")));
        s.route("GET", "/api/huiliao/friends/search", r -> search(st, r.user(), r.str("keyword")));
        s.route("GET", "/api/social/friend/status", r -> st.areFriends(r.user().id, r.lng("toUid")));
        s.route("GET", "/api/social/share/contacts", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : (List<?>) friendPage(st, r.user(), r.str("keyword"), 1, 500).get("list")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) o);
                f.put("userId", f.get("friend_uid"));
                f.put("mobile", f.get("phone"));
                f.put("avatar", f.get("avatar_img"));
                list.add(f);
            }
            return list;
        });
        s.route("GET", "/api/huiliao/blacklist", r -> blacklist(st, r.user(), r.num("page", 1), r.num("limit", 100)));
        s.route("POST", "/api/huiliao/blacklist/remove", r -> setBlocked(st, r.user(), r.lng("target_uid"), false));
        s.route("POST", "/api/social/private/block", r -> setBlocked(st, r.user(), r.lng("toUid"), r.flag("block", "blocked")));
        s.route("GET", "/api/social/private/block(/state)?", r -> blockState(st, r));
        s.route("POST", "/api/social/private/mute", r -> {
            User u = r.user();
            st.requireUser(r.lng("toUid"));
            boolean muted = r.flag("muted");
            if (muted) st.privateMuted.computeIfAbsent(u.id, k -> new HashSet<>()).add(r.lng("toUid"));
            else st.privateMuted.getOrDefault(u.id, new HashSet<>()).remove(r.lng("toUid"));
            return mapOf("muted", muted);
        });
        s.route("POST", "/api/social/private/read", r -> markRead(st, r.user(), r.lng("toUid")));
        s.route("GET", "/api/social/private/allow", r -> allow(st, r.user(), st.requireUser(r.lng("toUid"))));
        s.route("POST", "/api/social/private/send", r -> send(st, r));
        s.route("GET", "/api/social/private/messages", r -> history(st, r.user(), r.lng("toUid"), r.num("limit", 100)));
        s.route("POST", "/api/social/private/report", r -> report(st, r.user(), "user", st.requireUser(r.lng("toUid")).id, 0, r.str("reason")));
        s.route("POST", "/api/social/private/(\\d+)/report", r -> report(st, r.user(), "user", st.requireUser(r.pathId(1)).id, 0, r.str("reason")));
        s.route("POST", "/api/social/user/report", r -> report(st, r.user(), "user", st.requireUser(r.lng("targetUid")).id, r.lng("sceneId"), r.str("reason")));
        s.route("POST", "/api/huiliao/reports", r -> {
            String type = r.str("type").isEmpty() ? "user" : r.str("type");
            if (type.equals("user")) st.requireUser(r.lng("target_id"));
            return report(st, r.user(), type, r.lng("target_id"), r.lng("group_id"), r.str("reason"));
        });
    }

    static Map<String, Object> friendJson(Store st, long me, long friendUid, long[] link) {
        User f = st.users.get(friendUid);
        return mapOf("id", link[0], "uid", me, "friend_uid", friendUid, "remark", "", "username", f.username,
                "nickname", f.nickname, "phone", f.phone, "avatar_img", f.avatar, "user_status", f.deleted ? 0 : 1);
    }

    static Map<String, Object> page(List<?> all, int page, int limit) {
        page = Math.max(page, 1);
        limit = limit <= 0 ? 20 : limit;
        int from = Math.min((page - 1) * limit, all.size()), to = Math.min(from + limit, all.size());
        return mapOf("list", new ArrayList<>(all.subList(from, to)), "page", page, "limit", limit, "total", all.size(), "has_more", to < all.size());
    }

    private static Map<String, Object> friendPage(Store st, User u, String keyword, int page, int limit) {
        List<Map<String, Object>> list = new ArrayList<>();
        st.friends.getOrDefault(u.id, Map.of()).forEach((fid, link) -> {
            User f = st.live(fid);
            if (f == null) return;
            boolean hit = keyword.isEmpty() || String.valueOf(fid).equals(keyword) || f.nickname.contains(keyword)
                    || f.username.contains(keyword) || (!f.phone.isEmpty() && f.phone.contains(keyword));
            if (hit) list.add(friendJson(st, u.id, fid, link));
        });
        return page(list, page, limit);
    }

    private static List<Map<String, Object>> applyList(Store st, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Apply a : st.applies) {
            if (a.from != u.id && a.to != u.id) continue;
            boolean mine = a.from == u.id;
            User other = st.live(mine ? a.to : a.from);
            if (other == null) continue;
            list.add(0, mapOf("recordId", a.id, "uid", a.from, "targetUid", a.to, "showUid", other.id, "nickName", other.nickname,
                    "avatarPath", other.avatar, "remark", "", "applyStatus", a.status, "initiativeAdd", mine, "applyTime", a.time));
        }
        return list;
    }

    private static Apply pending(Store st, long from, long to) {
        for (Apply a : st.applies) if (a.from == from && a.to == to && a.status == WAIT) return a;
        return null;
    }

    private static Object apply(Store st, User u, long target) {
        User t = st.requireUser(target);
        if (t.id == u.id) throw new ApiError("不能添加自己为好友");
        if (st.areFriends(u.id, t.id)) return mapOf("direct_added", true);
        if (st.blocked(t.id, u.id)) throw new ApiError("对方拒绝添加你为好友");
        Apply theirs = pending(st, t.id, u.id);
        if (theirs != null) {
            // They already asked: asking back accepts their request.
            theirs.status = PASSED;
            st.makeFriends(u.id, t.id);
            return mapOf("direct_added", true);
        }
        Apply mine = pending(st, u.id, t.id);
        if (mine != null) mine.time = System.currentTimeMillis();
        else st.applies.add(new Apply(st.nextId(), u.id, t.id));
        return mapOf("direct_added", false);
    }

    private static Object answer(Store st, User u, long recordId, boolean pass) {
        Apply a = null;
        for (Apply x : st.applies) if (x.id == recordId) a = x;
        if (a == null || a.to != u.id) throw new ApiError("好友申请不存在");
        if (a.status != WAIT) throw new ApiError("该申请已处理");
        if (st.live(a.from) == null) throw new ApiError("用户不存在");
        a.status = pass ? PASSED : REFUSED;
        if (pass) {
            st.makeFriends(u.id, a.from);
            st.notice(a.from, "system", "好友申请", u.nickname + " 通过了你的好友申请", "user", u.id, "");
        }
        return "ok";
    }

    private static Object deleteFriend(Store st, User u, long friendUid) {
        if (!st.areFriends(u.id, friendUid)) throw new ApiError("对方不是你的好友");
        st.unfriend(u.id, friendUid);
        return "ok";
    }

    private static Object search(Store st, User u, String keyword) {
        if (keyword.isEmpty()) throw new ApiError("请输入搜索内容");
        List<Map<String, Object>> users = new ArrayList<>();
        for (User x : st.users.values()) {
            if (x.deleted || x.id == u.id || users.size() >= 20) continue;
            boolean hit = String.valueOf(x.id).equals(keyword) || x.username.equalsIgnoreCase(keyword) || x.phone.equals(keyword) || x.nickname.contains(keyword);
            if (hit) users.add(mapOf("uid", x.id, "username", x.username, "nickName", x.nickname, "avatarPath", x.avatar,
                    "alreadyAdd", st.areFriends(u.id, x.id), "applyStatus", pending(st, u.id, x.id) != null ? 1 : 0));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Store.Group g : st.groups.values()) {
            if (g.dismissed || groups.size() >= 20) continue;
            if (String.valueOf(g.id).equals(keyword) || g.name.contains(keyword)) {
                groups.add(mapOf("groupId", g.id, "rongGroupId", g.rongId(), "groupName", g.name, "headImage", g.icon,
                        "memberCount", g.members.size(), "alreadyAdd", g.members.containsKey(u.id)));
            }
        }
        return mapOf("userData", users, "groupData", groups);
    }

    private static Object blacklist(Store st, User u, int page, int limit) {
        List<Map<String, Object>> list = new ArrayList<>();
        st.blocks.getOrDefault(u.id, Map.of()).forEach((tid, entry) -> {
            User t = st.users.get(tid);
            list.add(0, mapOf("id", entry[0], "uid", u.id, "target_uid", tid, "reason", "", "nickname", t.nickname,
                    "avatar_img", t.avatar, "user_status", t.deleted ? 0 : 1));
        });
        return page(list, page, limit);
    }

    private static Object setBlocked(Store st, User u, long target, boolean block) {
        st.requireUser(target);
        if (target == u.id) throw new ApiError("不能拉黑自己");
        Map<Long, long[]> mine = st.blocks.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (block) mine.putIfAbsent(target, new long[]{st.nextId(), System.currentTimeMillis()});
        else if (mine.remove(target) == null) throw new ApiError("对方不在黑名单中");
        return mapOf("blocked", block);
    }

    private static Object blockState(Store st, Req r) {
        User u = r.user();
        if (!r.str("uids").isEmpty()) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (long id : Store.ids(r.str("uids"))) out.put(String.valueOf(id), st.blocked(u.id, id));
            return out;
        }
        return mapOf("blocked", st.blocked(u.id, r.lng("toUid")));
    }

    static Object markRead(Store st, User u, long peer) {
        for (PrivateMsg m : st.privateMsgs) if (m.from == peer && m.to == u.id) m.read = true;
        return "ok";
    }

    /** Friends talk freely; strangers get a daily number of messages; a block either way stops it. */
    static Map<String, Object> allow(Store st, User u, User peer) {
        boolean allowed = true;
        String mode = "friend", reason = "";
        int used = 0, max = 0;
        long dayEnd = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        if (peer.id == u.id) {
            allowed = false;
            mode = "self";
            reason = "不能和自己私聊";
        } else if (st.blocked(u.id, peer.id)) {
            allowed = false;
            mode = "blocked";
            reason = "你已将对方加入黑名单";
        } else if (st.blocked(peer.id, u.id)) {
            allowed = false;
            mode = "blocked";
            reason = "对方已拒收你的消息";
        } else if (!st.areFriends(u.id, peer.id) && peer.id != Store.ASSISTANT_UID) {
            mode = "stranger";
            max = ((Number) st.config.get("private_stranger_quota")).intValue();
            long dayStart = dayEnd * 1000 - 86_400_000L;
            for (PrivateMsg m : st.privateMsgs) if (m.from == u.id && m.to == peer.id && m.time >= dayStart) used++;
            if (used >= max) {
                allowed = false;
                reason = "对方还不是你的好友，今日私聊次数已用完";
            }
        }
        return mapOf("to_uid", peer.id, "to_nickname", peer.nickname, "reason", reason, "expired_at", mode.equals("stranger") ? dayEnd : 0,
                "allowed", allowed, "mode", mode, "quota_used", used, "quota_max", max);
    }

    private static Object send(Store st, Req r) {
        User u = r.user();
        User peer = st.requireUser(r.lng("toUid"));
        Map<String, Object> allow = allow(st, u, peer);
        if (!(Boolean) allow.get("allowed")) throw new ApiError((String) allow.get("reason"));
        String kind = r.str("kind").isEmpty() ? "text" : r.str("kind");
        st.privateMsgs.add(new PrivateMsg(st.nextId(), u.id, peer.id, r.str("content"), kind));
        // The app sends the message on this answer, so it says "allowed" for the message just
        // counted; the quota figures are the ones after it, and the next send is checked afresh.
        Map<String, Object> after = allow(st, u, peer);
        after.put("allowed", true);
        return after;
    }

    private static Object history(Store st, User u, long peer, int limit) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (PrivateMsg m : st.privateMsgs) {
            if (!(m.from == u.id && m.to == peer) && !(m.from == peer && m.to == u.id)) continue;
            list.add(mapOf("id", m.id, "from_peer", m.from == peer ? 1 : 0, "content", m.preview(), "sent_time", m.time));
        }
        return list.subList(Math.max(0, list.size() - Math.max(limit, 1)), list.size());
    }

    static Object report(Store st, User u, String type, long targetId, long sceneId, String reason) {
        if (targetId <= 0) throw new ApiError("举报对象不存在");
        long id = st.nextId();
        st.reports.add(mapOf("id", id, "reporter", u.id, "type", type, "target_id", targetId, "scene_id", sceneId,
                "reason", reason.isEmpty() ? "其他" : reason, "create_time", Store.now(System.currentTimeMillis())));
        return mapOf("id", id);
    }
}
