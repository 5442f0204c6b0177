/*
 * Lazy proxy for PermissionProvider. createValue returns the DefaultPermissionProvider made by
 * createPermissionProvider, and each method calls ensureValue before forwarding to cachedValue.
 * Arguments and results pass through unchanged. With no delegate, the actions and setters do
 * nothing, while the lookups, filterPermissions and getDialogInfo return null.
 */
package com.tt.xs.option.permission;

import android.app.Activity;

import com.tt.xs.miniapp.authdialog.DefaultPermissionProvider;
import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.LazyValue;

import java.util.Set;

public final class PermissionProviderImpl extends LazyValue implements PermissionProvider {
    @Override
    public Object createValue() {
        return createPermissionProvider();
    }

    protected PermissionProvider createPermissionProvider() {
        return new DefaultPermissionProvider();
    }

    /**
     * Null when there is no delegate, even though PermissionDialogInfo.Builder alone could produce
     * the resource defaults.
     */
    @Override
    public PermissionDialogInfo getDialogInfo() {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getDialogInfo();
        }
        return null;
    }

    @Override
    public void updateAppInfo(AppInfoEntity appInfoEntity, int state, boolean push) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).updateAppInfo(appInfoEntity, state, push);
        }
    }

    @Override
    public void requestPermission(Activity activity, String url) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).requestPermission(activity, url);
        }
    }

    /**
     * Returns null, not the input set or an empty set, when there is no delegate, so callers must
     * check before iterating.
     */
    @Override
    public Set<MiniAppPermissions.PermissionInfo> filterPermissions(String element, Set<MiniAppPermissions.PermissionInfo> set) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).filterPermissions(element, set);
        }
        return null;
    }

    @Override
    public void setPermissionState(int state) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).setPermissionState(state);
        }
    }

    @Override
    public void putSetting(String appId, String settings) {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).putSetting(appId, settings);
        }
    }

    /**
     * With no delegate there is nothing to reset, so the call does nothing.
     */
    @Override
    public void reset() {
        if (ensureValue()) {
            ((PermissionProvider) this.cachedValue).reset();
        }
    }

    /**
     * Null here can come from the missing delegate or from the delegate itself; this method does
     * not distinguish them.
     */
    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByName(String name) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getPermissionByName(name);
        }
        return null;
    }

    /**
     * As with the name lookup, null covers both a missing delegate and a code the delegate does
     * not resolve.
     */
    @Override
    public MiniAppPermissions.PermissionInfo getPermissionByCode(int code) {
        if (ensureValue()) {
            return ((PermissionProvider) this.cachedValue).getPermissionByCode(code);
        }
        return null;
    }
}
