/*
 * Single entry point for refreshing settings. init stores one config. updateSettings then runs the
 * config source's fetch through an Observable scheduled on ThreadPools.longIO() and passes the
 * snapshot to notifyHandlerUpdate. That method persists the data through SettingsDAO and
 * VidExposureStore, then calls every registered listener on the same worker.
 */
package com.tt.xs.miniapp.settings.data;

import android.app.Application;

import com.tt.xs.miniapp.settings.config.SettingsConfig;
import com.tt.xs.miniapp.settings.source.SettingsSnapshot;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.thread.sync.Observable;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class SettingsManager {
    /**
     * Volatile because init sets it under the class lock, while the worker in updateSettings reads
     * it without the lock. It stays null until init.
     */
    public static volatile SettingsConfig sConfig;

    // 监听器列表
    private static final ConcurrentLinkedQueue<SettingsListener> LISTENERS;

    static {
        LISTENERS = new ConcurrentLinkedQueue<>();
    }

    public static synchronized void init(SettingsConfig config) {
        if (sConfig != null) {
            throw new IllegalArgumentException("Settings 只能初始化一次");
        }
        sConfig = config;
    }

    public static void updateSettings() {
        Observable.create(new Action() {
            @Override
            public void act() {
                // An update requested before init does nothing and notifies no listener.
                if (sConfig == null) {
                    return;
                }
                notifyHandlerUpdate(sConfig.getSettingsSource().fetchSettings().settings);
            }
        }).schudleOn(ThreadPools.longIO()).subscribeSimple();
    }

    private static void notifyHandlerUpdate(SettingsSnapshot settings) {
        if (settings != null) {
            JSONObject newJsonObject = SettingsDataHandler.extractSettings(settings);
            Application applicationContext = MiniAppManager.getInst().getApplicationContext();
            if (applicationContext != null) {
                JSONObject oldSettings = SettingsDAO.getSettingsJSONObject(applicationContext);
                // There are three cases. If nothing is stored yet, the new object is saved as it
                // is, even when null. If both exist, the Settings keys are merged into the stored
                // object and it is saved. If only the stored object exists, storage is left alone.
                if (oldSettings == null) {
                    SettingsDAO.setSettingsJSONObject(applicationContext, newJsonObject);
                } else if (newJsonObject != null) {
                    SettingsDataHandler.mergeSettings(newJsonObject, oldSettings);
                    SettingsDAO.setSettingsJSONObject(applicationContext, oldSettings);
                }
                handleVids(settings);
            }
        }
        // Listeners run even when the snapshot or context was null, so onSettingsChanged does not
        // mean anything was stored.
        for (SettingsListener SettingsListener : LISTENERS) {
            SettingsListener.onSettingsChanged();
        }
    }

    private static void handleVids(final SettingsSnapshot settings) {
        if (settings == null) {
            return;
        }
        Application context = MiniAppManager.getInst().getApplicationContext();
        if (context == null) {
            return;
        }
        final JSONObject appSettings = settings.getAppSettings();
        if (appSettings == null) {
            return;
        }
        final JSONObject data = appSettings.optJSONObject("data");
        if (data == null)
            return;
        // ctx_infos is written even when vid_info is missing, while the vid store is updated only
        // when vid_info is an object.
        String ctxInfos = data.optString("ctx_infos");
        JSONObject vidInfo = data.optJSONObject("vid_info");
        SettingsDAO.setCtxInfo(context, ctxInfos);
        if (vidInfo != null) {
            VidExposureStore.InstanceHolder.instance.updateVidInfo(context, vidInfo);
        }
    }

    // 注册Settings监听器
    public static synchronized void registerListener(SettingsListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are not filtered, so a listener offered twice is called twice, and one
        // unRegisterListener call removes only one copy.
        LISTENERS.offer(listener);
    }

    public static synchronized void unRegisterListener(SettingsListener listener) {
        if (listener == null) {
            return;
        }
        LISTENERS.remove(listener);
    }
}
