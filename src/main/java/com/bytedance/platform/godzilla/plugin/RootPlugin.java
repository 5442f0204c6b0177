/*
 * Abstract plugin type with no members of its own; PluginNode uses it as the type of its parent.
 */
package com.bytedance.platform.godzilla.plugin;

public abstract class RootPlugin extends BasePlugin {
}
