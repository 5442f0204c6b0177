/*
 * Holds process-wide settings state in mutable public static fields: three region identifiers,
 * cache and default maps that stay null until assigned, and app and device id strings.
 */
package com.bytedance.settings;

import java.util.Map;

public class SettingsConfig {

    public static String REGION_US = "us-east-1";
    public static String REGION_SG = "ap-singapore-1";
    public static String REGION_CN = "cn-north-1";

    public static Map<String, Object> settingsCache;
    public static Map<String, Object> settingsDefaults;
    public static String baseUrl;
    private static String settingsPath = "/vod/settings/v1/";
    public static String region;
    public static String appId;
    public static String deviceId;

}
