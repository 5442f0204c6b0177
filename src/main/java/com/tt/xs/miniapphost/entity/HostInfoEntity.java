package com.tt.xs.miniapphost.entity;

/**
 * The host app's identity as the runtime reports it.
 */
public class HostInfoEntity {
    public String appName;
    public String appVersion;
    public String deviceId;
}
