/*
 * Reports the size and the key list of the app's own preferences file, and clears it. The file is
 * found through MMKVUtil under the prefix plus the app's id. Every call fetches the preferences
 * again, and getCurrentSize and getKeys read all entries each time.
 */
package com.tt.xs.miniapp.storage;

import android.content.SharedPreferences;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapphost.MiniAppManager;

import org.json.JSONArray;

import java.util.Map;
import java.util.TreeSet;

/**
 * An app's key-value storage (tt.setStorage and the like), one preferences file per app, limited
 * to 10 MB; sizes count the UTF-16 bytes of keys and values.
 */
public final class AppStorage {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    static final long LIMIT_BYTES = 10L * 1024 * 1024;

    private final MiniAppContext miniAppContext;

    public AppStorage(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public String getStorageSpPrefix() {
        return "tma_storage_";
    }

    private SharedPreferences prefs() {
        return MMKVUtil.getPreferences(MiniAppManager.getInst().getApplicationContext(),
                getStorageSpPrefix() + miniAppContext.getAppInfo().appId);
    }

    public boolean clear() {
        // commit writes at once and returns whether the write succeeded.
        return prefs().edit().clear().commit();
    }

    public long getCurrentSize() {
        long size = 0;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            // Each char counts as 2 bytes, and a value of any type counts by its String.valueOf
            // text: key "ab" with int 100 counts 2 × (2 + 3) = 10.
            size += 2L * (entry.getKey().length() + String.valueOf(entry.getValue()).length());
        }
        return size;
    }

    public long getLimitSize() {
        return LIMIT_BYTES;
    }

    public JSONArray getKeys() {
        // The TreeSet sorts the keys, so the array is in string order.
        return new JSONArray(new TreeSet<>(prefs().getAll().keySet()));
    }
}
