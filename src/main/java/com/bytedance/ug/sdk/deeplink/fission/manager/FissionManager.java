package com.bytedance.ug.sdk.deeplink.fission.manager;

import android.content.ClipData;
import android.content.Intent;

import com.bytedance.ug.sdk.deeplink.ClipboardParams;

/**
 * Fission: attribution of installs to the invitations users share. It needs an attribution service
 * that the app does not have: nothing is attributed, no invitation code is issued, and URLs are
 * shared as they are.
 */
public enum FissionManager {
    INSTANCE;

    public void doAttribution() {
    }

    public void doAttribution(ClipboardParams params, ClipData clipData) {
    }

    public void obtainInvitationCode(String bizId) {
    }

    public String processUrl(String url, String params, Object extra) {
        return url;
    }

    public void checkFission(String channel, String bizId) {
    }

    public void handleIntent(Intent intent) {
    }
}
