/*
 * Describes one named settings group with a JSON data slot and a storage type built from bit
 * flags.
 */
package com.bytedance.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

final class SettingsGroup {
    /**
     * MEMORY and DISK are combined with |, so MEMORY | DISK gives 0x03 with both bits set.
     */
    public static int MEMORY = 0x01 ;
    public static int DISK = 0x02 ;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public JSONObject data = null;
    private int mType = MEMORY | DISK;
    private SharedPreferences preferences = null;
    private String mName = null;
    private Context mContext = null;

    /**
     * The type passed in replaces the MEMORY | DISK default of mType.
     */
    public SettingsGroup(String name, int type){
        mName = name;
        mType = type;
    }
}
