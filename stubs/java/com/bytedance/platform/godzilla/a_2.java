/*
 * Stand-in for the Godzilla platform SDK's entry point: keeps the plugins the app installs, gives
 * each the application, and starts those of a start type when the app starts that type.
 */
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static volatile a_2 instance;
    private final List<BasePlugin> plugins;

    private a_2(Application application, List<BasePlugin> plugins) {
        this.plugins = plugins;
        for (BasePlugin plugin : plugins) {
            plugin.init(application);
        }
    }

    public static Builder a(Application application) {
        return new Builder(application);
    }

    /** Makes the built instance the one the app reaches through zX. */
    public static a_2 a(a_2 godzilla) {
        instance = godzilla;
        return godzilla;
    }

    public static a_2 zX() {
        return instance;
    }

    /** Starts the plugins that start at once. */
    public void start() {
        a(StartType.IMMEDIATE);
    }

    public void a(StartType type) {
        for (BasePlugin plugin : plugins) {
            if (plugin.getStartType() == type) {
                plugin.start();
            }
        }
    }

    public static final class Builder {
        private final Application application;
        private final List<BasePlugin> plugins = new ArrayList<>();

        Builder(Application application) {
            this.application = application;
        }

        public Builder a(BasePlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public a_2 zY() {
            return new a_2(application, plugins);
        }
    }
}
