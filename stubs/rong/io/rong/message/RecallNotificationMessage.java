// Stand-in for the IM SDK (stubs/rong): what stands in a conversation in place of a recalled message;
// it names the recalled message (its uid) and when that was sent.
package io.rong.message;

import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

public class RecallNotificationMessage extends MessageContent {
    private String messageUId;
    private long originalSentTime;

    private RecallNotificationMessage() {
    }

    public String getMessageUId() {
        return messageUId;
    }

    public long getOriginalSentTime() {
        return originalSentTime;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("messageUId", messageUId).put("originalSentTime", originalSentTime);
    }

    @Override
    protected void read(JSONObject json) {
        messageUId = string(json, "messageUId");
        originalSentTime = json.optLong("originalSentTime");
    }
}
