/*
 * Chain step that decides whether to unpack the bundle shipped in the assets by comparing the
 * built-in version number and name against the pair saved in the appbrand_file store, and puts the
 * install result into BundleParam.baseVersion.
 */
package com.tt.xs.miniapp.manager.bundle.chain;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.event.BundleLoadEvent;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapp.manager.bundle.BaseBundleManager;

public final class BuildinBundleHandler extends ChainHandler {
    @Override // com.tt.xs.miniapp.manager.bundle.chain.ChainHandler
    public BundleParam process(Context context, BundleParam bundleParam) {
        BundleLoadEvent.Log logger = bundleParam.logger;
        long savedVersion = MMKVUtil.getPreferences(context, "appbrand_file").getLong("latest_bundle_version", 0L);
        long buildinVersion = Long.valueOf("1889914").longValue();
        // On a first run nothing is saved, so savedVersion is 0 and any positive built-in version
        // makes needInstall true.
        boolean needInstall = buildinVersion > savedVersion;
        String savedVersionName = MMKVUtil.getPreferences(context, "appbrand_file").getString("latest_version_name", "");
        boolean versionNameChanged = true ^ TextUtils.equals("7.5.1.1", savedVersionName);
        // The saved pair is overwritten before installing, so a later run with the same built-in
        // values reinstalls only when the installed version is not positive.
        if (needInstall || versionNameChanged) {
            MMKVUtil.getPreferences(context, "appbrand_file").edit().putLong("latest_bundle_version", Long.valueOf(buildinVersion).longValue()).apply();
            MMKVUtil.getPreferences(context, "appbrand_file").edit().putString("latest_version_name", "7.5.1.1").apply();
            needInstall = true;
        }
        // Reinstall the built-in bundle after an app update or when no bundle is installed yet.
        if (needInstall || BaseBundleManager.getInstalledVersion() <= 0) {
            // baseVersion is replaced only when an install happens; otherwise it keeps the value
            // set by earlier steps.
            bundleParam.baseVersion = BaseBundleManager.installFromAsset(context, "xs/__dev__.zip", "buildin_bundle", logger);
        }
        return bundleParam;
    }
}
