/*
 * Contract that decides whether a piece of share content is acceptable.
 */
package com.bytedance.ug.sdk.share.impl.channel.filter;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ChannelFilter {

    boolean accept(ShareContent content);
}
