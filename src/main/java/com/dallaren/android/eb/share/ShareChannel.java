/*
 * Provides a share panel item whose display values are all blank and whose click does nothing. It
 * reports an EmptySharePanel as its item type.
 */
package com.dallaren.android.eb.share;

import android.content.Context;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Has no icon URL, returns zero from getIconId and getTextId and an empty getTextStr, and
 * onItemClick does nothing.
 */
public class ShareChannel implements com.bytedance.ug.sdk.share.api.panel.PanelItem {
    /**
     * A static hook passed to PatchProxy together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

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
        return "";
    }

    @Override
    public void onItemClick(Context context, View view, ShareContent shareContent) {
    }

    @Override
    public com.bytedance.ug.sdk.share.api.panel.ShareTarget getItemType() {
        // When PatchProxy reports the call as supported, its result is returned. Otherwise each
        // call makes a new EmptySharePanel, so callers never share an instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8548);
        if (proxy.isSupported) {
            return (com.bytedance.ug.sdk.share.api.panel.ShareTarget) proxy.result;
        }
        return new EmptySharePanel();
    }
}
