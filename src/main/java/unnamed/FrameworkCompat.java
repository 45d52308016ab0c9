/*
 * Static wrappers that each call one framework method, or set one framework field, on a given
 * Bitmap, View or Configuration.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class FrameworkCompat {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }

    public static void setFocusable(int focusable, View view) {
        view.setFocusable(focusable);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the public field directly, and colorMode is stored with no check here.
        configuration.colorMode = colorMode;
    }

    public static void setImportantForAutofillYes(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
