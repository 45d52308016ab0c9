package unnamed;

import android.content.Context;

/** Attribution tags of contexts (API 30+). */
public final class LocaleCompat {
    private LocaleCompat() {
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static Context createAttributionContext(Context context, String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }
}
