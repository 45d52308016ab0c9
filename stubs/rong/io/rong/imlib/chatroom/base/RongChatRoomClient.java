// Stand-in for the IM SDK (stubs/rong): chat rooms on the relay of stubs/server. A member receives the
// room's messages (sent with RongIMClient.sendMessage to a CHATROOM conversation) from joining until quitting.
package io.rong.imlib.chatroom.base;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.ImRelayClient;
import java.io.IOException;

public class RongChatRoomClient {
    private static final RongChatRoomClient INSTANCE = new RongChatRoomClient();

    public static RongChatRoomClient getInstance() {
        return INSTANCE;
    }

    /** defMessageCount: how many earlier messages to fetch on joining; the relay gives only those sent after the join. */
    public void joinExistChatRoom(String roomId, int defMessageCount, IRongCoreCallback.OperationCallback callback) {
        operate("/api/im/chatroom/join", roomId, callback);
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback callback) {
        operate("/api/im/chatroom/quit", roomId, callback);
    }

    private static void operate(String path, String roomId, IRongCoreCallback.OperationCallback callback) {
        ImRelayClient.runQuery(() -> {
            IRongCoreEnum.CoreErrorCode error = null;
            try {
                ImRelayClient.call("POST", path, "room", roomId);
            } catch (ImRelayClient.RelayException e) {
                error = IRongCoreEnum.CoreErrorCode.UNKNOWN;
            } catch (IOException e) {
                error = IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE;
            }
            IRongCoreEnum.CoreErrorCode code = error;
            if (callback != null) ImRelayClient.post(() -> {
                if (code == null) callback.onSuccess();
                else callback.onError(code);
            });
        });
    }
}
