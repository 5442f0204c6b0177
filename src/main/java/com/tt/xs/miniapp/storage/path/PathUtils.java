package com.tt.xs.miniapp.storage.path;

import java.io.File;
import java.io.IOException;

/**
 * Path checks on canonical paths, so ".." and links cannot step out of a folder.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** Whether file is dir itself or lies anywhere below it. */
    public static boolean isInDirectory(File file, File dir) {
        if (file == null || dir == null) {
            return false;
        }
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
