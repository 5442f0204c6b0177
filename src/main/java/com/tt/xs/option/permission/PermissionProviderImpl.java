package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.authdialog.DefaultPermissionProvider;
import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.LazyValue;

import java.util.Set;

/**
 * Forwards each PermissionProvider call to the delegate in cachedValue. When ensureValue() returns
 * false, void calls do nothing and lookups return null.
 */
public final class PermissionProviderImpl extends LazyValue implements PermissionProvider {
    @Override
    public Object createValue() {
        return createPermissionProvider();
    }

    /**
     * The class is final, so the delegate is always a DefaultPermissionProvider.
     */
    protected PermissionProvider createPermissionProvider() {
        return new DefaultPermissionProvider();
    }

    @Override
    public PermissionDialogInfo getDialogInfo() {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getDialogInfo();
        }
        // Returns null, not a default PermissionDialogInfo, when no delegate is available.
        return null;
    }

    @Override
    public void updateAppInfo(AppInfoEntity appInfoEntity, int i, boolean z) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).updateAppInfo(appInfoEntity, i, z);
        }
    }

    @Override
    public void requestPermission(Activity activity, String str) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).requestPermission(activity, str);
        }
    }

    @Override
    public Set<MiniAppPermissions.PermissionInfo> filterPermissions(String str, Set<MiniAppPermissions.PermissionInfo> set) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).filterPermissions(str, set);
        }
        // Returns null rather than the input set, so callers must check for null before iterating.
        return null;
    }

    @Override
    public void setPermissionState(int i) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).setPermissionState(i);
        }
    }

    @Override
    public void putSetting(String str, String str2) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).putSetting(str, str2);
        }
    }

    @Override
    public void reset() {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).reset();
        }
    }

    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByName(String str) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getPermissionByName(str);
        }
        // A null here may also mean that no delegate was available.
        return null;
    }

    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByCode(int i) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getPermissionByCode(i);
        }
        // Same as getPermissionByName: null is also returned when no delegate exists.
        return null;
    }
}
