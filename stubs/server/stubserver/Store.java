// Stand-in for the app's backend (stubs/server): the in-memory data and the rules shared by the
// route files: users, tokens, SMS codes, the captcha check, uploads, friends, blocks, groups,
// posts and notices. Public methods are for tests and for other stand-ins (the IM relay).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import stubserver.StubServer.ApiError;

public final class Store {
    /** The official account: owner of the starter groups and sender of system notices. */
    public static final long ASSISTANT_UID = 100;
    static final long SMS_TTL_MS = 5 * 60_000;
    /** phone -> latest code sent, shared by every server in the JVM so a test can read it. */
    static final Map<String, String> SMS_SENT = new ConcurrentHashMap<>();

    public static final class User {
        public final long id;
        public String phone = "", username = "", nickname = "", avatar = "", intro, passHash = "";
        public int gender, accountModified;
        public boolean deleted;
        public final long createdAt = System.currentTimeMillis();
        public final Set<Long> following = new LinkedHashSet<>();

        User(long id) {
            this.id = id;
        }
    }

    public static final class Group {
        public final long id;
        public String name, icon, category, type, announcement = "", lastPreview = "";
        public long ownerUid, lastActivity = System.currentTimeMillis();
        public boolean allMuted, official, dismissed;
        /** uid -> member; insertion order is join order. */
        public final Map<Long, Member> members = new LinkedHashMap<>();
        public final List<Map<String, Object>> announcements = new ArrayList<>();
        public final Set<String> recalled = new LinkedHashSet<>();

        Group(long id) {
            this.id = id;
        }

        public String rongId() {
            return "group_" + id;
        }
    }

    public static final class Member {
        public String role;
        public long mutedUntil; // epoch seconds
        public final long joinedAt = System.currentTimeMillis();

        Member(String role) {
            this.role = role;
        }
    }

    record Sms(String code, long sentAt) {
    }

    record Blob(byte[] bytes, String contentType) {
    }

