/*
 * Reads everything a URL's stream yields in one go and decodes it as UTF-8 text. Any I/O failure
 * is rethrown as a RuntimeException that wraps the IOException.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads what a URL serves as UTF-8 text. */
public final class UrlLoader {
    private UrlLoader() {
    }

    public static String load(Context context, URL url) {
        try (InputStream input = url.openStream()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
