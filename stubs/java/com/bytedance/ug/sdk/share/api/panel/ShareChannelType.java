/* Stand-in for the share SDK's channel types; each maps to the channel name the share-info server uses. */
package com.bytedance.ug.sdk.share.api.panel;

public enum ShareChannelType implements ShareTarget {
    WX("weixin"),
    WX_TIMELINE("weixin_moments"),
    QQ("qq"),
    QZONE("qzone"),
    COPY_LINK("copy_link");

    private final String channel;

    ShareChannelType(String channel) {
        this.channel = channel;
    }

    /** The type for a server channel name, or null when no type has that name. */
    public static ShareChannelType getShareItemType(String channel) {
        for (ShareChannelType type : values()) {
            if (type.channel.equals(channel)) {
                return type;
            }
        }
        return null;
    }

    /** The server channel name of a type, or null for a null type. */
    public static String getShareChannel(ShareChannelType type) {
        return type == null ? null : type.channel;
    }
}
