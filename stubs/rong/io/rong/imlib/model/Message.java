// Stand-in for the IM SDK (stubs/rong): one message of a conversation, as sent or as the relay in
// stubs/server delivered it. messageId is the relay's sequence number, uId its unique id.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only writeToParcel is given, with no CREATOR and no Parcel constructor. Unlike the SDK's
 * Message, a parcelled copy therefore cannot be read back. The content goes last, in
 * MessageContent's own parcel form.
 */
public class Message implements Parcelable {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageContent content;
    private String senderUserId;
    private String objectName;
    private String uId;
    private long sentTime;
    private int messageId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeString(objectName);
        dest.writeString(uId);
        dest.writeLong(sentTime);
        dest.writeInt(messageId);
        dest.writeParcelable(content, flags);
    }
}
