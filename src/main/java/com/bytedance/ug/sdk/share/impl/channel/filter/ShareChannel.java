/*
 * Describes one share target: its name, package, icon, whether it needs filtering, and the filter
 * to use.
 */
package com.bytedance.ug.sdk.share.impl.channel.filter;

import android.content.Context;

public interface ShareChannel {

    String getChannelName();

    String getPackageName();

    int getChannelIcon();

    boolean needFiltered();

    ChannelFilter getChannel(Context context);
}
