/*
 * Lazily built singleton that owns the settings groups and, after init, a SettingsRequest that
 * calls back through a weak reference. Call getInstance, then init, then setEnabled, because
 * setEnabled uses the request that only init creates.
 */
package com.bytedance.settings;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 配置管理类
 */
public final class SettingsManager2 {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final int mType;
    private final ArrayList<Object> mListeners;
    private Context mContext = null;

    private SettingsRequest settingsRequest = null;

    private HashMap<String,SettingsGroup> groups = null;
    private static SettingsManager2 instance;
    private boolean started = false;
    private Timer refreshTimer = null;

    /**
     * Registers four groups under fixed keys: vod, mdl and upload get MEMORY | DISK (0x03), while
     * common gets DISK alone (0x02).
     */
    private SettingsManager2(){

        mType =  SettingsGroup.MEMORY | SettingsGroup.DISK;
        mListeners = new ArrayList<Object>();

        groups = new HashMap<String, SettingsGroup>();
        groups.put("vod", new SettingsGroup("vod",mType));
        groups.put("mdl", new SettingsGroup("mdl",mType));
        groups.put("upload", new SettingsGroup("upload",mType));
        groups.put("common", new SettingsGroup("common",SettingsGroup.DISK));
    }


    /**
     * Given to SettingsRequest as its listener; the WeakReference lets the request refer back to
     * the manager without keeping it reachable.
     */
    final class WeakManagerCallback implements SettingsCallback {
        private final WeakReference<SettingsManager2> managerRef;

        WeakManagerCallback(SettingsManager2 manager) {
            this.managerRef = new WeakReference<SettingsManager2>(manager);
        }
    }

    public static synchronized SettingsManager2 getInstance(){
        if(instance == null){
            instance = new SettingsManager2();
        }
        return instance;
    }

    /**
     * Only the first call, made while no context is stored, takes effect; later calls return this
     * unchanged. The request receives the application context.
     */
    public SettingsManager2 init(Context mContext){
        if(this.mContext == null) {
            this.mContext = mContext;
            this.settingsRequest = new SettingsRequest(mContext.getApplicationContext(), new WeakManagerCallback(this));
        }

        return this;
    }
    /**
     * Writes the request's flag and the shared SettingsFlags value, so both agree after the call.
     */
    public SettingsManager2 setEnabled(boolean enabled){
        this.settingsRequest.setEnabled(enabled);
        SettingsFlags.enabled = enabled;
        return this;
    }


}
