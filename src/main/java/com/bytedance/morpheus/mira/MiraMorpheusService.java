/*
 * Mira-backed MorpheusService, built by MorpheusHost.init. Its constructor starts the Mira
 * framework and seeds StateManager with one state per listed plugin. In the main process it also
 * starts the installer, the config store and stats. It reads MorpheusHost.miraHost and sContext,
 * so both must be set before construction.
 */
package com.bytedance.morpheus.mira;

import com.bytedance.mira.Mira;
import com.bytedance.mira.helper.ProcessHelper;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.morpheus.MorpheusHost;
import com.bytedance.morpheus.MorpheusService;
import com.bytedance.morpheus.StateManager;
import com.bytedance.morpheus.mira.bootstrap.MiraBootstrap;
import com.bytedance.morpheus.mira.config.PluginConfigStore;
import com.bytedance.morpheus.mira.install.PluginInstaller;
import com.bytedance.morpheus.mira.stats.StatsManager;
import com.bytedance.morpheus.state.PluginState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MiraMorpheusService implements MorpheusService {


    public MiraMorpheusService() {
        // Bootstrap preparation runs first. Mira is then initialised and started before any
        // plugins are listed.
        MiraBootstrap.getInstance().prepare();
        Mira.init(MorpheusHost.miraHost.getApplication());
        Mira.start();
        // Plugin states and the startup hook are set up in the main and plugin processes. Any
        // other process only starts Mira.
        if (ProcessHelper.isMainProcess(MorpheusHost.sContext) || ProcessHelper.isPluginProcess(MorpheusHost.sContext)) {
            loadPluginStates();
            MiraBootstrap.getInstance().onStartup();
        }
        // The installer, config store and stats are started only in the main process.
        if (ProcessHelper.isMainProcess(MorpheusHost.sContext)) {
            PluginInstaller.getInstance().init(MorpheusHost.miraHost.getApplication());
            PluginConfigStore.getInstance().init();
            StatsManager.getInstance().start();
        }
    }

    /**
     * Update all states
     */
    private void loadPluginStates() {
        List<Plugin> plugins = PluginManager.getInstance().listPlugins();
        Map<String, PluginState> stateMap = new HashMap<>();
        for (Plugin plugin : plugins) {
            // 按插件生命周期映射初始状态
            switch (plugin.mLifeCycle) {
                case 2:
                    PluginState state = new PluginState(plugin.mPackageName, plugin.mVersionCode, 4);
                    stateMap.put(plugin.mPackageName, state);
                    break;
                case 4:
                case 5:
                case 7:
                case 8:
                    state = new PluginState(plugin.mPackageName, plugin.mVersionCode, 5);
                    stateMap.put(plugin.mPackageName, state);
                    break;
                case 3:
                case 6:
                    state = new PluginState(plugin.mPackageName, plugin.mVersionCode, 6);
                    state.setErrorCode(-100);
                    stateMap.put(plugin.mPackageName, state);
                    break;
                default:
                    state = new PluginState(plugin.mPackageName, plugin.mVersionCode, 1);
                    stateMap.put(plugin.mPackageName, state);
                    break;
            }
        }

        StateManager.getInstance().loadStates(stateMap);
    }


    @Override
    public PluginState getPluginState(String packageName) {
        return StateManager.getInstance().getState(packageName);
    }

    @Override
    public void stopPlugin(String pluginPkg) {
        // Delegates with a fixed second argument of 0.
        PluginConfigStore.getInstance().stopPlugin(pluginPkg, 0);
    }


}
