// Stand-in for the IM SDK (stubs/rong): the older voice message kind; the app only receives it.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessage extends MessageContent {
    private int duration;
    private Uri uri;

    private VoiceMessage() {
    }

    public int getDuration() {
        return duration;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("duration", duration).put("uri", text(uri));
    }

    @Override
    protected void read(JSONObject json) {
        duration = json.optInt("duration");
        uri = uri(json, "uri");
    }
}
