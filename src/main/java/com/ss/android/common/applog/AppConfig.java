/*
 * Holds AppLog's server addresses as fields set once by the constructor: event upload, realtime
 * upload, device register, alert check, config with its fallback, success upload and profile.
 * DEFAULT is a ready set in which each address list holds a single entry.
 */
package com.ss.android.common.applog;

/** AppLog's addresses: where events, realtime events, registers and config requests go. */
public class AppConfig {
    /**
     * After the three arrays the argument order is alertCheckUrl, configUrl, successSendUrls,
     * configFallbackUrl, then profileUrl.
     */
    public static final AppConfig DEFAULT = new AppConfig(
            new String[]{"https://log.applog.example/service/2/app_log/"},
            new String[]{"https://rtlog.applog.example/service/2/app_log/"},
            new String[]{"https://log.applog.example/service/2/device_register/"},
            "https://log.applog.example/service/2/app_alert_check/",
            "https://log.applog.example/service/2/log_settings/",
            new String[]{"https://log.applog.example/service/2/app_log/"},
            "https://log.applog.example/service/2/log_settings/",
            "https://log.applog.example");

    public final String[] sendUrls;
    public final String[] realtimeUrls;
    public final String[] registerUrls;
    public final String registerUrl;
    public final String alertCheckUrl;
    public final String configUrl;
    public final String[] successSendUrls;
    public final String configFallbackUrl;
    public final String profileUrl;

    public AppConfig(String[] sendUrls, String[] realtimeUrls, String[] registerUrls, String alertCheckUrl,
                     String configUrl, String[] successSendUrls, String configFallbackUrl, String profileUrl) {
        this.sendUrls = sendUrls;
        this.realtimeUrls = realtimeUrls;
        this.registerUrls = registerUrls;
        // registerUrl is derived, not passed in: with DEFAULT's one-entry list it is that entry,
        // and a null or empty array gives null instead of an index error.
        this.registerUrl = registerUrls != null && registerUrls.length > 0 ? registerUrls[0] : null;
        this.alertCheckUrl = alertCheckUrl;
        this.configUrl = configUrl;
        this.successSendUrls = successSendUrls;
        this.configFallbackUrl = configFallbackUrl;
        this.profileUrl = profileUrl;
    }
}
