/*
 * Stand-in for the push SDK: checks that the app's manifest declares what a vendor channel needs
 * (permissions, services, receivers), logging each one missing as an error under the tag.
 */
package com.bytedance.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.push.PushSdk;
import com.bytedance.push.utils.manifest.ComponentModel;

import java.util.Arrays;
import java.util.List;

public final class ManifestChecker {
    private ManifestChecker() {
    }

    public static boolean checkPermissions(Context context, String tag, String channel, List<String> permissions) {
        List<String> requested;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions == null ? List.of() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            requested = List.of();
        }
        boolean ok = true;
        for (String permission : permissions) {
            if (!requested.contains(permission)) {
                PushSdk.getLogger().e(tag, channel + " permission missing: " + permission);
                ok = false;
            }
        }
        return ok;
    }

    public static boolean checkServices(Context context, String tag, String channel, List<ComponentModel> services) {
        return check(context, tag, channel, services, true);
    }

    public static boolean checkReceivers(Context context, String tag, String channel, List<ComponentModel> receivers) {
        return check(context, tag, channel, receivers, false);
    }

    private static boolean check(Context context, String tag, String channel, List<ComponentModel> components, boolean services) {
        boolean ok = true;
        for (ComponentModel component : components) {
            ComponentName name = new ComponentName(component.packageName != null ? component.packageName : context.getPackageName(),
                    component.name);
            try {
                if (services) {
                    context.getPackageManager().getServiceInfo(name, 0);
                } else {
                    context.getPackageManager().getReceiverInfo(name, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                PushSdk.getLogger().e(tag, channel + (services ? " service" : " receiver") + " missing: " + component.name);
                ok = false;
            }
        }
        return ok;
    }
}
