/* Stand-in for the Mira plugin framework's shared resources; plugins here share the host's resources as they are. */
package com.bytedance.mira.core;

import android.app.Application;

public final class MiraResourcesManager {
    private MiraResourcesManager() {
    }

    public static void replaceApplicationRes(Application application) {
    }
}
