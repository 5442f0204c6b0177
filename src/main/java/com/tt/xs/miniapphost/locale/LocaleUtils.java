package com.tt.xs.miniapphost.locale;

import java.util.Locale;

/**
 * The runtime's language as a URL parameter.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getLocaleParam() {
        return "lang=" + Locale.getDefault().toLanguageTag();
    }
}
