/*
 * Stand-in for the Godzilla platform SDK's crash-guard plugin that is given the application: the plugin hooks the system's internals, which a
 * host without the Android runtime does not have, so it only takes part in the plugin lifecycle.
 */
package com.bytedance.platform.godzilla.crash;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class a_2 extends BasePlugin {
    public a_2(android.app.Application application) {
    }

    @Override
    public String getName() {
        return "CrashGuardA2";
    }
}
