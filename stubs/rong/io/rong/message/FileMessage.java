// Stand-in for the IM SDK (stubs/rong): a file message with the file's shown name and size.
package io.rong.message;

import android.content.Context;
import android.net.Uri;

public class FileMessage extends MediaMessageContent {
    private FileMessage() {
    }

    public static FileMessage obtain(Context context, Uri localUri) {
        FileMessage m = new FileMessage();
        m.describe(context, localUri);
        return m;
    }
}
