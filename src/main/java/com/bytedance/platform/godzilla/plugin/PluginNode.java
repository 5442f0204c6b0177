/*
 * A plugin that can have a RootPlugin parent and a list of child plugins, both public and null
 * until assigned.
 */
package com.bytedance.platform.godzilla.plugin;

import java.util.List;

public abstract class PluginNode extends BasePlugin {

  public RootPlugin parent;
  public List<BasePlugin> children;

  public RootPlugin getParent() {
    return parent;
  }

  public void setParent(RootPlugin parent) {
    this.parent = parent;
  }
}
