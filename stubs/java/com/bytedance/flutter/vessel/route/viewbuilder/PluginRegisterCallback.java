/* Stand-in for the Vessel router's plugin registration hook, called for an engine a page runs on. */
package com.bytedance.flutter.vessel.route.viewbuilder;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public abstract class PluginRegisterCallback {
    public abstract void onPluginRegister(FlutterEngine flutterEngine, PluginRegistry pluginRegistry);
}
