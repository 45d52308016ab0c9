/*
 * Each method forwards to the Kotlin standard library's StringsKt, with parameters reordered for
 * Java callers, except isEmpty and concat, which work inline.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Java-callable forms of the Kotlin string functions the glue uses. An int mask, where given, says which arguments the
 * caller left at their defaults.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static boolean isEmpty(CharSequence s) {
        // A null input counts as empty and never reaches the library.
        return s == null || s.length() == 0;
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** Bit 1 of mask leaves startIndex at 0, bit 2 leaves ignoreCase false. */
    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        // For example, mask 6 searches from 0 case-sensitively whatever was passed, while mask 0
        // honours startIndex 3 and ignoreCase true as given.
        return StringsKt.indexOf(s, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfAny(CharSequence s, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(s, chars, startIndex, ignoreCase);
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static boolean regionMatches(String s, int offset, String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(s, offset, other, otherOffset, length, ignoreCase);
    }

    /**
     * Keeps the first n characters; a shorter string comes back whole.
     */
    public static String take(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String truncate(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String substringAfterLast(String s, String delimiter) {
        // With s as fallback, a missing delimiter returns s whole: "a.b.c" with "." gives "c",
        // "abc" stays "abc".
        return StringsKt.substringAfterLast(s, delimiter, s);
    }

    public static String substringAfter(String s, String delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    public static String concat(Object value, String prefix) {
        // The prefix comes first despite the parameter order; a null value appears as "null".
        return prefix + value;
    }
}
