/*
 * Stand-in for the Gecko offline-resource SDK: its debug tool, which here logs the client's
 * configuration and the channel versions on disk.
 */
package com.bytedance.geckox.debug;

import android.util.Log;

import com.bytedance.geckox.a_2;
import com.bytedance.geckox.b_2;

import java.io.File;

public final class a {
    private a() {
    }

    public static void a(a_2 client, b_2 config) {
        File[] keys = config.getResRootDir().listFiles(File::isDirectory);
        Log.d("GeckoDebug", "host " + config.getHost() + ", resources in " + config.getResRootDir());
        if (keys != null) {
            for (File key : keys) {
                String[] channels = key.list();
                Log.d("GeckoDebug", key.getName() + ": " + (channels == null ? "[]" : String.join(", ", channels)));
            }
        }
    }
}
