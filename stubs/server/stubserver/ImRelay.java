// Stand-in for the IM service's server side (stubs/server): the relay that the IM SDK stand-in
// (stubs/rong) talks to. It keeps every message in memory with a sequence number, delivers it to the
// users it is addressed to by long polling, and answers history, recall, clear, unread status, the
// conversation list and chat rooms. The IM token from /api/im/gettoken or /api/im/guest names the user.
package stubserver;

import static stubserver.StubServer.mapOf;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

public final class ImRelay {
    private static final class Msg {
        long seq;
        String uid, type, target, sender, origin, objectName;
        Object content;
        long sentTime;
        Long groupId;
        boolean inHistory = true;
        final Set<String> readers = new LinkedHashSet<>();
    }

    private final Store st;
    private final List<Msg> log = new ArrayList<>();
    private final Map<String, Msg> byUid = new HashMap<>();
    /** IM user -> the sequence number its last poll started after. */
    private final Map<String, Long> acked = new HashMap<>();
    /** "user|type|peer" -> sequence number at the user's clear, removal or read. */
    private final Map<String, Long> cleared = new HashMap<>(), removed = new HashMap<>(), read = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private long seq;

    private ImRelay(Store st) {
        this.st = st;
    }

    /** Adds the relay's endpoints to the server. Every call but poll runs under the store's lock, as the routes do. */
    public static void register(StubServer s) {
        ImRelay relay = new ImRelay(s.store());
        s.route("GET", "/api/im/connect", r -> mapOf("user_id", relay.me(r), "since", relay.acked.getOrDefault(relay.me(r), 0L)));
        s.route("POST", "/api/im/send", relay::send);
        s.route("POST", "/api/im/upload", r -> {
            relay.me(r);
            if (r.files.isEmpty()) throw new ApiError("请选择要上传的文件");
            return mapOf("url", relay.st.saveUpload(r.files.values().iterator().next()));
        });
        s.route("GET", "/api/im/history", relay::history);
        s.route("POST", "/api/im/recall", relay::recall);
        s.route("POST", "/api/im/clear", r -> relay.mark(r, relay.cleared));
        s.route("POST", "/api/im/remove", r -> relay.mark(r, relay.removed));
        s.route("POST", "/api/im/read", r -> relay.mark(r, relay.read));
        s.route("GET", "/api/im/conversations", r -> {
            String me = relay.me(r);
            relay.syncGroupRecalls();
            List<String> types = Arrays.asList(r.str("types").split(","));
            Map<String, Msg> latest = new LinkedHashMap<>();
            for (Msg m : relay.log) {
                if (m.inHistory && m.readers.contains(me) && types.contains(m.type)) latest.put(m.type + "|" + relay.peer(m, me), m);
            }
            List<Object> out = new ArrayList<>();
            List<String> keys = new ArrayList<>(latest.keySet());
            keys.sort((a, b) -> Long.compare(latest.get(b).seq, latest.get(a).seq));
            for (String k : keys) {
                Object c = relay.conversation(me, k.substring(0, k.indexOf('|')), k.substring(k.indexOf('|') + 1));
                if (c != null) out.add(c);
            }
            return out;
        });
        s.route("GET", "/api/im/conversation", r -> relay.conversation(relay.me(r), r.str("type"), r.str("target")));
        s.route("POST", "/api/im/chatroom/join", r -> {
            relay.rooms.computeIfAbsent(r.str("room"), k -> new LinkedHashSet<>()).add(relay.me(r));
            return "ok";
        });
        s.route("POST", "/api/im/chatroom/quit", r -> {
            Set<String> room = relay.rooms.get(r.str("room"));
            if (room != null) room.remove(relay.me(r));
            return "ok";
        });
        s.handle("/api/im/poll", relay::poll);
    }

    private String me(Req r) {
        String id = st.userIdForImToken(r.str("im_token"));
        if (id == null) throw new ApiError("IM token 无效");
        return id;
    }

    private static long appUid(String imUser) {
        try {
            return Long.parseLong(imUser);
        } catch (NumberFormatException e) {
            throw new ApiError("请先登录");
        }
    }

    /** The other side of a conversation as the reader sees it: the peer of a private chat, else the group or room. */
    private String peer(Msg m, String reader) {
        return m.type.equals("PRIVATE") && !m.sender.equals(reader) ? m.sender : m.target;
    }

    private Map<String, Object> view(Msg m, String reader) {
        return mapOf("id", m.seq, "uid", m.uid, "type", m.type, "target", peer(m, reader), "sender", m.sender,
                "object_name", m.objectName, "content", m.content, "sent_time", m.sentTime);
    }

    private Msg append(Msg m) {
        m.seq = ++seq;
        log.add(m);
        st.notifyAll();
        return m;
    }

    private Object send(Req r) {
        String me = me(r), type = r.str("type"), target = r.str("target");
        Msg m = new Msg();
        m.readers.add(me);
        Object content = r.str("content").isEmpty() ? new LinkedHashMap<>() : Json.parse(r.str("content"));
        switch (type) {
            case "PRIVATE" -> {
                appUid(me);
                st.requireUser(appUid(target));
                m.readers.add(target);
            }
            case "GROUP" -> {
                Long gid = st.groupIdForRongId(target);
                if (gid == null) throw new ApiError("群组不存在或已解散");
                String reason = st.groupSendBlockReason(gid, appUid(me));
                if (reason != null) throw new ApiError(reason);
                for (Long id : st.groupMemberIds(gid)) m.readers.add(String.valueOf(id));
                m.groupId = gid;
                st.recordGroupMessage(gid, appUid(me), preview(r.str("object_name"), content));
            }
            case "CHATROOM" -> {
                Set<String> room = rooms.get(target);
                if (room == null || !room.contains(me)) throw new ApiError("你不在该聊天室中");
                m.readers.addAll(room);
            }
            default -> throw new ApiError("会话类型错误");
        }
        m.uid = UUID.randomUUID().toString();
        m.type = type;
        m.target = target;
        m.sender = me;
        m.origin = me;
        m.objectName = r.str("object_name");
        m.content = content;
        m.sentTime = System.currentTimeMillis();
        byUid.put(m.uid, append(m));
        return view(m, me);
    }

