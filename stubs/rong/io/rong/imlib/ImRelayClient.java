// Stand-in for the IM SDK (stubs/rong): the link to the IM relay of stubs/server (stubserver.ImRelay).
// It reaches the relay at the app's own API host (unnamed.ApiHostManager.currentHost), calls it with
// HttpURLConnection on background threads, reads the envelope {code, msg, data}, turns the relay's
// messages into Message objects, and hands results to the main looper.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ApiHostManager;

public final class ImRelayClient {
    /** The relay's error answer; its text is the relay's msg. */
    public static final class RelayException extends Exception {
        RelayException(String message) {
            super(message);
        }
    }

    private static final Object[][] KINDS = {
            {"RC:TxtMsg", TextMessage.class}, {"RC:ImgMsg", ImageMessage.class}, {"RC:SightMsg", SightMessage.class},
            {"RC:FileMsg", FileMessage.class}, {"RC:VcMsg", VoiceMessage.class}, {"RC:HQVCMsg", HQVoiceMessage.class},
            {"RC:ImgTextMsg", RichContentMessage.class}, {"RC:RcNtf", RecallNotificationMessage.class}};

    /** Sends go one after another so that they arrive in order; other calls run beside them. */
    static final ExecutorService SENDS = Executors.newSingleThreadExecutor(ImRelayClient::daemon);
    static final ExecutorService QUERIES = Executors.newCachedThreadPool(ImRelayClient::daemon);
    /** The IM token of the open connection, "" when there is none. */
    static volatile String token = "";
    static volatile Context context;
    private static volatile Handler main;

    private ImRelayClient() {
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "rong-relay");
        t.setDaemon(true);
        return t;
    }

    public static void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public static void runQuery(Runnable r) {
        QUERIES.execute(r);
    }

    /** Calls the relay with the open connection's token; the answer is the envelope's data (JSONObject, JSONArray, a value or null). */
    public static Object call(String method, String path, String... keysAndValues) throws IOException, RelayException {
        String[] withToken = new String[keysAndValues.length + 2];
        withToken[0] = "im_token";
        withToken[1] = token;
        System.arraycopy(keysAndValues, 0, withToken, 2, keysAndValues.length);
        return call(15_000, method, path, withToken);
    }

    static Object call(int timeoutMs, String method, String path, String... keysAndValues) throws IOException, RelayException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        HttpURLConnection c = open(path + (get ? "?" + form : ""), timeoutMs);
        c.setRequestMethod(method);
        if (!get) {
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        return answer(c);
    }

    /** Uploads a local file to the relay, reporting the percent sent; the answer is the file's address. */
    static String upload(Uri local, IntConsumer progress) throws IOException, RelayException {
        byte[] bytes = read(local);
        String name = local.getLastPathSegment() == null ? "file" : local.getLastPathSegment().replace("\"", "");
        String type = context == null ? null : context.getContentResolver().getType(local);
        String boundary = "rong" + System.nanoTime();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = open("/api/im/upload?im_token=" + URLEncoder.encode(token, "UTF-8"), 60_000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setFixedLengthStreamingMode(head.length + bytes.length + tail.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(head);
            int shown = -1;
            for (int off = 0; off < bytes.length; off += 16 * 1024) {
                out.write(bytes, off, Math.min(16 * 1024, bytes.length - off));
                int percent = (int) ((off + Math.min(16 * 1024, bytes.length - off)) * 100L / Math.max(bytes.length, 1));
                if (progress != null && percent != shown) progress.accept(shown = percent);
            }
            out.write(tail);
        }
        return ((JSONObject) answer(c)).optString("url");
    }

    private static HttpURLConnection open(String pathAndQuery, int timeoutMs) throws IOException {
        String host = ApiHostManager.INSTANCE.getCurrentHost();
        while (host.endsWith("/")) host = host.substring(0, host.length() - 1);
        HttpURLConnection c = (HttpURLConnection) new URL(host + pathAndQuery).openConnection();
        c.setConnectTimeout(Math.min(timeoutMs, 10_000));
        c.setReadTimeout(timeoutMs);
        return c;
    }

    private static Object answer(HttpURLConnection c) throws IOException, RelayException {
        try {
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) throw new IOException("HTTP " + c.getResponseCode());
            JSONObject envelope = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            if (!"success".equals(envelope.optString("code"))) throw new RelayException(envelope.optString("msg"));
            Object data = envelope.opt("data");
            return data == JSONObject.NULL ? null : data;
        } catch (JSONException e) {
            throw new IOException("not the relay's answer", e);
        } finally {
            c.disconnect();
        }
    }

    static byte[] read(Uri uri) throws IOException {
        try (InputStream in = "content".equals(uri.getScheme()) && context != null
                ? context.getContentResolver().openInputStream(uri) : new FileInputStream(uri.getPath())) {
            if (in == null) throw new IOException("cannot open " + uri);
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static String objectName(MessageContent content) {
        for (Object[] kind : KINDS) if (kind[1] == content.getClass()) return (String) kind[0];
        throw new IllegalArgumentException("no relay kind for " + content.getClass().getName());
    }

    /** A content of the kind the object name names, read from its JSON; null for a kind this stand-in does not know. */
    static MessageContent content(String objectName, JSONObject json) {
        for (Object[] kind : KINDS) {
            if (!kind[0].equals(objectName) || json == null) continue;
            try {
                Constructor<?> make = ((Class<?>) kind[1]).getDeclaredConstructor();
                make.setAccessible(true);
                MessageContent content = (MessageContent) make.newInstance();
                content.decode(json);
                return content;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** A message as the relay gives it: {id, uid, type, target, sender, object_name, content, sent_time}. */
    static Message message(JSONObject json) {
        Message m = new Message();
        m.setConversationType(Conversation.ConversationType.valueOf(json.optString("type")));
        m.setTargetId(json.optString("target"));
        m.setSenderUserId(json.optString("sender"));
        m.setObjectName(json.optString("object_name"));
        m.setContent(content(m.getObjectName(), json.optJSONObject("content")));
        sent(m, json);
        return m;
    }

    /** Takes the relay's id, uid and time into a message; a message sent from here keeps its own content. */
    static void sent(Message m, JSONObject json) {
        m.setMessageId((int) json.optLong("id"));
        m.setUId(json.optString("uid"));
        m.setSentTime(json.optLong("sent_time"));
    }
}
