/*
 * Builds the getSystemInfo answer as a JSONObject. Device facts come from Build, and sizes come
 * from the application's display metrics and the UI helpers. The app id comes from the
 * MiniAppContext given at construction. Every size is converted from pixels to dp by dividing by
 * the density and rounding.
 */
package com.tt.xs.miniapp;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tt.xs.miniapp.manager.bundle.version.BundleRegistry;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.SystemUtils;
import com.tt.xs.miniapphost.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device and host facts a game asks for (getSystemInfo): device, screen in dp, language,
 * system, host app and JS SDK version.
 */
public final class SystemInfoManager {
    /**
     * The app whose info is reported; getSystemInfo reads its appId on each call.
     */
    private final MiniAppContext miniAppContext;

    public SystemInfoManager(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public JSONObject getSystemInfo() throws JSONException {
        Context context = MiniAppManager.getInst().getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("pixelRatio", density);
        // Pixels to dp: a 1080-pixel-wide screen at density 3.0 gives 360. Screen sizes use the
        // real-size helpers, while window sizes use the display metrics.
        info.put("screenWidth", Math.round(UIUtils.getRealScreenWidth(context) / density));
        info.put("screenHeight", Math.round(UIUtils.getRealScreenHeight(context) / density));
        info.put("windowWidth", Math.round(metrics.widthPixels / density));
        info.put("windowHeight", Math.round(metrics.heightPixels / density));
        info.put("statusBarHeight", Math.round(UIUtils.getStatusBarHeight(context) / density));
        // A BCP 47 language tag such as "en-US".
        info.put("language", Locale.getDefault().toLanguageTag());
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        // The host app's name, read from the application context.
        info.put("appName", SystemUtils.getApplicationName(context));
        info.put("SDKVersion", BundleRegistry.INSTANCE.getVersionName(context));
        info.put("appId", miniAppContext.getAppInfo().appId);
        return info;
    }
}
