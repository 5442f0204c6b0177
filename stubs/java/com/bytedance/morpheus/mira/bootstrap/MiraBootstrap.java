/* Stand-in for the Morpheus plugin SDK's Mira bootstrap: readies the download and storage folders before Mira starts, and drops stale pre-downloads after. */
package com.bytedance.morpheus.mira.bootstrap;

import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.morpheus.mira.download.PreDownloader;

import java.io.File;

public final class MiraBootstrap {
    private static final MiraBootstrap INSTANCE = new MiraBootstrap();

    public static MiraBootstrap getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        new File(PluginDirHelper.getDownloadDir()).mkdirs();
    }

    public void onStartup() {
        PreDownloader.getInstance().cleanupOldFiles();
    }
}
