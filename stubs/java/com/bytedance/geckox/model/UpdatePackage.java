/*
 * Stand-in for the Gecko offline-resource SDK: one channel's package as the server offers it (its
 * version and the URL of its zip), with the access key and the local version it replaces.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

public class UpdatePackage {
    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private long version;
    @SerializedName("package_url")
    private String packageUrl;
    private transient String accessKey;
    private transient long localVersion;

    public String getChannel() {
        return channel;
    }

    public long getVersion() {
        return version;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    @Override
    public String toString() {
        return "UpdatePackage{" + accessKey + "/" + channel + " " + localVersion + "->" + version + "}";
    }
}
