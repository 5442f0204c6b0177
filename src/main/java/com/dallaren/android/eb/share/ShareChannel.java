package com.dallaren.android.eb.share;

import android.content.Context;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Has no icon URL, returns zero from MF and MH and an empty MG, and a() does nothing.
 */
public class ShareChannel extends com.bytedance.ug.sdk.share.impl.model.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int MF() {
        return 0;
    }

    @Override
    public int MH() {
        return 0;
    }

    @Override
    public String MG() {
        return "";
    }

    @Override
    public void a(Context context, View view, ShareContent shareContent) {
    }

    @Override
    public com.bytedance.ug.sdk.share.api.panel.c MI() {
        // Unless the patch proxy supplies a result, each call returns a new EmptySharePanel.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8548);
        if (proxy.isSupported) {
            return (com.bytedance.ug.sdk.share.api.panel.c) proxy.result;
        }
        return new EmptySharePanel();
    }
}
