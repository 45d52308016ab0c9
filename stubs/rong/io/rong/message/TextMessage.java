// Stand-in for the IM SDK (stubs/rong): a text message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * content is this kind's only own field; sender, mentions and extra are added by
 * MessageContent.encode.
 */
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("content", content);
    }

    @Override
    protected void read(JSONObject json) {
        content = string(json, "content");
    }
}
