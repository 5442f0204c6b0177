/* Stand-in for the share SDK's panel item: one entry of the share panel and what a click on it does. */
package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface PanelItem {
    ShareTarget getItemType();

    String getIconUrl();

    int getIconId();

    int getTextId();

    String getTextStr();

    /** Shares the content through this item. */
    void onItemClick(Context context, View view, ShareContent shareContent);
}
