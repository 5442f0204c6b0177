/*
 * Fetches settings over the network on the task executor, publishes them to SettingsStore,
 * persists selected keys to preferences, and then schedules the next fetch on a main-looper
 * handler. Each fetch reschedules itself, so after the first updateSettings call the cycle repeats
 * every update_settings_interval seconds, 3600 by default. After every attempt, successful or not,
 * settingsFetched is set and DeepLinkRefresher is notified.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.DeepLinkRefresher;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.utils.NetworkService;
import com.bytedance.ug.sdk.deeplink.utils.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsUpdater {

    static final String TAG = SettingsUpdater.class.getCanonicalName();

    /**
     * A single static handler bound to the main looper serves every fetch; Looper.getMainLooper
     * lets it be created from any thread.
     */
    static final Handler updateHandler = new UpdateHandler();

    SettingsUpdater() {

    }

    /**
     * logD is called on the dependency from DeepLinkApi without a null check, so a dependency must
     * be set before this is called.
     */
    public static void updateSettings() {
        IDeepLinkDepend depend = DeepLinkApi.getDeepLinkDepend();
        depend.logD(TAG, "start to update Settings");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Uri.Builder builder = Uri.parse("https://api.example/service/settings/v3/").buildUpon();
                // The query carries the caller name, the app id when known, the platform, the SDK
                // version and the last known settings_time.
                builder.appendQueryParameter("caller_name", "zlink");

                IDeepLinkDepend depend1 = DeepLinkManager2.getDeepLinkDepend();
                if (depend1 != null && !TextUtils.isEmpty(depend1.getAppId())) {
                    builder.appendQueryParameter("aid", depend1.getAppId());
                }
                builder.appendQueryParameter("device_platform", "android");
                builder.appendQueryParameter("zlink_sdk_version", "0.0.0.3");
                if (builder != null) {
                    // Read through SettingsStore, so once settings are published the value comes
                    // from the cached object rather than preferences; with nothing cached or
                    // stored, 0 is sent.
                    builder.appendQueryParameter("settings_time",
                            Long.toString(SettingsStore.getLong(DeepLinkApi.getApplication(), "settings_time", 0L)));
                }
                NetworkService impl = NetworkService.NetworkRequestConfig.NETWORK_IMPL;
                String response = impl.doGet(builder.toString());
                // A failed or non-success response becomes an empty object (a success always holds
                // settings_time), so the next delay takes its default and nothing is published or
                // persisted.
                JSONObject settings = SettingsParser.parseSettingsResponse(response);
                boolean fetched = settings != null && settings.length() > 0;
                if (settings == null) {
                    settings = new JSONObject();
                }
                // The interval is in seconds and is multiplied by 1000 when scheduling; a value of
                // 600 schedules the next fetch in 600,000 ms.
                long nextDelay = settings.optLong("update_settings_interval", 3600L);
                Application application = DeepLinkApi.getApplication();
                // Published before persisting, so readers switch at once. After a failed fetch,
                // earlier values stay in place.
                if (fetched) {
                    SettingsStore.settingsJson = settings;
                }
                if (application != null && fetched) {
                    // 将settings保存到sp中
                    int deeplinkTimeout = settings.optInt("deeplink_timeout", 60000);
                    long updateSettingsInterval = settings.optLong("update_settings_interval", 3600L);
                    long clipboardVerifyTimeout = settings.optLong("clipboard_verify_timeout", 0L);
                    long settingsTime = settings.optLong("settings_time", 0L);
                    boolean deeplinkForbidCheckClipboard = settings.optBoolean("deeplink_forbid_check_clipboard", false);
                    boolean enableSdkMonitor = settings.optBoolean("enable_sdk_monitor", true);
                    boolean deviceFingerprintAb = settings.optBoolean("deeplink_device_fingerprint_ab", true);
                    JSONArray jasDomains = settings.optJSONArray("deeplink_domains");
                    JSONArray jasFissionPatterns = settings.optJSONArray("deeplink_fission_patterns");

                    SharedPreferences sp = SettingsStore.getPreferences(application);
                    // The int goes through an editor directly, since SettingsStore offers put
                    // helpers only for long, boolean and string values.
                    if (sp != null && !TextUtils.isEmpty("deeplink_timeout")) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("deeplink_timeout", deeplinkTimeout);
                        editor.apply();
                    }
                    SettingsStore.putLong(application, "update_settings_interval", updateSettingsInterval);
                    SettingsStore.putLong(application, "clipboard_verify_timeout", clipboardVerifyTimeout);
                    SettingsStore.putLong(application, "settings_time", settingsTime);
                    SettingsStore.putBoolean(application, "deeplink_forbid_check_clipboard",
                            deeplinkForbidCheckClipboard);
                    SettingsStore.putBoolean(application, "enable_sdk_monitor", enableSdkMonitor);
                    SettingsStore.putBoolean(application, "deeplink_device_fingerprint_ab", deviceFingerprintAb);
                    // The two lists are stored as JSON array text, which parseStringList reads
                    // back, and are left untouched when absent from the response.
                    if (jasDomains != null) {
                        SettingsStore.putString(application, "deeplink_domains", jasDomains.toString());
                    }
                    if (jasFissionPatterns != null) {
                        SettingsStore.putString(application, "deeplink_fission_patterns", jasFissionPatterns.toString());
                    }
                }

                // Set after the first attempt, whether or not it succeeded.
                SettingsParser.settingsFetched.compareAndSet(false, true);
                // Removing queued messages with the same code and token first keeps a single
                // pending refresh, even when updateSettings is also called directly.
                updateHandler.removeMessages(37, "deep_link_settings_id");
                Message message = Message.obtain();
                message.obj = "deep_link_settings_id";
                message.what = 37;
                updateHandler.sendMessageDelayed(message, nextDelay * 1000L);
                // Runs on the executor thread, after any new settings are already visible to
                // SettingsStore readers.
                DeepLinkRefresher.onSettingsUpdated();
            }
        });
    }

    /**
     * Runs on the main looper. Only messages with the update code and the settings token start
     * another fetch, and that fetch schedules the next one.
     */
    static final class UpdateHandler extends Handler {

        UpdateHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 37 && message.obj instanceof String) {
                if ("deep_link_settings_id".equals(message.obj.toString())) {
                    IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
                    if (depend != null) {
                        depend.logD(TAG, "updating settings regularly");
                    }
                    updateSettings();
                }
            }
        }
    }
}
