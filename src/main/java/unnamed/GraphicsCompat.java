/*
 * Static wrappers that each make a single call into Android graphics, text shaping, scroll capture
 * or notification APIs and return the result unchanged; they keep no state and do not call one
 * another.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class GraphicsCompat {
    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    /**
     * The builder starts from the given font's settings, so callers change only what differs.
     */
    public static Font.Builder newFontBuilder(Font font) {
        Font.Builder builder = new Font.Builder(font);
        return builder;
    }

    public static Font getFirstFont(PositionedGlyphs positionedGlyphs) {
        // Takes the font of glyph 0, the first glyph of the shaped run.
        Font font = positionedGlyphs.getFont(0);
        return font;
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Shapes one space character: text range 0 to 1, context range 0 to 1, origin at (0, 0),
        // left-to-right, with the paint's typeface and size.
        PositionedGlyphs positionedGlyphsShapeTextRun = TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
        return positionedGlyphsShapeTextRun;
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        ScrollCaptureTarget scrollCaptureTarget = new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
        return scrollCaptureTarget;
    }

    public static void setBigPictureDescription(Notification.BigPictureStyle bigPictureStyle, String str) {
        bigPictureStyle.setContentDescription(str);
    }
}
