// Stand-in for the app's backend (stubs/server): config, SMS codes, sign-in, the user's own
// profile and account, avatars, feedback, update check, IM tokens, push registration, tracking.
package stubserver;

import static stubserver.StubServer.mapOf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.User;

/**
 * Registers the backend's account routes on the StubServer. Every handler works on the shared
 * Store, throws ApiError with a user-facing message when a rule fails, and otherwise returns the
 * reply data.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("GET", "/api/config", r -> config(st));
        s.route("POST", "/api/sms/sendcode", r -> sendCode(st, r));
        s.route("POST", "/api/login/phonecode", r -> loginByCode(st, r));
        s.route("POST", "/api/login/phonepass", r -> loginByPassword(st, r));
        s.route("POST", "/api/login/account-register", r -> loginOrRegister(st, r));
        s.route("GET", "/api/login/out", r -> {
            r.user();
            st.expireToken(r.token());
            return "ok";
        });
        s.route("GET", "/api/user", r -> st.userJson(r.user()));
        s.route("POST", "/api/user", r -> editUser(st, r.user(), r.str("nickName"), null, r.str("avatar"), r.str("gender")));
        s.route("POST", "/api/user/edit", r -> editUser(st, r.user(), r.str("nickname"), r.has("intro") ? r.str("intro") : null, "", r.str("gender")));
        s.route("POST", "/api/user/avatar", r -> setAvatar(st, r, true));
        s.route("POST", "/api/user/account/file", r -> setAvatar(st, r, false));
        s.route("POST", "/api/user/account", r -> changeAccount(st, r));
        s.route("POST", "/api/user/phone", r -> changePhone(st, r));
        s.route("POST", "/api/user/setpassword", r -> setPassword(st, r));
        s.route("POST", "/api/user/delete", r -> cancelAccount(st, r));
        s.route("GET", "/api/avatar", r -> st.avatars);
        s.route("POST", "/api/feedback", r -> addFeedback(st, r));
        s.route("GET", "/api/feedback", r -> {
            long uid = r.user().id;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : st.feedback) if (((Number) f.get("uid")).longValue() == uid) mine.add(0, f);
            return mine;
        });
        // Two update checks: the mine tab sends version as a number, the main shell sends version_code.
        s.route("GET", "/api/update", r -> update(st, r.num("version", 0), ""));
        s.route("GET", "/api/app/update", r -> update(st, r.num("version_code", 0), r.str("version")));
        s.route("GET", "/api/im/gettoken", r -> {
            User u = r.user();
            return mapOf("token", st.imTokenFor(u.id), "userId", String.valueOf(u.id));
        });
        s.route("GET", "/api/im/guest", r -> {
            User u = r.viewer();
            String token = u != null ? st.imTokenFor(u.id) : st.guestImToken();
            return mapOf("token", token, "userId", st.userIdForImToken(token));
        });
        s.route("POST", "/api/push/register", r -> {
            User u = r.user();
            String regId = r.any("regId", "reg_id", "regid");
            if (regId.isEmpty()) throw new ApiError("regId 不能为空");
            Map<String, Object> p = pushOf(st, u.id);
            @SuppressWarnings("unchecked")
            Map<String, Object> regIds = (Map<String, Object>) p.get("regIds");
            // The slot is the first non-empty of channel, appId and vendor, or default. Each slot
            // keeps one regId, so registering again on a channel replaces the earlier one.
            regIds.put(r.any("channel", "appId", "vendor").isEmpty() ? "default" : r.any("channel", "appId", "vendor"), regId);
            return "ok";
        });
        s.route("POST", "/api/push/state", r -> {
            Map<String, Object> p = pushOf(st, r.user().id);
            p.put("enabled", r.flag("enabled") ? 1 : 0);
            p.put("channel", r.str("channel"));
            return "ok";
        });
        s.route("POST", "/api/track/batch", r -> {
            Object events = r.jsonBody instanceof Map<?, ?> m && m.get("events") != null ? m.get("events") : r.jsonBody;
            // The app's tracker sends its batch object, {items: [...]}, as events.
            if (events instanceof Map<?, ?> batch && batch.get("items") instanceof Collection<?> items) events = items;
            if (events instanceof Collection<?> c) st.trackEvents.addAll(c);
            else if (events != null) st.trackEvents.add(events);
            // Counts what was stored: {events: [a, b]} or {items: [a, b]} gives 2, a single object
            // gives 1, and no body gives 0.
            return mapOf("accepted", events instanceof Collection<?> c ? c.size() : events == null ? 0 : 1);
        });
        s.route("GET", "/api/huiliao/settings", r -> mapOf("allow_group_member_add_friend", st.config.get("allow_group_member_add_friend")));
    }

    private static Map<String, Object> config(Store st) {
        Map<String, Object> c = new LinkedHashMap<>(st.config);
        c.put("version", mapOf("android_version", st.config.get("latest_version"), "android_url", st.config.getOrDefault("android_url", ""),
                "ios_version", "", "ios_url", "", "app_update_msg", st.config.get("update_msg"), "app_force_update", "0"));
        c.put("geetest_enabled", st.geetestEnabled ? "1" : "0");
        c.put("api_hosts", List.of(st.baseUrl));
        return c;
    }

    private static Object sendCode(Store st, Req r) {
        st.checkGeetest(r, true);
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            // Without a phone the code goes to the signed-in user's own phone (cancel account, old phone).
            phone = r.user().phone;
            if (phone.isEmpty()) throw new ApiError("请先绑定手机号");
        }
        if (!Store.validPhone(phone)) throw new ApiError("手机号格式不正确");
        if (r.str("scene").equals("change_phone_new")) {
            User owner = st.byPhone(phone);
            if (owner != null) throw new ApiError("该手机号已被其他账号绑定");
        }
        st.sendSms(phone);
        return "验证码已发送";
    }

    private static Map<String, Object> signedIn(Store st, User u, boolean registered) {
        return mapOf("token", st.issueToken(u.id), "registered", registered, "uid", u.id);
    }

    private static Object loginByCode(Store st, Req r) {
        String phone = r.str("phone");
        if (!Store.validPhone(phone)) throw new ApiError("手机号格式不正确");
        st.checkGeetest(r, false);
        st.checkSms(phone, r.str("code"));
        User u = st.byPhone(phone);
        boolean created = u == null;
        if (created) {
            u = st.newUser();
            u.phone = phone;
            // For an 11-digit number such as 13800001234, the default nickname ends in its last
            // four digits, 1234.
            u.nickname = "手机用户" + phone.substring(7);
        }
        return signedIn(st, u, created);
    }

    private static Object loginByPassword(Store st, Req r) {
        String phone = r.str("phone");
        if (!Store.validPhone(phone)) throw new ApiError("手机号格式不正确");
        if (r.str("password").isEmpty()) throw new ApiError("请输入密码");
        st.checkGeetest(r, true);
        User u = st.byPhone(phone);
        if (u != null && u.passHash.isEmpty()) throw new ApiError("该账号未设置密码，请使用验证码登录");
        if (u == null || !u.passHash.equals(st.hash(u, r.str("password")))) throw new ApiError("手机号或密码错误");
        return signedIn(st, u, false);
    }

    private static Object loginOrRegister(Store st, Req r) {
        String name = r.str("username"), password = r.str("password");
        if (!name.matches("[A-Za-z0-9]{6,11}")) throw new ApiError("账号需为6-11位字母或数字");
        checkPassword(password);
        st.checkGeetest(r, true);
        User u = st.byUsername(name);
        if (u != null) {
            if (!u.passHash.equals(st.hash(u, password))) throw new ApiError("账号或密码错误");
            return signedIn(st, u, false);
        }
        u = st.newUser();
        u.username = name;
        u.nickname = name;
        u.passHash = st.hash(u, password);
        return signedIn(st, u, true);
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ApiError("密码需为6-20位");
    }

    private static Object editUser(Store st, User u, String nickname, String intro, String avatar, String gender) {
        if (!nickname.isEmpty()) {
            if (nickname.length() > 16) throw new ApiError("昵称不能超过16个字");
            for (String w : st.sensitiveWords) if (nickname.contains(w)) throw new ApiError("昵称包含敏感词");
        }
        if (intro != null && intro.length() > 100) throw new ApiError("简介不能超过100个字");
        if (!gender.isEmpty() && !gender.matches("[012]")) throw new ApiError("性别参数错误");
        // Empty strings and a null intro mean unchanged. The request fails only when all four are
        // unchanged, and every check runs before any field is written.
        if (nickname.isEmpty() && intro == null && avatar.isEmpty() && gender.isEmpty()) throw new ApiError("没有要修改的内容");
        if (!nickname.isEmpty()) u.nickname = nickname;
        if (intro != null) u.intro = intro;
        if (!avatar.isEmpty()) u.avatar = avatar;
        if (!gender.isEmpty()) u.gender = Integer.parseInt(gender);
        return st.userJson(u);
    }

    private static Object setAvatar(Store st, Req r, boolean presetAllowed) {
        User u = r.user();
        String url;
        if (!r.files.isEmpty()) {
            url = st.saveUpload(r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next());
        } else if (presetAllowed && r.lng("id") > 0) {
            url = null;
            for (Map<String, Object> a : st.avatars) if (((Number) a.get("id")).longValue() == r.lng("id")) url = (String) a.get("url");
            if (url == null) throw new ApiError("头像不存在");
        } else {
            throw new ApiError("请选择头像");
        }
        u.avatar = url;
        return mapOf("url", url, "avatar_img", url, "path", url);
    }

    private static Object changeAccount(Store st, Req r) {
        User u = r.user();
        String name = r.any("username", "user");
        if (!name.matches("[A-Za-z0-9]{6,11}")) throw new ApiError("账号需为6-11位字母或数字");
        if (u.accountModified == 1) throw new ApiError("账号只能修改一次");
        User other = st.byUsername(name);
        if (other != null && other != u) throw new ApiError("该账号已被使用");
        u.username = name;
        u.accountModified = 1;
        return st.userJson(u);
    }

    private static Object changePhone(Store st, Req r) {
        User u = r.user();
        String phone = r.str("phone");
        if (!Store.validPhone(phone)) throw new ApiError("手机号格式不正确");
        if (phone.equals(u.phone)) throw new ApiError("新手机号不能与当前手机号相同");
        if (st.byPhone(phone) != null) throw new ApiError("该手机号已被其他账号绑定");
        if (!u.phone.isEmpty()) st.checkSms(u.phone, r.str("old_code"));
        st.checkSms(phone, r.str("code"));
        u.phone = phone;
        return st.userJson(u);
    }

    private static Object setPassword(Store st, Req r) {
        User u;
        if (!r.str("phone").isEmpty()) {
            u = st.byPhone(r.str("phone"));
            if (u == null) throw new ApiError("该手机号未注册");
        } else {
            u = r.user();
            if (u.phone.isEmpty()) throw new ApiError("请先绑定手机号");
        }
        checkPassword(r.str("password"));
        st.checkSms(u.phone, r.str("code"));
        u.passHash = st.hash(u, r.str("password"));
        return "密码已设置";
    }

    private static Object cancelAccount(Store st, Req r) {
        User u = r.user();
        if (u.phone.isEmpty()) throw new ApiError("请先绑定手机号");
        st.checkSms(u.phone, r.str("code"));
        u.deleted = true;
        // Dropping the user's tokens first ends every session. Friendships, blocks and group seats
        // follow, groups the user owns are dismissed, and the posts stay but are marked deleted.
        st.tokens.values().removeIf(uid -> uid == u.id);
        for (Long f : new ArrayList<>(st.friends.getOrDefault(u.id, Map.of()).keySet())) st.unfriend(u.id, f);
        st.blocks.remove(u.id);
        for (Store.Group g : st.groups.values()) {
            if (g.ownerUid == u.id) GroupApi.dismiss(st, g);
            else g.members.remove(u.id);
        }
        for (DynamicApi.Post p : st.posts.values()) if (p.uid == u.id) p.deleted = true;
        return "账号已注销";
    }

    private static Object addFeedback(Store st, Req r) {
        User u = r.user();
        String content = r.str("content");
        if (content.isEmpty()) throw new ApiError("请填写反馈内容");
        if (content.length() > 500) throw new ApiError("反馈内容不能超过500个字");
        long id = st.nextId();
        st.feedback.add(mapOf("id", id, "create_time", Store.now(System.currentTimeMillis()), "uid", u.id, "content", content,
                "reply_content", "", "status", 0, "type", r.any("type", "feedback_type"), "images", r.str("images")));
        return mapOf("id", id);
    }

    private static Object update(Store st, int clientCode, String clientVersion) {
        int latest = ((Number) st.config.get("latest_version_code")).intValue();
        String latestName = String.valueOf(st.config.get("latest_version"));
        // A positive code decides alone. Otherwise the names compare part by part, so 1.2.9
        // against 1.2.10 is older and has_update is true, while an empty name never is.
        boolean newer = clientCode > 0 ? clientCode < latest : !clientVersion.isEmpty() && compareVersions(clientVersion, latestName) < 0;
        return mapOf("has_update", newer, "version", latestName, "version_code", latest,
                "download_url", st.config.getOrDefault("android_url", ""), "update_msg", st.config.get("update_msg"), "force_update", false);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            // Missing parts count as 0 and parse keeps only digits, so 1.2 equals 1.2.0 and 3b
            // reads as 3.
            int p = k < x.length ? parse(x[k]) : 0, q = k < y.length ? parse(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> pushOf(Store st, long uid) {
        return st.push.computeIfAbsent(uid, k -> new HashMap<>(Map.of("regIds", new LinkedHashMap<String, Object>(), "enabled", 1, "channel", "")));
    }
}
