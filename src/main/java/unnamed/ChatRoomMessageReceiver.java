/*
 * Receives Rong IM messages and hands each one, with the count of messages still pending, to
 * RongChatRoomManager, returning whatever it decides.
 */
package unnamed;

import com.dorvetor.tybase.im.RongChatRoomManager;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.Message;

/**
 * 聊天室消息接收器
 * 用于接收和处理聊天室消息
 */
public final class ChatRoomMessageReceiver implements IRongCoreListener.OnReceiveMessageListener {
    
    @Override
    public final boolean onReceived(Message message, int nLeft) {
        return RongChatRoomManager.onMessageReceived(message, nLeft);
    }
}
