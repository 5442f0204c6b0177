/*
 * Actions that the host facade delegates to. MorpheusHost.init builds MiraMorpheusService as the
 * implementation.
 */
package com.bytedance.morpheus;

import com.bytedance.morpheus.state.PluginState;

/*
 * 功能描述:业务接口，定义所有的动作
 */
public interface MorpheusService {

    void stopPlugin(String packageName);

    PluginState getPluginState(String packageName);

}
