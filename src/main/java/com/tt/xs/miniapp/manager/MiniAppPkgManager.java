/*
 * Deletes the listed package types of one app from its package folder, using the host's
 * application context. A type with no file is skipped.
 */
package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapphost.MiniAppManager;

import java.io.File;

/**
 * Removes an app's package files by type (see MiniAppFileUtils).
 */
public final class MiniAppPkgManager {
    private MiniAppPkgManager() {
    }

    public static void deletePkgs(String appId, int... types) {
        for (int type : types) {
            // Each type must be a valid index into MiniAppFileUtils.SUFFIXES.
            File file = MiniAppFileUtils.getPkgFile(MiniAppManager.getInst().getApplicationContext(), appId, type);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
