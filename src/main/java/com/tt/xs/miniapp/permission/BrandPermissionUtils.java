package com.tt.xs.miniapp.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapphost.MiniAppManager;

/**
 * An app's permissions: the user's grant to the app, kept per app, together with the system
 * permission the grant needs (microphone, camera, location).
 */
public final class BrandPermissionUtils {
    private final MiniAppContext miniAppContext;

    public BrandPermissionUtils(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    private Context context() {
        return MiniAppManager.getInst().getApplicationContext();
    }

    private String systemPermission(int type) {
        if (type == MiniAppPermissions.PermissionInfo.RECORD_AUDIO.getType()) {
            return Manifest.permission.RECORD_AUDIO;
        }
        if (type == MiniAppPermissions.PermissionInfo.CAMERA.getType()) {
            return Manifest.permission.CAMERA;
        }
        if (type == MiniAppPermissions.PermissionInfo.LOCATION.getType()) {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        }
        return null;
    }

    /** Whether the user granted this permission to the app. */
    public boolean isPermissionGranted(int type) {
        return MMKVUtil.getPreferences(context(), MiniAppPermissions.getPermissionSpPrefix() + miniAppContext.getAppInfo().appId)
                .getBoolean(String.valueOf(type), false);
    }

    public void setPermissionGranted(int type, boolean granted) {
        MMKVUtil.getPreferences(context(), MiniAppPermissions.getPermissionSpPrefix() + miniAppContext.getAppInfo().appId)
                .edit().putBoolean(String.valueOf(type), granted).apply();
    }

    /** Whether the app may use the permission: granted by the user (when asked) and by the system. */
    public boolean hasPermission(int type, boolean userGrantNeeded) {
        String system = systemPermission(type);
        boolean systemGranted = system == null
                || context().checkSelfPermission(system) == PackageManager.PERMISSION_GRANTED;
        return systemGranted && (!userGrantNeeded || isPermissionGranted(type));
    }

    /** The system's answer to a permission request the app made. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            for (MiniAppPermissions.PermissionInfo info : MiniAppPermissions.PermissionInfo.values()) {
                if (permissions[i].equals(systemPermission(info.getType()))) {
                    setPermissionGranted(info.getType(), grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }
}
