/*
 * Static entry point for the plugin system. init wires a MiraHost into the Mira-backed service
 * once. Until that has happened, stopPlugin and downloadPlugin do nothing. addStateListener goes
 * straight to StateManager and does not depend on init.
 */
package com.bytedance.morpheus;

import android.content.Context;

import com.bytedance.morpheus.mira.MiraHost;
import com.bytedance.morpheus.mira.MiraMorpheusService;
import com.bytedance.morpheus.mira.config.PluginConfig;
import com.bytedance.morpheus.mira.config.PluginConfigStore;
import com.bytedance.morpheus.state.StateListener;

/**
 * 功能描述:对外接口类 提供对外API
 */
public final class MorpheusHost {

    public static MiraHost miraHost;
    public static MorpheusService morpheusService;
    public static Context sContext;
    public static boolean inited = false;

    /**
     * 初始化方法
     */
    public synchronized static void init(MiraHost host) {
        // Repeat calls return early, so the first host passed is the one that stays.
        if (inited) {
            return;
        }
        // MiraMorpheusService reads miraHost and sContext in its constructor, so both are assigned
        // before it is built.
        miraHost = host;
        sContext = miraHost.getApplication();
        morpheusService = new MiraMorpheusService();
        inited = true;
    }

    //======================以下是对外方法================================


    /**
     * 停止插件
     */
    public static void stopPlugin(String packageName) {
        if (inited) {
            morpheusService.stopPlugin(packageName);
        }

    }

    /**
     * 可以添加多个监听
     */
    /** Downloads, then installs, the version of the plugin that the config service offers. */
    public static void downloadPlugin(String packageName) {
        if (!inited) {
            return;
        }
        // The config is looked up only when fetch reports success. A failed fetch or an unknown
        // package leaves config null, and nothing is downloaded.
        PluginConfigStore store = PluginConfigStore.getInstance();
        PluginConfig config = store.fetch() ? store.getPluginConfig(packageName) : null;
        if (config != null) {
            store.download(config, 1);
        }
    }

    public static void addStateListener(StateListener listener) {
        StateManager.getInstance().addListener(listener);
    }


}
