/*
 * Global on/off switch whose value is fixed once, when EnabledHolder is first initialised.
 */
package com.bytedance.webx.core.webview;

public class FeatureFlags {

    static volatile EnableChecker enableChecker;

    public interface EnableChecker {

        boolean isEnable();
    }

    public static final class EnabledHolder {

        public static boolean enabled;

        static {
            enabled = true;
            if (enableChecker != null) {
                synchronized (FeatureFlags.class) {
                    if (enableChecker != null) {
                        enabled = enableChecker.isEnable();
                    }
                }
            }
        }
    }
}
