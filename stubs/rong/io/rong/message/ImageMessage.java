// Stand-in for the IM SDK (stubs/rong): an image message; the remote uri is the uploaded image's address.
package io.rong.message;

import android.net.Uri;

public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    private ImageMessage() {
    }

    public static ImageMessage obtain(Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.setLocalPath(localUri);
        m.thumUri = localUri;
        return m;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }
}
