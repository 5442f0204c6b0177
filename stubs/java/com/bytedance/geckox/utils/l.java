/*
 * Stand-in for the Gecko offline-resource SDK: where a channel's active resources are, the res
 * folder of its highest version under <root>/<access key>/<channel>/<version>.
 */
package com.bytedance.geckox.utils;

import java.io.File;

public final class l {
    private l() {
    }

    /** The channel's active res folder, or null when no version is there. */
    public static String a(File root, String accessKey, String channel) {
        long version = latestVersion(root, accessKey, channel);
        if (version < 0) {
            return null;
        }
        return new File(root, accessKey + File.separator + channel + File.separator + version + File.separator + "res")
                .getAbsolutePath();
    }

    /** The highest version folder whose res folder exists, or -1. */
    public static long latestVersion(File root, String accessKey, String channel) {
        File[] dirs = new File(root, accessKey + File.separator + channel).listFiles(File::isDirectory);
        long latest = -1;
        if (dirs != null) {
            for (File dir : dirs) {
                try {
                    long version = Long.parseLong(dir.getName());
                    if (version > latest && new File(dir, "res").isDirectory()) {
                        latest = version;
                    }
                } catch (NumberFormatException e) {
                    // not a version folder
                }
            }
        }
        return latest;
    }
}