    final SecureRandom random = new SecureRandom();
    final String baseUrl;
    private long nextId = 10000;
    public boolean geetestEnabled = true;
    /** Least time between two codes to one phone. */
    public long smsGapMillis = 60_000;
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<String> sensitiveWords = new ArrayList<>(List.of("赌博", "诈骗", "代开发票"));

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, String> imTokens = new HashMap<>();
    final Map<String, String> imUsers = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<Map<String, Object>> avatars = new ArrayList<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    /** uid -> friend uid -> {id, since}. */
    final Map<Long, Map<Long, long[]>> friends = new HashMap<>();
    /** uid -> blocked uid -> {id, time}. */
    final Map<Long, Map<Long, long[]>> blocks = new HashMap<>();
    final List<SocialApi.Apply> applies = new ArrayList<>();
    final List<SocialApi.PrivateMsg> privateMsgs = new ArrayList<>();
    final Map<Long, Set<Long>> privateMuted = new HashMap<>();
    /** "uid:type:targetId" -> time the user deleted that conversation. */
    final Map<String, Long> hiddenConversations = new HashMap<>();
    final Map<Long, DynamicApi.Post> posts = new LinkedHashMap<>();
    final Map<Long, DynamicApi.Topic> topics = new LinkedHashMap<>();
    final List<MessageApi.Notice> notices = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** uid -> push registration: regIds by channel, enabled flag. */
    public final Map<Long, Map<String, Object>> push = new HashMap<>();
    public final List<Object> trackEvents = new ArrayList<>();
    int guestCount;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        config.put("hometip", "");
        config.put("about_app_name", "HL");
        config.put("about_company_name", "示例网络科技有限公司");
        config.put("about_icp_no", "京ICP备00000000号-1");
        config.put("about_license_no", "增值电信业务经营许可证 B2-00000000");
        config.put("vpn_block_enabled", "0");
        config.put("chat_notice_style_enabled", "1");
        config.put("message_tab_enabled", "1");
        config.put("geetest_captcha_id", "stub-captcha-login");
        config.put("login_geetest_sms_captcha_id", "stub-captcha-sms");
        config.put("geetest_api_server", "");
        config.put("latest_version", "1.0.0");
        config.put("latest_version_code", 100);
        config.put("update_msg", "");
        config.put("private_stranger_quota", 3);
        config.put("allow_group_member_add_friend", 1);
        int[] colours = {0x4F7CFF, 0xFF7A59, 0x2BB673, 0xF5B700, 0x9B59B6, 0x16A5B8};
        for (int k = 0; k < colours.length; k++) {
            avatars.add(StubServer.mapOf("id", k + 1, "url", saveFile("avatar_" + (k + 1) + ".png", "image/png", solidPng(96, 96, colours[k]))));
        }
        User assistant = new User(ASSISTANT_UID);
        assistant.nickname = "小助手";
        assistant.username = "assistant";
        assistant.avatar = avatarUrl(0);
        users.put(ASSISTANT_UID, assistant);
        String[][] starters = {{"新朋友交流群", "chat"}, {"兴趣闲聊", "chat"}, {"生活百科", "other"}};
        for (String[] g : starters) {
            Group group = createGroupInternal(ASSISTANT_UID, g[0], g[1], true);
            group.official = true;
        }
        String[][] starterTopics = {{"日常分享", "记录生活中的小事"}, {"美食", "今天吃什么"}, {"旅行", "走过的地方"}, {"读书", "最近在读的书"}};
        for (String[] t : starterTopics) {
            DynamicApi.Topic topic = new DynamicApi.Topic(nextId(), t[0], t[1]);
            topics.put(topic.id, topic);
        }
    }

    long nextId() {
        return ++nextId;
    }

    static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- users and tokens ----

    User newUser() {
        User u = new User(nextId());
        u.avatar = avatarUrl((int) (u.id % avatars.size()));
        users.put(u.id, u);
        return u;
    }

    String avatarUrl(int index) {
        return (String) avatars.get(index).get("url");
    }

    User live(long uid) {
        User u = users.get(uid);
        return u == null || u.deleted ? null : u;
    }

    User requireUser(long uid) {
        User u = live(uid);
        if (u == null) throw new ApiError("用户不存在");
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!u.deleted && u.phone.equals(phone)) return u;
        return null;
    }

    User byUsername(String name) {
        for (User u : users.values()) if (!u.deleted && u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    String hash(User u, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((u.id + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Issues a new app token for the user (as login does). */
    public String issueToken(long uid) {
        String t = randomHex(16);
        tokens.put(t, uid);
        return t;
    }

    public Long userIdForToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null || live(uid) == null ? null : uid;
    }

    /** Drops a token, so its next use answers 登录已过期. */
    public void expireToken(String token) {
        tokens.remove(token);
    }

    /** The IM token of a user, made on first use; the IM user id it names is the uid as text. */
    String imTokenFor(long uid) {
        return imTokens.computeIfAbsent(uid, k -> {
            String t = "im_" + k + "_" + randomHex(12);
            imUsers.put(t, String.valueOf(k));
            return t;
        });
    }

    String guestImToken() {
        String id = "guest_" + (++guestCount);
        String t = "im_" + id + "_" + randomHex(12);
        imUsers.put(t, id);
        return t;
    }

    /** The IM user id ("10001", or "guest_1" for a guest) named by an IM token, or null. */
    public String userIdForImToken(String imToken) {
        String id = imToken == null ? null : imUsers.get(imToken);
        if (id == null || id.startsWith("guest_")) return id;
        return live(Long.parseLong(id)) == null ? null : id;
    }

    /** A user made directly (for tests): phone and/or username with a password, already signed-up. */
    public synchronized long createUser(String phone, String username, String password, String nickname) {
        User u = newUser();
        u.phone = phone == null ? "" : phone;
        u.username = username == null ? "" : username;
        u.nickname = nickname == null ? "用户" + u.id : nickname;
        if (password != null) u.passHash = hash(u, password);
        return u.id;
    }

    public synchronized Map<String, Object> userInfo(long uid) {
        User u = users.get(uid);
        return u == null ? null : userJson(u);
    }

    Map<String, Object> userJson(User u) {
        return StubServer.mapOf("id", u.id, "username", u.username, "account_modified", u.accountModified,
                "nickname", u.nickname, "phone", u.phone, "gender", u.gender, "sex", u.gender,
                "avatar_img", u.avatar, "bg_img", "", "intro", u.intro, "is_active", u.deleted ? 0 : 1,
                "create_time", now(u.createdAt));
    }

    // ---- SMS codes and the captcha check ----

    static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    void sendSms(String phone) {
        Sms last = sms.get(phone);
        long t = System.currentTimeMillis();
        if (last != null && t - last.sentAt() < smsGapMillis) throw new ApiError("验证码发送过于频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code, t));
        SMS_SENT.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
    }

    /** Checks and uses up the code last sent to phone. */
    void checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (code.isEmpty()) throw new ApiError("请输入验证码");
        if (s == null || s.code().isEmpty() || System.currentTimeMillis() - s.sentAt() > SMS_TTL_MS) throw new ApiError("验证码已失效，请重新获取");
        if (!s.code().equals(code)) throw new ApiError("验证码错误");
        sms.put(phone, new Sms("", s.sentAt())); // used up; the send time still counts for the gap
    }

    static final String[] GEETEST_FIELDS = {"geetest_captcha_id", "geetest_lot_number", "geetest_pass_token", "geetest_gen_time", "geetest_captcha_output"};

    /** The captcha fields the app sends after a passed check must all be there; required ones must come. */
    void checkGeetest(StubServer.Req req, boolean required) {
        int present = 0;
        for (String f : GEETEST_FIELDS) if (!req.str(f).isEmpty()) present++;
        if (present == 0 && required && geetestEnabled) throw new ApiError("请先完成安全验证");
        if (present > 0 && present < GEETEST_FIELDS.length) throw new ApiError("安全验证失败，请重新验证");
    }

    // ---- uploads ----

    String saveFile(String name, String contentType, byte[] bytes) {
        files.put(name, new Blob(bytes, contentType));
        return baseUrl + "/uploads/" + name;
    }

    /** Keeps an uploaded file and gives its URL; the extension comes from the name or the type. */
    String saveUpload(StubServer.Upload up) {
        if (up == null || up.bytes.length == 0) throw new ApiError("请选择要上传的文件");
        String ext = up.filename.contains(".") ? up.filename.substring(up.filename.lastIndexOf('.') + 1) : "";
        if (!ext.matches("[A-Za-z0-9]{1,5}")) {
            String t = up.contentType.toLowerCase();
            ext = t.contains("png") ? "png" : t.contains("gif") ? "gif" : t.contains("webp") ? "webp"
                    : t.startsWith("video/") ? "mp4" : t.startsWith("audio/") ? "m4a" : t.startsWith("image/") ? "jpg" : "bin";
        }
        return saveFile("f" + nextId() + "." + ext.toLowerCase(), up.contentType, up.bytes);
    }

    /** A solid-colour PNG, for the preset avatars and group icons. */
    static byte[] solidPng(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- friends and blocks ----

    public synchronized boolean areFriends(long a, long b) {
        return friends.getOrDefault(a, Map.of()).containsKey(b);
    }

    public synchronized void makeFriends(long a, long b) {
        long since = System.currentTimeMillis();
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, new long[]{nextId(), since});
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, new long[]{nextId(), since});
    }

    void unfriend(long a, long b) {
        friends.getOrDefault(a, new HashMap<>()).remove(b);
        friends.getOrDefault(b, new HashMap<>()).remove(a);
    }

    /** True when blocker has put target on its blacklist. */
    public synchronized boolean blocked(long blocker, long target) {
        return blocks.getOrDefault(blocker, Map.of()).containsKey(target);
    }

    // ---- groups ----

    Group createGroupInternal(long ownerUid, String name, String category, boolean open) {
        Group g = new Group(nextId());
        g.name = name;
        g.category = category;
        g.type = open ? "public" : "private";
        g.ownerUid = ownerUid;
        int[] colours = {0x3D8BFD, 0xE4572E, 0x29BF12, 0xFFC914, 0x8E44AD};
        g.icon = saveFile("group_" + g.id + ".png", "image/png", solidPng(96, 96, colours[(int) (g.id % colours.length)]));
        g.members.put(ownerUid, new Member("owner"));
        groups.put(g.id, g);
        return g;
    }

    /** A group made directly (for tests; the app has no create call). open groups can be joined from discover. */
    public synchronized long createGroup(long ownerUid, String name, String category, boolean open) {
        requireUser(ownerUid);
        return createGroupInternal(ownerUid, name, category, open).id;
    }

    public synchronized void addGroupMember(long groupId, long uid) {
        Group g = groups.get(groupId);
        if (g != null && !g.dismissed) g.members.putIfAbsent(uid, new Member("member"));
    }

    Group group(long id) {
        Group g = groups.get(id);
        if (g == null || g.dismissed) throw new ApiError("群组不存在或已解散");
        return g;
    }

    public synchronized Long groupIdForRongId(String rongGroupId) {
        for (Group g : groups.values()) if (!g.dismissed && g.rongId().equals(rongGroupId)) return g.id;
        return null;
    }

    public synchronized List<Long> groupMemberIds(long groupId) {
        Group g = groups.get(groupId);
        return g == null || g.dismissed ? List.of() : new ArrayList<>(g.members.keySet());
    }

    /** Why uid may not speak in the group right now, or null when it may. */
    public synchronized String groupSendBlockReason(long groupId, long uid) {
        Group g = groups.get(groupId);
        if (g == null || g.dismissed) return "群组不存在或已解散";
        Member m = g.members.get(uid);
        if (m == null) return "你不在该群中";
        if (m.mutedUntil > System.currentTimeMillis() / 1000) return "你已被禁言";
        if (g.allMuted && m.role.equals("member")) return "全员禁言中";
        return null;
    }

    /** For the IM relay: notes a group message so the conversation list shows its time and preview. */
    public synchronized void recordGroupMessage(long groupId, long senderUid, String preview) {
        Group g = groups.get(groupId);
        if (g == null) return;
        g.lastActivity = System.currentTimeMillis();
        User u = users.get(senderUid);
        g.lastPreview = (u == null ? "" : u.nickname + "：") + preview;
    }

    /** For the IM relay: keeps a private message for history, unread counts and the conversation list. */
    public synchronized void recordPrivateMessage(long fromUid, long toUid, String content) {
        privateMsgs.add(new SocialApi.PrivateMsg(nextId(), fromUid, toUid, content, "text"));
    }

    // ---- notices ----

    void notice(long uid, String category, String title, String preview, String targetType, long targetId, String url) {
        if (live(uid) == null) return;
        notices.add(new MessageApi.Notice(nextId(), uid, category, title, preview, targetType, targetId, url));
    }

    /** Replies to a feedback entry (the app has no admin screen). */
    public synchronized void replyFeedback(long id, String reply) {
        for (Map<String, Object> f : feedback) {
            if (((Number) f.get("id")).longValue() == id) {
                f.put("reply_content", reply);
                f.put("status", 1);
            }
        }
    }

    static Set<Long> ids(String csv) {
        Set<Long> out = new HashSet<>();
        for (String s : csv.split(",")) {
            try {
                if (!s.isBlank()) out.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }
}
