// Stand-in for the app's HTTP backend (stubs/server): a small server on the JDK's HttpServer that keeps
// its data in memory (Store) and answers every endpoint the app calls in the app's envelope,
// {"code":"success"|"error","msg":...,"data":...}. Routes live in AccountApi, SocialApi, GroupApi,
// DynamicApi and MessageApi; other stand-ins (the IM relay) add theirs with route() or handle().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** An endpoint: returns the envelope's data, or throws ApiError for an error envelope. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Answered as {"code":"error","msg":message,"data":null}. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public ApiError(String message) {
            super(message);
        }
    }

    /** One file part of a multipart request. */
    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.createContext("/uploads/", this::serveFile);
        store = new Store("http://127.0.0.1:" + port());
        AccountApi.register(this);
        SocialApi.register(this);
        GroupApi.register(this);
        DynamicApi.register(this);
        MessageApi.register(this);
        ImRelay.register(this);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Latest SMS code sent to phone (codes are logged, not sent), or null. */
    public static String smsCode(String phone) {
        return Store.SMS_SENT.get(phone);
    }

    /** A JSON object from alternating keys and values, in that order. */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return m;
    }

    public Long userIdForToken(String token) {
        return store.userIdForToken(token);
    }

    public String userIdForImToken(String imToken) {
        return store.userIdForImToken(imToken);
    }

    /** Adds an enveloped endpoint; pathRegex is matched against the whole path, its groups become pathArg(i). */
    public void route(String method, String pathRegex, Handler handler) {
        synchronized (routes) {
            routes.add(new Route(method, Pattern.compile(pathRegex), handler));
        }
    }

    /** Hands every request under pathPrefix to a raw handler (longest prefix wins over the API routes). */
    public void handle(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Route hit = null;
        Matcher m = null;
        boolean pathKnown = false;
        synchronized (routes) {
            for (Route r : routes) {
                Matcher mm = r.path.matcher(path);
                if (!mm.matches()) continue;
                pathKnown = true;
                if (r.method.equalsIgnoreCase(ex.getRequestMethod())) {
                    hit = r;
                    m = mm;
                    break;
                }
            }
        }
        if (hit == null) {
            send(ex, pathKnown ? 405 : 404, envelope(false, pathKnown ? "不支持的请求方式" : "接口不存在", null));
            return;
        }
        Object body;
        try {
            Req req = new Req(ex, store, m);
            Object data;
            synchronized (store) {
                data = hit.handler.handle(req);
            }
            body = envelope(true, "操作成功", data);
        } catch (ApiError e) {
            body = envelope(false, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            body = envelope(false, "服务器错误：" + e, null);
        }
        send(ex, 200, body);
    }

    private static Map<String, Object> envelope(boolean ok, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", ok ? "success" : "error");
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/uploads/".length());
        Store.Blob blob;
        synchronized (store) {
            blob = store.files.get(name);
        }
        if (blob == null) {
            send(ex, 404, envelope(false, "文件不存在", null));
        } else {
            sendBytes(ex, 200, blob.contentType(), blob.bytes());
        }
    }

    /** A parsed request: query, form, JSON-body and multipart text fields all land in params. */
    public static final class Req {
        public final HttpExchange exchange;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public Object jsonBody;
        private final Store store;
        private final Matcher path;

        Req(HttpExchange ex, Store store, Matcher path) throws IOException {
            this.exchange = ex;
            this.store = store;
            this.path = path;
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length == 0) return;
            if (type.startsWith("multipart/")) {
                parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.contains("json")) {
                try {
                    jsonBody = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new ApiError("请求体不是合法的 JSON");
                }
                if (jsonBody instanceof Map<?, ?> map) {
                    map.forEach((k, v) -> {
                        if (v != null) params.put(String.valueOf(k), v instanceof Map || v instanceof List ? Json.write(v) : String.valueOf(v));
                    });
                }
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseQuery(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!bm.find()) throw new ApiError("multipart 缺少 boundary");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headerEnd);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
                if (filename != null) {
                    files.put(name, new Upload(filename, ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The first non-blank of several parameter names (the app names some values two ways). */
        public String any(String... names) {
            for (String n : names) if (!str(n).isEmpty()) return str(n);
            return "";
        }

        public long lng(String... names) {
            try {
                return Long.parseLong(any(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean flag(String... names) {
            String v = any(names).toLowerCase();
            return v.equals("1") || v.equals("true") || v.equals("yes");
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public String pathArg(int group) {
            return path.group(group);
        }

        public long pathId(int group) {
            try {
                return Long.parseLong(path.group(group));
            } catch (NumberFormatException e) {
                throw new ApiError("参数错误");
            }
        }

        public String token() {
            String t = exchange.getRequestHeaders().getFirst("token");
            return t == null ? "" : t.trim();
        }

        /** The signed-in user; without a usable token the answer carries the app's session-invalid wording. */
        public Store.User user() {
            if (token().isEmpty()) throw new ApiError("请先登录");
            Long uid = store.userIdForToken(token());
            if (uid == null) throw new ApiError("登录已过期，请重新登录");
            return store.users.get(uid);
        }

        /** The signed-in user, or null for a guest. */
        public Store.User viewer() {
            Long uid = token().isEmpty() ? null : store.userIdForToken(token());
            return uid == null ? null : store.users.get(uid);
        }
    }
}
