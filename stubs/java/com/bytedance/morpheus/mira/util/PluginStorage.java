/* Stand-in for the Morpheus plugin SDK's storage: the folder that keeps pre-downloaded plugins. */
package com.bytedance.morpheus.mira.util;

import com.bytedance.morpheus.MorpheusHost;

import java.io.File;

public final class PluginStorage {
    private PluginStorage() {
    }

    public static String getStorageDir() {
        File dir = new File(MorpheusHost.sContext.getFilesDir(), "morpheus/plugins");
        dir.mkdirs();
        return dir.getPath();
    }
}
