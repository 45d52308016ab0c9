/*
 * Copies locale settings between Configuration objects and converts between platform LocaleList
 * values and LocaleListWrapper through language tag strings.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils {
    public static void syncLocales(Configuration currentConfig,
                                   Configuration newConfig,
                                   Configuration destConfig) {
        LocaleList currentList = currentConfig.getLocales();
        LocaleList newList = newConfig.getLocales();
        // The destination changes only when the locale lists differ. In that case both the list
        // and the legacy single locale field are copied from the new configuration.
        if (!currentList.equals(newList)) {
            destConfig.setLocales(newList);
            destConfig.locale = newConfig.locale;
        }
    }

    public static LocaleListWrapper getAppLocales(Configuration config) {
        // Converts through language tags, so the wrapper holds an equivalent list rather than the
        // platform object.
        return LocaleListWrapper.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListWrapper localeList) {
        LocaleList.setDefault(LocaleList.forLanguageTags(
                localeList.impl.locales.toLanguageTags()));
    }

    public static void setConfigLocales(Configuration config, LocaleListWrapper localeList) {
        config.setLocales(LocaleList.forLanguageTags(
                localeList.impl.locales.toLanguageTags()));
    }
}
