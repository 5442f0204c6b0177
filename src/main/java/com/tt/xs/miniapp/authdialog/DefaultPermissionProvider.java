/*
 * Permission provider with no host rules. The filter passes the set through, and lookups by code
 * or name go to MiniAppPermissions.PermissionInfo. Per-app settings strings are stored under the
 * app id in the "tma_app_settings" MMKV preferences. Requests, resets, state changes and app info
 * updates do nothing, and the dialog info is an empty builder's result.
 */
package com.tt.xs.miniapp.authdialog;

import android.app.Activity;
import android.content.Context;

import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.permission.PermissionDialogInfo;
import com.tt.xs.option.permission.PermissionProvider;

import java.util.Set;

/**
 * The runtime's permissions without host rules: every permission the app asks for is offered,
 * the dialog has the default texts, and each app's settings from its meta are kept.
 */
public final class DefaultPermissionProvider implements PermissionProvider {
    /**
     * Returns the same set unchanged, whatever the element, so every permission asked for stays
     * offered.
     */
    @Override
    public Set<MiniAppPermissions.PermissionInfo> filterPermissions(String element, Set<MiniAppPermissions.PermissionInfo> set) {
        return set;
    }

    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByCode(int code) {
        return MiniAppPermissions.PermissionInfo.byType(code);
    }

    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByName(String name) {
        return MiniAppPermissions.PermissionInfo.byName(name);
    }

    @Override
    public void putSetting(String appId, String settings) {
        Context context = MiniAppManager.getInst().getApplicationContext();
        // One entry per app id; a later call for the same app replaces the earlier string.
        MMKVUtil.getPreferences(context, "tma_app_settings").edit().putString(appId, settings).apply();
    }

    @Override
    public void requestPermission(Activity activity, String url) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setPermissionState(int state) {
    }

    @Override
    public void updateAppInfo(AppInfoEntity appInfo, int state, boolean push) {
    }

    @Override
    public PermissionDialogInfo getDialogInfo() {
        // A fresh builder with nothing set, so the dialog shows the builder's default texts.
        return new PermissionDialogInfo.Builder().build();
    }
}
