/*
 * Key-value store backed by one MMKV instance opened by name and multi-process mode. Construction
 * can move a same-named SharedPreferences file into MMKV once, using a stored "ImportFlag" boolean
 * to skip later imports. The typed put and get methods route keys through encodeKey, which may
 * append "&" and keySalt when suffixing is enabled.
 */
package com.dallaren.android.store.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;

import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.store.KvStore;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

public final class MmkvPreferences implements KvStore {
    private MMKV mmkv;
    private final boolean keySuffixEnabled;

    public MmkvPreferences(String name, int multiProcessMode,
                           Context context, Boolean shouldImportFromSharedPreferences) {
        this(name, false, multiProcessMode, context, shouldImportFromSharedPreferences);
    }

    public MmkvPreferences(String name, boolean keySuffixEnabled, int multiProcessMode,
                           Context context, Boolean shouldImportFromSharedPreferences) {
        this.spName = name;
        mmkv = MMKV.mmkvWithID(name, multiProcessMode);
        this.keySuffixEnabled = keySuffixEnabled;
        // shouldImportFromSharedPreferences is unboxed here, so it must be non-null whenever
        // context is non-null.
        if (context != null && shouldImportFromSharedPreferences) {
            if (mmkv.getBoolean("ImportFlag",false)) {
                Log.d("sp","has imported data from sp whose name is " + spName);
            } else {
                LogDelegator.INSTANCE.d("sp","now import data from sp whose name is " + spName);
                // The steps run as import, clear the old file, then set the flag. If the process
                // dies before the flag is written, the next construction repeats the import.
                SharedPreferences sharedPreferences = context.getSharedPreferences(spName, this.mode);
                mmkv.importFromSharedPreferences(sharedPreferences);
                sharedPreferences.edit().clear().apply();
                // The flag key is written raw rather than through encodeKey, and it shares the
                // MMKV instance with user keys.
                mmkv.encode("ImportFlag",true);
            }
        }
    }
    @Override
    public void putString(String key, String value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public void putFloat(String key, float value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return mmkv.getString(encodeKey(key),"");
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.getString(encodeKey(key), defaultValue);
    }

    @Override
    public void save(String key, boolean value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public void putInt(String key, int value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public void putLong(String key, long value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mmkv.getBoolean(encodeKey(key), defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mmkv.getInt(encodeKey(key), defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mmkv.getFloat(encodeKey(key),defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mmkv.getLong(encodeKey(key),defValue);
    }

    @Override
    public void putParcelable(String key, Parcelable value) {
        mmkv.encode(encodeKey(key), value);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> clazz, T defValue) {
        return mmkv.decodeParcelable(key, clazz, defValue);
    }

    /**
     * Example with keySalt 7: "token" becomes "token&7". A key already containing "&7" is logged
     * as a warning and returned unchanged, so suffixes do not stack. A null key, a zero salt or
     * disabled suffixing leaves the key as it is.
     */
    protected String encodeKey(String key) {
        if (shouldSuffixKeys() && key != null && keySalt != 0) {
            if (key.contains(String.format(
                    Locale.ENGLISH,
                    "&%d",
                    keySalt
            ))) {
                LogDelegator.INSTANCE.w("BaseSharedPreferences", "already pre Deal? %s %d", key, keySalt);
                return key; // pre deal
            }
            key = String.format(
                    Locale.ENGLISH,
                    "%s&%d",
                    key,
                    keySalt
            );
        }
        return key;
    }

    protected boolean shouldSuffixKeys() {
        return this.keySuffixEnabled;
    }

    @Override
    public void clearAll() {
        mmkv.clearAll();
    }
    @Override
    public void close() {
        mmkv.close();
    }

    /**
     * Salt appended by encodeKey; zero turns suffixing off.
     */
    private long keySalt;
    /**
     * Holds the same name as the MMKV ID and names the SharedPreferences file read during import.
     */
    private String spName;
    /**
     * Mode handed to getSharedPreferences during import.
     */
    private int mode;
}
