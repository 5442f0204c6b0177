/* Stand-in for the Mira plugin framework's folders: where plugin downloads are kept. */
package com.bytedance.mira.helper;

import com.bytedance.mira.Mira;

import java.io.File;

public final class PluginDirHelper {
    private PluginDirHelper() {
    }

    public static String getDownloadDir() {
        return new File(Mira.getAppContext().getFilesDir(), "mira/download").getPath();
    }
}
