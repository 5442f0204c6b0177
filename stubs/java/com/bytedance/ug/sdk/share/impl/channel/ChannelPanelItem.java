/* Stand-in for the share SDK's channel item on the panel: a click shares the content to its channel. */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.Context;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.ShareTarget;

public class ChannelPanelItem implements PanelItem {
    private final ShareChannelType type;

    public ChannelPanelItem(ShareChannelType type) {
        this.type = type;
    }

    @Override
    public ShareTarget getItemType() {
        return type;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconId() {
        return 0;
    }

    @Override
    public int getTextId() {
        return 0;
    }

    @Override
    public String getTextStr() {
        return ShareChannelType.getShareChannel(type);
    }

    @Override
    public void onItemClick(Context context, View view, ShareContent shareContent) {
        if (shareContent != null) {
            shareContent.setShareChannelType(type);
        }
        ShareDispatcher.share(context, shareContent);
    }

    @Override
    public String toString() {
        return "ChannelPanelItem(" + type + ")";
    }
}
