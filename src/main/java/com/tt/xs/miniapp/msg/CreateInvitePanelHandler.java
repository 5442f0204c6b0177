/*
 * Handles createInvitePanel by asking the host dependency from MiniAppDelegate to show the invite
 * panel. act itself calls no callback method on either path, so the caller receives no result from
 * this handler.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.option.api.ResultCallback;

/**
 * 创建邀请转发面板
 */
public final class CreateInvitePanelHandler extends ApiHandler {
    public CreateInvitePanelHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        try {
            MiniAppDelegate.getInstance().getDependency().createInvitePanel();
        } catch (Exception e) {
            // 失败时不回调
        }
    }

    @Override
    public String getApiName() {
        return "createInvitePanel";
    }
}
