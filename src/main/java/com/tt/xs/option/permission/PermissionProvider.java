package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.util.Set;

/**
 * Permission lookup, filtering, requests and dialog text. PermissionProviderImpl forwards each
 * method to a delegate, and without one it returns null or does nothing.
 */
public interface PermissionProvider {
    Set<MiniAppPermissions.PermissionInfo> filterPermissions(String str, Set<MiniAppPermissions.PermissionInfo> set);

    MiniAppPermissions.PermissionInfo getPermissionByCode(int i);

    MiniAppPermissions.PermissionInfo getPermissionByName(String str);

    void putSetting(String str, String str2);

    void requestPermission(Activity activity, String str);

    void reset();

    void setPermissionState(int i);

    void updateAppInfo(AppInfoEntity appInfoEntity, int i, boolean z);

    PermissionDialogInfo getDialogInfo();
}
