package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

/**
 * A Java method published to pages under a bridge name, with its access level ("public",
 * "protected", "private"), its sync type ("SYNC": its return value answers the call; "ASYNC": it
 * answers through the callback) and its parameters.
 */
public class BridgeMethod {
    private final Method method;
    private final String bridgeMethodName;
    private final String access;
    private final String syncType;
    private final MethodParamInfo[] paramInfos;

    public BridgeMethod(Method method, String bridgeMethodName, String access, String syncType, MethodParamInfo[] paramInfos) {
        this.method = method;
        this.bridgeMethodName = bridgeMethodName;
        this.access = access;
        this.syncType = syncType;
        this.paramInfos = paramInfos;
    }

    public Method getMethod() {
        return method;
    }

    public String getBridgeMethodName() {
        return bridgeMethodName;
    }

    public String getAccess() {
        return access;
    }

    public String getSyncType() {
        return syncType;
    }

    public MethodParamInfo[] getParamInfos() {
        return paramInfos;
    }
}
