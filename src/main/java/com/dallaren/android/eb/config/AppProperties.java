/*
 * Singleton that gathers build, version and channel metadata from three sources: a meta map read
 * from the APK at the package code path, the app.properties asset, and the PackageManager. The
 * context for all three comes from AppConfigDelegate.INSTANCE. getChannel tries the APK map entry
 * first, then the properties file, then the literal "update", and caches any non-empty answer in
 * mChannel. Each method first hands its arguments to PatchProxy.proxy, and when the result reports
 * isSupported, that result is returned in place of the method body.
 */
package com.dallaren.android.eb.config;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.ss.android.usergrowth.ApkUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProperties {
    /**
     * Volatile, so the double-checked lazy init in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppProperties sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<Integer, String> apkMetaMap;
    private Properties properties;
    private String mChannel;

    private AppProperties() {
        // Both start as empty containers, so the getters see empty data rather than null when the
        // APK read is skipped or the asset load fails.
        apkMetaMap = new HashMap<>();
        properties = new Properties();
        // The APK meta read runs only when the proxy does not take over. Otherwise apkMetaMap
        // stays empty and getApkConfig returns null for every id.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 630).isSupported) {
            Logger.d("AppProperties", "getPackageCodePath = " + AppConfigDelegate.INSTANCE.getContext().getPackageCodePath());
            apkMetaMap = ApkUtil.sb(AppConfigDelegate.INSTANCE.getContext().getPackageCodePath());
        }
        // A missing or unreadable app.properties is only printed, so properties stays empty and
        // each of its lookups returns null.
        try {
            InputStream is = AppConfigDelegate.INSTANCE.getContext().getAssets().open("app.properties");
            properties.load(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppProperties getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 631);
        if (result.isSupported) {
            return (AppProperties) result.result;
        }
        // Double-checked locking: the unsynchronized test skips the lock once an instance exists,
        // and the second test stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (AppProperties.class) {
                if (sInstance == null) {
                    sInstance = new AppProperties();
                }
            }
        }
        return sInstance;
    }

    public String getBuildInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 633);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The "" default applies only when properties is null. A loaded file without
        // "release_build" makes getProperty return null, so callers can receive null.
        String buildInfo = "";
        if (properties != null) {
            buildInfo = properties.getProperty("release_build");
        }
        return buildInfo;
    }

    /**
     * 获取Android Manifest中定义的VersionCode
     */
    public int getManifestVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 629);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 0 is returned when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = AppConfigDelegate.INSTANCE.getContext().getPackageManager().getPackageInfo(
                    AppConfigDelegate.INSTANCE.getContext().getPackageName(), 0
            ).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取Android Manifest中定义的VersionName
     */
    public String getManifestVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "1.0.0" survives only when the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            versionName = AppConfigDelegate.INSTANCE.getContext().getPackageManager().getPackageInfo(
                    AppConfigDelegate.INSTANCE.getContext().getPackageName(), 0
            ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 626);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty cached channel short-circuits both lookups.
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        // Example: if the APK entry holds {"meta_umeng_channel":"x"}, "x" is cached and returned.
        // If the entry is absent or has no such key, the result is null or "", and the code falls
        // through to app.properties.
        mChannel = getChannelFromApkConfig();
        if (!TextUtils.isEmpty(mChannel)) {
            Logger.d("AppProperties", "getChannelFromApkConfig " + mChannel);
            return mChannel;
        }

        mChannel = getChannelFromAppProp();
        Logger.d("AppProperties", "AppProperties channel " + mChannel);
        // "update" is returned without being stored, so mChannel stays empty and the next call
        // repeats both lookups.
        if (TextUtils.isEmpty(mChannel)) {
            return "update";
        }
        return mChannel;
    }

    private String getChannelFromApkConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635);
        if (result.isSupported) {
            return (String) result.result;
        }
        // entry id of the channel config in the APK meta map
        JSONObject extra = getApkConfig(1903654775);
        // With no usable APK entry this returns null. An entry that lacks the key yields "", which
        // getChannel treats as empty as well.
        if (extra == null) {
            return null;
        }
        return extra.optString("meta_umeng_channel", "");
    }

    private String getChannelFromAppProp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channel = "";
        if (properties != null) {
            channel = properties.getProperty("meta_umeng_channel");
        }
        return channel;
    }

    private JSONObject getApkConfig(Integer id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 634);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Returns null when the map is null or empty, when the id is absent, when its value is
        // empty, or when the value is not valid JSON. Only a parseable non-empty value yields an
        // object.
        if (apkMetaMap == null || apkMetaMap.size() == 0) {
            return null;
        }
        if (apkMetaMap.containsKey(id)) {
            String info = apkMetaMap.get(id);
            if (!TextUtils.isEmpty(info)) {
                try {
                    return new JSONObject(info);
                } catch (JSONException e) {
                    //json error
                }
            }
        }
        return null;
    }
}
