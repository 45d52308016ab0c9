/*
 * Static java.time helpers that move a date to the first of its month and give localized weekday
 * names.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class DateHelper {
    /**
     * Only the day field changes; the time of day and the zone stay as they were.
     */
    public static ZonedDateTime firstDayOfMonth(ZonedDateTime zonedDateTime) {
        return zonedDateTime.withDayOfMonth(1);
    }

    public static String fullDayName(DayOfWeek dayOfWeek, Locale locale) {
        return dayOfWeek.getDisplayName(TextStyle.FULL, locale);
    }

    public static String narrowDayName(DayOfWeek dayOfWeek, Locale locale) {
        return dayOfWeek.getDisplayName(TextStyle.NARROW, locale);
    }
}
