/*
 * Contract for the mini-app permission layer. It covers looking up PermissionInfo by name or code
 * and filtering sets of them. It also covers storing per-app settings, requesting permissions from
 * an Activity, updating app info and state, resetting, and supplying PermissionDialogInfo texts.
 */
package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.util.Set;

public interface PermissionProvider {
    Set<MiniAppPermissions.PermissionInfo> filterPermissions(String element, Set<MiniAppPermissions.PermissionInfo> set);

    MiniAppPermissions.PermissionInfo getPermissionByCode(int code);

    MiniAppPermissions.PermissionInfo getPermissionByName(String name);

    void putSetting(String appId, String settings);

    void requestPermission(Activity activity, String url);

    void reset();

    void setPermissionState(int state);

    void updateAppInfo(AppInfoEntity appInfoEntity, int state, boolean push);

    PermissionDialogInfo getDialogInfo();
}
