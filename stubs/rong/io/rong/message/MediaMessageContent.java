// Stand-in for the IM SDK (stubs/rong): a message with a file behind it. The sender's file (localPath)
// is uploaded to the relay when the message is sent as media; the receivers get its address (mediaUrl).
package io.rong.message;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import io.rong.imlib.model.MessageContent;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;
    private long size;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public long getSize() {
        return size;
    }

    /** Takes the file's shown name and size from the content resolver, or from the file itself. */
    void describe(Context context, Uri uri) {
        localPath = uri;
        if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME), s = c.getColumnIndex(OpenableColumns.SIZE);
                    if (n >= 0) name = c.getString(n);
                    if (s >= 0) size = c.getLong(s);
                }
            } catch (RuntimeException ignored) {
                // a provider that cannot describe the file leaves the name to the path below
            }
        } else if (uri.getPath() != null) {
            size = new File(uri.getPath()).length();
        }
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment();
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("mediaUrl", text(mediaUrl)).put("name", name).put("size", size);
    }

    @Override
    protected void read(JSONObject json) {
        mediaUrl = uri(json, "mediaUrl");
        name = string(json, "name");
        size = json.optLong("size");
    }
}
