package unnamed;

import java.io.Closeable;

/** Base of several copied library classes; holds the shared closeQuietly helper. */
public class FabAnimator {
    /** Closes [closeable] if it is not null, ignoring any failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
