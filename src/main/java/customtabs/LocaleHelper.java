package customtabs;

import android.os.LocaleList;

/**
 * The locale sent as Accept-Language.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String defaultLocale() {
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
