/*
 * Stand-in for the Gecko offline-resource SDK: the check request's target channel.
 */
package com.bytedance.geckox.model;

public class CheckRequestBodyModel {
    public static class TargetChannel {
        public final String channelName;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}
