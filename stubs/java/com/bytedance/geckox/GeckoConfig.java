/*
 * Stand-in for the Gecko offline-resource SDK (com.bytedance.geckox): the configuration one check
 * runs with, for one access key: the client's configuration (b_2) and the network it posts through.
 */
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.net.INetWork;

import java.io.File;

public final class GeckoConfig {
    private final b_2 client;
    private final String accessKey;
    private final INetWork netWork;

    public GeckoConfig(b_2 client, String accessKey, INetWork netWork) {
        this.client = client;
        this.accessKey = accessKey;
        this.netWork = netWork;
    }

    public Context getContext() {
        return client.context;
    }

    public int getAppId() {
        return client.appId;
    }

    public String getAppVersion() {
        return client.appVersion;
    }

    public String getDeviceId() {
        return client.deviceId;
    }

    public String getHost() {
        return client.host;
    }

    public File getResRootDir() {
        return client.resRootDir;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public INetWork getNetWork() {
        return netWork;
    }
}
