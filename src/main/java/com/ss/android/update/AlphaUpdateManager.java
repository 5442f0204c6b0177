/*
 * Process-wide singleton that reads in-house update settings once from the IUpdateConfig service
 * and decides whether the in-house build can be offered. isAlphaUpdateAvailable requires the
 * in-house package to be installed. It then needs, through checkInhouseNetwork, either a
 * successful ping alone or a whitelisted Wi-Fi SSID plus a successful ping. Pings run on an
 * executor with a one-second wait and succeed only on a JSON reply whose message is "pong". A
 * per-update-version counter kept in preferences, raised by AlphaUpdateDialog on dismiss, caps how
 * many times the dialog is shown.
 */
package com.ss.android.update;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.HttpUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class AlphaUpdateManager {
    private boolean alphaEnabled;
    private String alphaPackageName;
    private boolean alphaPingEnabled;
    public String alphaTitle;
    public String alphaWhatsNew;
    private PreferenceStore prefs;
    public String normalButtonText;
    public String alphaButtonText;
    private List<String> wifiWhiteList;
    private boolean configLoaded;
    private boolean skipWifiCheck;
    private boolean dialogEnabled;
    private int mUpdateVersionCode;
    private ExecutorService pingExecutor;
    private boolean pingEnabled = true;
    private int alphaDialogLimit;
    private IUpdateConfig updateConfigService;
    /**
     * Runs on pingExecutor so that pingServer can bound its wait with a timeout.
     */
    Callable<String> pingCallable = new Callable<String>() {
        @Override
        public String call() throws Exception {
            return pingAlphaServer();
        }

        public String pingAlphaServer() throws Exception {
            // Returns the raw response body for pingServer to parse.
            return HttpUtils.executeGet(-1, "http://app-alpha.example/ping");
        }
    };

    /**
     * When pinging is not allowed, the server is treated as reachable and true is returned without
     * any network call.
     */
    public boolean isAlphaReachable() {
        if (isPingAllowed()) {
            return pingServer();
        }
        return true;
    }

    /**
     * Returns true only for a reply such as {"message":"pong"}. An empty body, a non-JSON body
     * such as plain pong, or any other message gives false.
     */
    private boolean pingServer() {
        boolean reachable = false;
        Future<String> future = null;
        try {
            future = this.pingExecutor.submit(this.pingCallable);
            // Blocks the caller for at most one second.
            String response = future.get(1000, TimeUnit.MILLISECONDS);
            if (!TextUtils.isEmpty(response) && TextUtils.equals("pong", new JSONObject(response).optString("message", ""))) {
                reachable = true;
            }
        } catch (TimeoutException ignored) {
            // a timed out ping counts as unreachable
            future.cancel(true);
        } catch (Exception e) {
            // Other failures, such as JSON parse errors or execution errors, are printed and leave
            // the result false.
            e.printStackTrace();
        }
        return reachable;
    }

    public boolean isPingAllowed() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return false;
        }
        Context context = appCommonContext.getContext();
        // Requires all four: a context, an available network, skipWifiCheck and the ping flag from
        // settings. With no AppCommonContext service, pinging is not allowed.
        return context != null && NetworkUtils.isNetworkAvailable(context) && this.skipWifiCheck && this.alphaPingEnabled;
    }

    public boolean isInstallAlphaApp() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return false;
        }
        Context context = appCommonContext.getContext();
        // An empty configured package name means the in-house app is treated as not installed.
        if (context == null || TextUtils.isEmpty(this.alphaPackageName)) {
            return false;
        }
        return PackageUtils.isPackageInstalled(context, this.alphaPackageName);
    }

    public boolean isAlphaUpdateAvailable() {
        // The network check, with its ping and its logging, runs only when the in-house app is
        // installed.
        return isInstallAlphaApp() ? checkInhouseNetwork() : false;
    }

    /**
     * Returns "-1" with no usable Wi-Fi, "0" on Wi-Fi with a non-empty SSID, and "1" when the SSID
     * is in the whitelist. The result is also logged as a number.
     */
    public String getInhouseNetworkAttr() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        String attr = "-1";
        if (appCommonContext != null) {
            Context context = appCommonContext.getContext();
            if (context != null && NetworkUtils.isNetworkAvailable(context) && NetworkUtils.isWifi(context)) {
                String ssid = WifiInfoUtils.getWifiSsid(context);
                if (!TextUtils.isEmpty(ssid)) {
                    // An SSID that begins with a double quote has every quote removed, so a quoted
                    // Lab becomes Lab before the whitelist lookup.
                    if (ssid.startsWith("\"")) {
                        ssid = ssid.replace("\"", "");
                    }
                    attr = "0";
                }
                if (this.wifiWhiteList != null && this.wifiWhiteList.contains(ssid)) {
                    attr = "1";
                }
            }
        }
        // attr only holds the literals -1, 0 or 1 here, so parseInt always succeeds.
        StatsLogger.logEvent("test_inhouse_wifi_list", "inhouse_network_attr", Integer.parseInt(attr));
        return attr;
    }

    public boolean checkInhouseNetwork() {
        boolean connected = false;
        // skipWifiCheck bypasses the SSID whitelist entirely and relies on the ping alone.
        if (this.skipWifiCheck) {
            if (pingServer()) {
                connected = true;
            }
        } else if (getInhouseNetworkAttr().equals("1")) {
            if (pingServer()) {
                connected = true;
            }
        }
        // Logged whether or not the check passed, as 1 or 0.
        StatsLogger.logEvent("test_inhouse_network", "inhouse_network", connected ? 1 : 0);
        return connected;
    }

    public boolean getAlphaEnabled() {
        return this.alphaEnabled;
    }

    /**
     * A limit of zero or less means there is no cap. Counts are keyed by update version code, so a
     * new version starts again from zero. While an update is running, one extra showing is
     * allowed. With a limit of 2, a count of 2 gives false normally but true while updating, and a
     * count of 3 gives false either way.
     */
    public boolean shouldShowAlphaDialog() {
        boolean show = true;
        if (this.alphaDialogLimit <= 0) {
            return true;
        }
        int count = this.prefs.getInt("show_alpha_dialog_count_" + this.mUpdateVersionCode, 0);
        if (UpdateHelper.getInstance().isUpdating()) {
            if (count > this.alphaDialogLimit) {
                show = false;
            }
            return show;
        }
        if (count >= this.alphaDialogLimit) {
            show = false;
        }
        return show;
    }

    public void incrementAlphaDialogCount() {
        // Nothing is stored when no cap is configured, which matches shouldShowAlphaDialog
        // ignoring the count in that case.
        if (this.alphaDialogLimit > 0) {
            int count = this.prefs.getInt("show_alpha_dialog_count_" + this.mUpdateVersionCode, 0) + 1;
            this.prefs.putInt("show_alpha_dialog_count_" + this.mUpdateVersionCode, count);
        }
    }

    public String getAlphaTitle() {
        return this.alphaTitle;
    }

    public String getAlphaWhatsNew() {
        return this.alphaWhatsNew;
    }

    public String getNormalButtonText() {
        return this.normalButtonText;
    }

    public String getAlphaButtonText() {
        return this.alphaButtonText;
    }

    public boolean isDialogEnabled() {
        return this.dialogEnabled;
    }

    public boolean isPingEnabled() {
        return this.pingEnabled;
    }

    /**
     * The AppCommonContext service must be registered before InstanceHolder.instance is first
     * accessed, because its context is dereferenced here without a null check.
     */
    private AlphaUpdateManager() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        this.prefs = PreferenceStore.getPreferences(appCommonContext.getContext().getApplicationContext(), "update_settings.prefs");
        this.mUpdateVersionCode = appCommonContext.getUpdateVersionCode();
        this.updateConfigService = ServiceManager.getService(IUpdateConfig.class);
        // If the config or its settings are missing, every field keeps its initial value: no
        // package name, no cap, pingEnabled true and no ping executor.
        if (!(this.updateConfigService == null || this.updateConfigService.getUpdateConfig() == null || this.updateConfigService.getUpdateConfig().getUpdateSettings() == null)) {
            UpdateInfo settings = this.updateConfigService.getUpdateConfig().getUpdateSettings();
            this.alphaPingEnabled = settings.isSilent;
            this.dialogEnabled = settings.isForceInstall;
            this.pingEnabled = settings.isWifiOnly;
            this.skipWifiCheck = this.updateConfigService.getUpdateConfig().isSkipWifiCheck();
            this.configLoaded = !this.configLoaded;
            this.alphaPackageName = this.updateConfigService.getUpdateConfig().getInhousePackageName();
            this.wifiWhiteList = this.updateConfigService.getUpdateConfig().getUpdateSettings().whatsNewList;
            this.alphaEnabled = this.updateConfigService.getUpdateConfig().getUpdateSettings().forceUpdate;
            this.alphaDialogLimit = this.updateConfigService.getUpdateConfig().getUpdateSettings().versionCode;
            this.alphaWhatsNew = this.updateConfigService.getUpdateConfig().getUpdateSettings().downloadUrl;
            this.alphaTitle = this.updateConfigService.getUpdateConfig().getUpdateSettings().versionName;
            this.normalButtonText = this.updateConfigService.getUpdateConfig().getUpdateSettings().md5;
            this.alphaButtonText = this.updateConfigService.getUpdateConfig().getUpdateSettings().updateDescription;
            // A configured executor is used when present; otherwise a pool of three threads is
            // created for pings.
            if (this.updateConfigService.getUpdateConfig().getExecutorService() != null) {
                this.pingExecutor = this.updateConfigService.getUpdateConfig().getExecutorService();
            } else {
                this.pingExecutor = PThreadExecutorsUtils.newFixedThreadPool(3);
            }
        }
    }

    /**
     * Uses the class-holder idiom: the manager is built on first access to instance, and JVM class
     * initialisation ensures this happens once.
     */
    static final class InstanceHolder {
        static final AlphaUpdateManager instance = new AlphaUpdateManager();
    }
}
