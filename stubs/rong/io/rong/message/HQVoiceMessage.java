// Stand-in for the IM SDK (stubs/rong): a recorded voice message sent as an audio file, with its length in seconds.
package io.rong.message;

import android.net.Uri;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * obtain leaves format null, so it reaches receivers only if set before encoding.
 */
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;
    private String format;

    private HQVoiceMessage() {
    }

    public static HQVoiceMessage obtain(Uri localUri, int durationSeconds) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.setLocalPath(localUri);
        m.duration = durationSeconds;
        return m;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("duration", duration).put("format", format);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        duration = json.optInt("duration");
        format = string(json, "format");
    }
}
