package com.ss.android.ey.eduminigame.init.dependency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.applog.AppLog;
import com.tt.xs.depend.HostDependency;
import com.tt.xs.depend.ImageLoadRequest;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.HostInfoEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The education app's side of the mini-game runtime's host calls: the app's identity (its device id
 * from the app's device registration); images are
 * loaded by plain decoding of file and resource URIs; permissions go to the activity; host actions
 * and activity results are not taken over; the app has no invite panel.
 */
public final class HostDependencyProvider implements HostDependency {
    private static volatile HostDependency hostDependency = new HostDependencyProvider();

    public static HostDependency getHostDependency() {
        return hostDependency;
    }

    public static void setHostDependency(HostDependency dependency) {
        hostDependency = dependency;
    }

    @Override
    public HostInfoEntity getHostInfo() {
        Context context = MiniAppManager.getInst().getApplicationContext();
        HostInfoEntity info = new HostInfoEntity();
        if (context != null) {
            info.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            try {
                info.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                info.appVersion = "";
            }
        }
        info.deviceId = AppLog.getServerDeviceId();
        return info;
    }

    @Override
    public void refreshHostInfo() {
    }

    @Override
    public void loadImage(Context context, ImageLoadRequest request) {
        if (request.target != null && request.uri != null) {
            request.target.setImageURI(request.uri);
        }
    }

    @Override
    public boolean requestPermissions(Activity activity, String eventName, List<String> permissions, int requestCode) {
        if (activity == null || permissions == null || permissions.isEmpty()) {
            return false;
        }
        activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
        return true;
    }

    @Override
    public boolean handleHostAction(Activity activity, HashMap<String, Object> dataStatistics) {
        return false;
    }

    @Override
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void createInvitePanel() {
    }
}
