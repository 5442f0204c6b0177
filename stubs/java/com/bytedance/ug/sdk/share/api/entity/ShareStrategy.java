/* Stand-in for the share SDK's share strategies; NORMAL hands the content to the channel's own SDK. */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareStrategy {
    NORMAL
}
