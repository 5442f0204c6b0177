package com.bytedance.morpheus.mira.contract;

/**
 * 功能描述: 预留任意类，可以传递该类，暂无实现
 */
public interface PluginMarker {
}
