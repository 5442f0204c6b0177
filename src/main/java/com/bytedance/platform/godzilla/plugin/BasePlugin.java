/*
 * Base for plugins: init and start record a lifecycle state, the default start type is immediate,
 * and subclasses supply a name.
 */
package com.bytedance.platform.godzilla.plugin;

import android.app.Application;

public abstract class BasePlugin {
  private PluginState state;

  public void init(Application application) {
    state = PluginState.INITIALIZED;
  }

  public void start() {
    state = PluginState.STARTED;
  }

  public StartType getStartType() {
    return StartType.IMMEDIATE;
  }

  abstract public String getName();
}
