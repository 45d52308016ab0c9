// Stand-in for the IM SDK (stubs/rong): the IM client. connect() checks the token with the relay of
// stubs/server (the token from /api/im/gettoken or /api/im/guest names the user), then a background
// thread long-polls the relay and hands each incoming message to the receive listener. Sends, history,
// recall, clearing, unread status and the conversation list are relay calls. Every callback and
// listener runs on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class RongIMClient {
    /**
     * Only five of the SDK's error codes, with none of its numeric values; a relay error is mapped
     * to one of them by its text in errorCode.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE,
        NOT_IN_GROUP,
        FORBIDDEN_IN_GROUP,
        NOT_IN_CHATROOM,
        UNKNOWN
    }

    public enum ConnectionErrorCode {
        RC_CONNECTION_EXIST,
        RC_CONN_TOKEN_INCORRECT,
        RC_CONN_TOKEN_EXPIRE,
        RC_CONN_DISPOSABLE_TOKEN_USED,
        RC_NET_UNAVAILABLE
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            UNCONNECTED,
            TIMEOUT,
            NETWORK_UNAVAILABLE,
            SUSPEND,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    /** One connection: its token and the relay sequence number delivered so far. */
    private static final class Session {
        final String token;
        volatile long since;
        volatile boolean alive = true;

        Session(String token, long since) {
            this.token = token;
            this.since = since;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    /** When the connected user last cleared each conversation here ("user|TYPE|target"). */
    private final Map<String, Long> clearedAt = new ConcurrentHashMap<>();
    private static volatile ConnectionStatusListener statusListener;
    private static volatile IRongCoreListener.OnReceiveMessageListener receiveListener;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile Session session;
    private volatile String userId = "";
    /** The token of the latest connect, "" after a disconnect: an earlier connect's late answer is dropped. */
    private volatile String wanted = "";

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context, used to read the files of media messages; the relay is found at the app's API host. */
    public static void init(Context context, String appKey) {
        // The appKey is ignored here, unlike the SDK, which uses it to choose the app that the
        // token belongs to.
        ImRelayClient.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** timeLimit: seconds to wait for the relay, 0 or less for the default. */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        // Here a timeLimit of 0 or less waits the default 15 seconds, unlike the SDK, where it
        // keeps trying to connect until it succeeds or cannot.
        INSTANCE.open(token == null ? "" : token, timeLimit, callback);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized void disconnect() {
        wanted = "";
        Session s = session;
        if (s != null) s.alive = false;
        session = null;
        ImRelayClient.token = "";
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    private void open(String token, int timeLimit, ConnectCallback callback) {
        wanted = token;
        Session current = session;
        if (current != null && current.token.equals(token) && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) ImRelayClient.post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        ImRelayClient.runQuery(() -> {
            try {
                JSONObject answer = (JSONObject) ImRelayClient.call(timeLimit > 0 ? timeLimit * 1000 : 15_000, "GET", "/api/im/connect", "im_token", token);
                String id = answer.optString("user_id");
                synchronized (this) {
                    if (!token.equals(wanted)) return;
                    Session s = session;
                    if (s == null || !s.alive || !s.token.equals(token)) {
                        if (s != null) s.alive = false;
                        Session fresh = new Session(token, answer.optLong("since"));
                        session = fresh;
                        Thread poller = new Thread(() -> poll(fresh), "rong-poll");
                        poller.setDaemon(true);
                        poller.start();
                    }
                    userId = id;
                    ImRelayClient.token = token;
                }
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    ImRelayClient.post(() -> {
                        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                        callback.onSuccess(id);
                    });
                }
            } catch (ImRelayClient.RelayException e) {
                if (callback != null) ImRelayClient.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            } catch (IOException e) {
                if (callback != null) ImRelayClient.post(() -> callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    /** Long-polls the relay while the session lasts; a lost network is retried, a rejected token ends the session. */
    private void poll(Session s) {
        while (s.alive) {
            try {
                JSONObject answer = (JSONObject) ImRelayClient.call(35_000, "GET", "/api/im/poll",
                        "im_token", s.token, "since", String.valueOf(s.since), "wait", "20000");
                if (!s.alive) return;
                s.since = answer.optLong("since", s.since);
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                JSONArray list = answer.optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    Message message = ImRelayClient.message(list.optJSONObject(i));
                    int left = list.length() - 1 - i;
                    ImRelayClient.post(() -> {
                        IRongCoreListener.OnReceiveMessageListener listener = receiveListener;
                        if (listener != null && message.getContent() != null) listener.onReceived(message, left);
                    });
                }
            } catch (ImRelayClient.RelayException e) {
                if (!s.alive) return;
                if (String.valueOf(e.getMessage()).contains("token")) {
                    s.alive = false;
                    setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    return;
                }
                pause(s);
            } catch (IOException e) {
                pause(s);
            }
        }
    }

    private void pause(Session s) {
        if (!s.alive) return;
        setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        try {
            Thread.sleep(2_000);
        } catch (InterruptedException e) {
            s.alive = false;
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus next) {
        if (status == next) return;
        status = next;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) ImRelayClient.post(() -> listener.onChanged(next));
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here, unlike the SDK, which uses them for the push
        // notification sent to a receiver who is offline.
        send(message, null, callback);
    }

    /** Uploads the media's local file first (and a video's thumbnail), reporting the upload's progress. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // pushContent and pushData are ignored here as well, unlike the SDK, which uses them for
        // the push notification.
        send(message, callback, callback);
    }

    private void send(Message message, IRongCallback.ISendMediaMessageCallback media, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(ImRelayClient.objectName(content));
        if (callback != null) ImRelayClient.post(() -> callback.onAttached(message));
        ImRelayClient.SENDS.execute(() -> {
            try {
                if (ImRelayClient.token.isEmpty()) throw new IOException("not connected");
                if (media != null && content instanceof MediaMessageContent file && file.getMediaUrl() == null && file.getLocalPath() != null) {
                    if (content instanceof SightMessage sight && sight.getThumbUri() != null && !sight.getThumbUri().toString().startsWith("http")) {
                        sight.setThumbUri(Uri.parse(ImRelayClient.upload(sight.getThumbUri(), null)));
                    }
                    file.setMediaUrl(Uri.parse(ImRelayClient.upload(file.getLocalPath(),
                            percent -> ImRelayClient.post(() -> media.onProgress(message, percent)))));
                }
                JSONObject answer = (JSONObject) ImRelayClient.call("POST", "/api/im/send", "type", message.getConversationType().name(),
                        "target", message.getTargetId(), "object_name", message.getObjectName(), "content", content.encode().toString());
                ImRelayClient.sent(message, answer);
                if (callback != null) ImRelayClient.post(() -> callback.onSuccess(message));
            } catch (ImRelayClient.RelayException e) {
                ErrorCode code = errorCode(e);
                if (callback != null) ImRelayClient.post(() -> callback.onError(message, code));
            } catch (IOException e) {
                if (callback != null) ImRelayClient.post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    private static ErrorCode errorCode(ImRelayClient.RelayException e) {
        String msg = String.valueOf(e.getMessage());
        if (msg.contains("禁言")) return ErrorCode.FORBIDDEN_IN_GROUP;
        if (msg.contains("群")) return ErrorCode.NOT_IN_GROUP;
        if (msg.contains("聊天室")) return ErrorCode.NOT_IN_CHATROOM;
        return ErrorCode.UNKNOWN;
    }

    /** A relay call on a background thread whose answer is turned into the callback's result on the main looper. */
    private interface Reader<T> {
        T read(Object answer);
    }

    private <T> void query(ResultCallback<? super T> callback, Reader<T> reader, String method, String path, String... params) {
        ImRelayClient.runQuery(() -> {
            try {
                if (ImRelayClient.token.isEmpty()) throw new IOException("not connected");
                T result = reader.read(ImRelayClient.call(method, path, params));
                if (callback != null) ImRelayClient.post(() -> callback.onSuccess(result));
            } catch (ImRelayClient.RelayException e) {
                ErrorCode code = errorCode(e);
                if (callback != null) ImRelayClient.post(() -> callback.onError(code));
            } catch (IOException e) {
                if (callback != null) ImRelayClient.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    private static List<Message> messages(Object answer) {
        List<Message> list = new ArrayList<>();
        JSONArray array = (JSONArray) answer;
        for (int i = 0; i < array.length(); i++) list.add(ImRelayClient.message(array.optJSONObject(i)));
        return list;
    }

    private static Conversation conversation(JSONObject json) {
        if (json == null) return null;
        Conversation c = new Conversation();
        c.setConversationType(Conversation.ConversationType.valueOf(json.optString("type")));
        c.setTargetId(json.optString("target"));
        JSONObject latest = json.optJSONObject("latest");
        c.setLatestMessage(latest == null ? null : ImRelayClient.message(latest).getContent());
        c.setSentTime(json.optLong("sent_time"));
        c.setUnreadMessageCount(json.optInt("unread"));
        return c;
    }

    /**
     * Newest first, older than the message oldestMessageId (0: from the newest); cleared history is left out, also
     * from an answer asked for before the clear and delivered after it, as the SDK's local store would have it.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<? super List<Message>> callback) {
        String key = clearKey(type, targetId);
        ResultCallback<List<Message>> delivered = callback == null ? null : new ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                long at = clearedAt.getOrDefault(key, 0L);
                list.removeIf(m -> m.getSentTime() <= at);
                callback.onSuccess(list);
            }

            @Override
            public void onError(ErrorCode e) {
                callback.onError(e);
            }
        };
        query(delivered, RongIMClient::messages, "GET", "/api/im/history", "type", type.name(), "target", targetId,
                "before", String.valueOf(oldestMessageId), "count", String.valueOf(count));
    }

    /** Only one's own messages; the message's content becomes the recall notice for everyone in the conversation. */
    public void recallMessage(Message message, String pushContent, ResultCallback<? super RecallNotificationMessage> callback) {
        // pushContent is ignored here, unlike the SDK, which uses it for the push notification of
        // the recall.
        query(callback, answer -> {
            Message recalled = ImRelayClient.message((JSONObject) answer);
            message.setObjectName(recalled.getObjectName());
            message.setContent(recalled.getContent());
            return (RecallNotificationMessage) recalled.getContent();
        }, "POST", "/api/im/recall", "uid", message.getUId());
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        clearedAt.put(clearKey(type, targetId), System.currentTimeMillis());
        query(callback, answer -> true, "POST", "/api/im/clear", "type", type.name(), "target", targetId);
    }

    private String clearKey(Conversation.ConversationType type, String targetId) {
        return userId + "|" + type.name() + "|" + targetId;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        query(callback, answer -> true, "POST", "/api/im/remove", "type", type.name(), "target", targetId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        query(callback, answer -> true, "POST", "/api/im/read", "type", type.name(), "target", targetId);
    }

    /** Newest first; a removed conversation comes back with its next message. */
    public void getConversationList(ResultCallback<? super List<Conversation>> callback, Conversation.ConversationType... types) {
        StringBuilder names = new StringBuilder();
        for (Conversation.ConversationType t : types) names.append(names.length() == 0 ? "" : ",").append(t.name());
        query(callback, answer -> {
            List<Conversation> list = new ArrayList<>();
            JSONArray array = (JSONArray) answer;
            for (int i = 0; i < array.length(); i++) list.add(conversation(array.optJSONObject(i)));
            return list;
        }, "GET", "/api/im/conversations", "types", names.toString());
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<? super Conversation> callback) {
        query(callback, answer -> conversation((JSONObject) answer), "GET", "/api/im/conversation", "type", type.name(), "target", targetId);
    }
}
