// Stand-in for the IM SDK (stubs/rong): a short video message with its length and a still frame as thumbnail.
package io.rong.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class SightMessage extends MediaMessageContent {
    private int duration;
    private Uri thumbUri;

    private SightMessage() {
    }

    public static SightMessage obtain(Context context, Uri localUri, int durationSeconds) {
        SightMessage m = new SightMessage();
        m.describe(context, localUri);
        m.duration = durationSeconds;
        // A frame from MediaMetadataRetriever is saved as a quality-80 JPEG in the cache dir,
        // named uniquely by nanoTime; any failure leaves thumbUri null, yet the message is still
        // returned.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, localUri);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File file = new File(context.getCacheDir(), "sight_thumb_" + System.nanoTime() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                m.thumbUri = Uri.fromFile(file);
            }
        } catch (RuntimeException | IOException ignored) {
            // a video without a readable frame is sent without a thumbnail
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
        return m;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("duration", duration).put("thumbUri", text(thumbUri));
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        duration = json.optInt("duration");
        thumbUri = uri(json, "thumbUri");
    }
}
