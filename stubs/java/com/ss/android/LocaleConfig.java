/* Stand-in for the AppLog SDK's app language and region, as the app last set them. */
package com.ss.android;

public final class LocaleConfig {
    public static volatile String language;
    public static volatile String region;

    private LocaleConfig() {
    }
}
