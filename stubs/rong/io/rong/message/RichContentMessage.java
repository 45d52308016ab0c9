// Stand-in for the IM SDK (stubs/rong): a card with a title, a line of text, an image and a link.
package io.rong.message;

import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * imgUrl travels under the JSON key imageUri, so read and write must keep that key in step.
 */
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    private RichContentMessage() {
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage m = new RichContentMessage();
        m.title = title;
        m.content = content;
        m.imgUrl = imgUrl;
        m.url = url;
        return m;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("title", title).put("content", content).put("imageUri", imgUrl).put("url", url);
    }

    @Override
    protected void read(JSONObject json) {
        title = string(json, "title");
        content = string(json, "content");
        imgUrl = string(json, "imageUri");
        url = string(json, "url");
    }
}