    private static String preview(String objectName, Object content) {
        Object text = content instanceof Map<?, ?> map ? map.get("content") : null;
        return switch (objectName) {
            case "RC:TxtMsg" -> text == null ? "" : text.toString();
            case "RC:ImgMsg" -> "[图片]";
            case "RC:SightMsg" -> "[视频]";
            case "RC:FileMsg" -> "[文件]";
            case "RC:VcMsg", "RC:HQVCMsg" -> "[语音]";
            case "RC:ImgTextMsg" -> "[名片]";
            default -> "";
        };
    }

    private Object history(Req r) {
        String me = me(r), type = r.str("type"), target = r.str("target");
        syncGroupRecalls();
        long after = cleared.getOrDefault(me + "|" + type + "|" + target, 0L);
        long before = r.lng("before");
        int count = Math.max(1, r.num("count", 20));
        List<Object> out = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0 && out.size() < count; i--) {
            Msg m = log.get(i);
            if (m.seq <= after) break;
            if (!m.inHistory || !m.readers.contains(me) || !m.type.equals(type) || !peer(m, me).equals(target)) continue;
            if (before <= 0 || m.seq < before) out.add(view(m, me));
        }
        return out;
    }

    private Object recall(Req r) {
        String me = me(r);
        Msg m = byUid.get(r.str("uid"));
        if (m == null || !m.readers.contains(me)) throw new ApiError("消息不存在");
        if (!m.sender.equals(me)) throw new ApiError("只能撤回自己的消息");
        recallInternal(m, me);
        return view(m, me);
    }

    /** Replaces the message by a recall notice in history and delivers the notice to its readers. */
    private void recallInternal(Msg m, String operator) {
        if (m.objectName.equals("RC:RcNtf")) return;
        Map<String, Object> notice = mapOf("operatorId", operator, "messageUId", m.uid, "originalSentTime", m.sentTime,
                "originalObjectName", m.objectName);
        m.objectName = "RC:RcNtf";
        m.content = notice;
        Msg event = new Msg();
        event.uid = m.uid;
        event.type = m.type;
        event.target = m.target;
        event.sender = m.sender;
        event.origin = operator;
        event.objectName = m.objectName;
        event.content = notice;
        event.sentTime = m.sentTime;
        event.inHistory = false;
        event.readers.addAll(m.readers);
        append(event);
    }

    /** Group messages that a group's owner or admin withdrew through the group API become recall notices here too. */
    private void syncGroupRecalls() {
        for (Store.Group g : st.groups.values()) {
            for (String uid : g.recalled) {
                Msg m = byUid.get(uid);
                if (m != null && Long.valueOf(g.id).equals(m.groupId)) recallInternal(m, "");
            }
        }
    }

    private Object mark(Req r, Map<String, Long> marks) {
        marks.put(me(r) + "|" + r.str("type") + "|" + r.str("target"), seq);
        return "ok";
    }

    private Object conversation(String me, String type, String target) {
        String key = me + "|" + type + "|" + target;
        long clearedAt = cleared.getOrDefault(key, 0L), readAt = Math.max(clearedAt, read.getOrDefault(key, 0L));
        Msg latest = null;
        int unread = 0;
        for (Msg m : log) {
            if (!m.inHistory || !m.readers.contains(me) || !m.type.equals(type) || !peer(m, me).equals(target)) continue;
            latest = m;
            if (m.seq > readAt && !m.sender.equals(me)) unread++;
        }
        if (latest == null || latest.seq <= removed.getOrDefault(key, 0L)) return null;
        return mapOf("type", type, "target", target, "latest", latest.seq > clearedAt ? view(latest, me) : null,
                "unread", unread, "sent_time", latest.sentTime);
    }

    /** GET /api/im/poll?im_token&since&wait: the messages for the user after since, waiting up to wait ms for one. */
    private void poll(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        synchronized (st) {
            try {
                Req r = new Req(ex, st, null);
                String me = me(r);
                syncGroupRecalls();
                long since = Math.min(r.lng("since"), seq);
                acked.put(me, since);
                long until = System.currentTimeMillis() + Math.min(Math.max(r.num("wait", 0), 0), 25_000);
                List<Object> out = new ArrayList<>();
                long last = since;
                while (true) {
                    for (Msg m : log) {
                        if (m.seq > last && m.readers.contains(me) && !m.origin.equals(me)) out.add(view(m, me));
                        last = Math.max(last, m.seq);
                    }
                    long left = until - System.currentTimeMillis();
                    if (!out.isEmpty() || left <= 0) break;
                    st.wait(left);
                }
                body = mapOf("code", "success", "msg", "操作成功", "data", mapOf("messages", out, "since", last));
            } catch (ApiError e) {
                body = mapOf("code", "error", "msg", e.getMessage(), "data", null);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                body = mapOf("code", "error", "msg", "服务器关闭", "data", null);
            }
        }
        StubServer.sendBytes(ex, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }
}
