/*
 * Read-only holder of an application id, language and region, exposed only through getters;
 * nothing here assigns them.
 */
package com.ss.android.common.applog;

final public class AppInfo {
    private String appId;
    private String language;
    private String region;

    public String getAppId() {
        return appId;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }
}
