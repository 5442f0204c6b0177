/*
 * Stand-in for the Gecko offline-resource SDK: deleting a file or a folder with what it holds.
 */
package com.bytedance.geckox.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static void delete(File file) {
        com.bytedance.hotfix.common.utils.FileUtils.delete(file);
    }
}
