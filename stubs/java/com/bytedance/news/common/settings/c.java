/* Stand-in for the settings SDK's lazy configuration: the app version the settings are asked for. Built with c.a. */
package com.bytedance.news.common.settings;

public final class c {
    private final String appVersion;

    c(String appVersion) {
        this.appVersion = appVersion;
    }

    /** The builder. */
    public static final class a {
        private String appVersion;

        public a fY(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public c zB() {
            return new c(appVersion);
        }
    }
}
