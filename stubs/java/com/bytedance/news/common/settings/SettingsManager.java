/*
 * Stand-in for the settings SDK's entry point. obtain(X.class) hands out the app's generated
 * X$$Impl (or XImpl) of an @Settings interface, built on a Storage in shared preferences and first
 * fed from the local cache; updateSettings fetches through the configured request service, saves
 * the answer in the local cache, hands it to every ISettings handed out and tells the listeners.
 */
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsManager {
    /** A fetch that is not forced is skipped this soon after the last one. */
    private static final long UPDATE_INTERVAL_MS = 60 * 60 * 1000L;
    private static final String LOCAL_ID = "";
    private static final Map<Class<?>, ISettings> SETTINGS = new ConcurrentHashMap<>();
    private static final Map<e, Boolean> LISTENERS = new ConcurrentHashMap<>();
    private static final AtomicBoolean UPDATING = new AtomicBoolean();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISettings> T obtain(Class<T> clazz) {
        ISettings settings = SETTINGS.get(clazz);
        if (settings == null) {
            synchronized (SETTINGS) {
                settings = SETTINGS.get(clazz);
                if (settings == null) {
                    settings = create(clazz);
                    SETTINGS.put(clazz, settings);
                }
            }
        }
        return (T) settings;
    }

    private static ISettings create(Class<?> clazz) {
        Settings annotation = clazz.getAnnotation(Settings.class);
        if (annotation == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @Settings");
        }
        Context context = context();
        Storage storage = new PreferencesStorage(
                context.getSharedPreferences("settings_" + annotation.storageKey() + ".sp", Context.MODE_PRIVATE));
        for (String name : new String[]{clazz.getName() + "$$Impl", clazz.getName() + "Impl"}) {
            try {
                ISettings settings = (ISettings) Class.forName(name, true, clazz.getClassLoader())
                        .getConstructor(Storage.class).newInstance(storage);
                settings.updateSettings(null);
                return settings;
            } catch (ClassNotFoundException e) {
                // try the next name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + name, e);
            }
        }
        throw new IllegalArgumentException("no implementation of " + clazz.getName());
    }

    /** The settings last saved, or empty ones before the first fetch. */
    public static SettingsData obtainSettingsFast(Context context) {
        SettingsData data = LocalCache.getInstance(context).getLocalSettingsData(LOCAL_ID);
        return data != null ? data : new SettingsData(new JSONObject(), null, "");
    }

    /** Registers a listener; with mainThread it is called on the main thread, else on the fetch's thread. */
    public static void registerListener(e listener, boolean mainThread) {
        if (listener != null) {
            LISTENERS.put(listener, mainThread);
        }
    }

    public static void unregisterListener(e listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /** Fetches the settings on the configured executor; unless forced, not again within the interval. */
    public static void updateSettings(boolean force) {
        b config = GlobalConfig.getConfig();
        if (config == null || !config.isMainProcess()) {
            return;
        }
        MetaInfo meta = MetaInfo.getInstance(config.getContext());
        if (!force && System.currentTimeMillis() - meta.getLastUpdateTime() < UPDATE_INTERVAL_MS) {
            return;
        }
        if (!UPDATING.compareAndSet(false, true)) {
            return;
        }
        config.getExecutor().execute(() -> {
            try {
                fetch(config, meta);
            } finally {
                UPDATING.set(false);
            }
        });
    }

    private static void fetch(b config, MetaInfo meta) {
        com.bytedance.news.common.settings.api.c response = config.getRequestService().zD();
        if (response == null || !response.success || response.aAV == null) {
            log(config, "settings fetch failed");
            return;
        }
        meta.setLastUpdateTime(System.currentTimeMillis());
        if (response.aAX != null) {
            com.bytedance.news.common.settings.api.a.a.bp(config.getContext()).setCtxInfos(response.aAX);
        }
        if (response.aAW != null && config.getAbVersionReceiver() != null) {
            config.getAbVersionReceiver().fZ(abVersion(response.aAW));
        }
        SettingsData data = LocalCache.getInstance(config.getContext()).saveLocalSettingsData(response.aAV, LOCAL_ID);
        for (ISettings settings : SETTINGS.values()) {
            settings.updateSettings(data);
        }
        for (Map.Entry<e, Boolean> entry : LISTENERS.entrySet()) {
            if (entry.getValue()) {
                MAIN.post(() -> entry.getKey().onSettingsUpdate(data));
            } else {
                entry.getKey().onSettingsUpdate(data);
            }
        }
    }

    /** The experiments' version ids of vid_info, comma-joined. */
    private static String abVersion(JSONObject vidInfo) {
        StringBuilder version = new StringBuilder();
        for (Iterator<String> keys = vidInfo.keys(); keys.hasNext(); ) {
            String vid = vidInfo.optString(keys.next());
            if (!vid.isEmpty()) {
                version.append(version.length() == 0 ? "" : ",").append(vid);
            }
        }
        return version.toString();
    }

    private static void log(b config, String message) {
        if (config.getLogger() != null) {
            config.getLogger().e("SettingsManager", message);
        }
    }

    private static Context context() {
        Context context = GlobalConfig.getContext();
        if (context == null) {
            throw new IllegalStateException("no SettingsConfigProvider service gives the settings a context");
        }
        return context;
    }

    /** A Storage on one shared preferences file; writes are kept until apply. */
    private static final class PreferencesStorage implements Storage {
        private final SharedPreferences preferences;
        private SharedPreferences.Editor editor;

        PreferencesStorage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public boolean contains(String key) {
            return preferences.contains(key);
        }

        @Override
        public String getString(String key) {
            return preferences.getString(key, null);
        }

        @Override
        public synchronized void putString(String key, String value) {
            if (editor == null) {
                editor = preferences.edit();
            }
            editor.putString(key, value);
        }

        @Override
        public synchronized void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }
    }
}
