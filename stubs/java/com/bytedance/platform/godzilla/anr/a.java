/*
 * Stand-in for the Godzilla platform SDK's ANR-guard plugin: the plugin hooks the system's internals, which a
 * host without the Android runtime does not have, so it only takes part in the plugin lifecycle.
 */
package com.bytedance.platform.godzilla.anr;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class a extends BasePlugin {

    @Override
    public String getName() {
        return "AnrGuard";
    }
}
