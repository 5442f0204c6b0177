/*
 * Cancels the path lookups of every plugin instance when a Flutter view is destroyed, then returns
 * false.
 */
package com.bytedance.xg_path_provider;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;

final class ViewDestroyCallback implements PluginRegistry.ViewDestroyListener {
    @Override
    public boolean onViewDestroy(FlutterNativeView flutterNativeView) {
        XgPathProviderPlugin.cancelTasks();
        return false;
    }
}
