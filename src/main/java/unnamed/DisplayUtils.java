/*
 * Thin static wrappers over platform calls: clipping a rect out of a canvas, reading the range and
 * the named-space ordinals of color spaces, building a timestamp formatter and turning off the
 * focus highlight of a dialog layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

import java.time.format.DateTimeFormatter;

public abstract class DisplayUtils {
    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    /**
     * Component 0 is the first channel of the RGB space, so this and getMaxValue report the range
     * of that channel only.
     */
    public static float getMinValue(ColorSpace.Rgb rgb) {
        return rgb.getMinValue(0);
    }

    public static float getMaxValue(ColorSpace.Rgb rgb) {
        return rgb.getMaxValue(0);
    }

    public static int getAcesCgOrdinal() {
        return ColorSpace.Named.ACESCG.ordinal();
    }

    public static int getBt2020Ordinal() {
        return ColorSpace.Named.BT2020.ordinal();
    }

    public static int getBt709Ordinal() {
        return ColorSpace.Named.BT709.ordinal();
    }

    public static int getAdobeRgbOrdinal() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static int getCieLabOrdinal() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    /**
     * Each call builds a new formatter with 24-hour time to the second.
     */
    public static DateTimeFormatter createTimestampFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }

    public static void disableFocusHighlight(DialogXBaseRelativeLayout relativeLayout) {
        relativeLayout.setDefaultFocusHighlightEnabled(false);
    }
}
