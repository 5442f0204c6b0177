/* Stand-in for the APM SDK's display refresh rate: 60 Hz, a frame every 16.67 ms. */
package com.bytedance.apm.util;

public final class RefreshRateUtils {
    public static volatile int refreshRate = 60;
    public static volatile float frameIntervalMillis = 1000f / 60;

    private RefreshRateUtils() {
    }
}
