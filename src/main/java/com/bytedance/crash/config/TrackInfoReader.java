/*
 * Reads one day's track info file for a prefix, lines joined with newlines.
 */
package com.bytedance.crash.config;

import com.bytedance.crash.Npth;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.PathUtils2;

import java.io.File;

public final class TrackInfoReader {
    public static File trackFile;
    public static long defaultTimeOffset = - 30 * 1000;

    public static String readTrackInfo(long time, String filePrefix) {
            try {
                // Files are grouped by whole days since the epoch; e.g. time 172,800,123 gives
                // directory 2.
                String file = "npth/TrackInfo/" + (time - time % 86400000) / 86400000 + "/" + filePrefix;
                File f = new File(PathUtils2.getBaseDir(Npth.sApplicationContext), file);
                return FileUtils.readFile(f, "\n");
            } catch (Throwable e) {
                // The exception message comes back in place of file content.
                return e.getMessage();
            }
    }
}
