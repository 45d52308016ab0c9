/*
 * Static pass-throughs to platform and java.time calls, so callers build an audio focus request, a
 * localized date pattern, a first-of-month date, the UTC zone or a bitmap color-space option in
 * one call.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public abstract class CompatHelper {

    public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static String getLocalizedShortPattern(Chronology chronology, Locale locale) {
        // Passing null as the time style gives a date-only SHORT pattern for the locale and
        // chronology.
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, chronology, locale);
    }

    public static LocalDate createFirstOfMonth(int year, int month) {
        // Day is fixed at 1; month must be 1 to 12, or LocalDate.of throws DateTimeException.
        return LocalDate.of(year, month, 1);
    }

    public static ZoneId utcZoneId() {
        return ZoneId.of("UTC");
    }

    public static void setPreferredColorSpace(
            BitmapFactory.Options options,
            ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
}
