/*
 * Stand-in for the Gecko offline-resource SDK: the common part of a check request.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

public class Common {
    @SerializedName("aid")
    private final int appId;
    @SerializedName("app_version")
    private final String appVersion;
    @SerializedName("device_id")
    private final String deviceId;
    @SerializedName("app_name")
    private final String appName;
    @SerializedName("ac")
    private final String accessType;

    public Common(int appId, String appVersion, String deviceId, String appName, String accessType) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.appName = appName;
        this.accessType = accessType;
    }
}
