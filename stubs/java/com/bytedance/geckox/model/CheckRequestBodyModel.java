/*
 * Stand-in for the Gecko offline-resource SDK: a check request's body (common params, the local
 * version of each channel by access key, custom params, deployment records) and its target channel.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckRequestBodyModel {
    @SerializedName("common")
    private Common common;
    @SerializedName("deployments")
    private final Map<String, List<ChannelInfo>> channelInfo = new HashMap<>();
    @SerializedName("custom")
    private Map<String, Map<String, Object>> custom;
    @SerializedName("deployment_records")
    private Map<String, Object> deployments;

    public void setCommon(Common common) {
        this.common = common;
    }

    public void putChannelInfo(String accessKey, List<ChannelInfo> channels) {
        channelInfo.put(accessKey, channels);
    }

    public void setCustom(Map<String, Map<String, Object>> custom) {
        this.custom = custom;
    }

    public void setDeployments(Map<String, Object> deployments) {
        this.deployments = deployments;
    }

    public static class ChannelInfo {
        @SerializedName("channel")
        private final String channel;
        @SerializedName("local_version")
        private final long localVersion;

        public ChannelInfo(String channel, long localVersion) {
            this.channel = channel;
            this.localVersion = localVersion;
        }
    }

    public static class TargetChannel {
        public final String channelName;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}
