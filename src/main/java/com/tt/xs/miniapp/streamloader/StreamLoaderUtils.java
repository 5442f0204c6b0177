package com.tt.xs.miniapp.streamloader;

/**
 * The lock of the streamed-download bookkeeping (StreamDownloader.downloaders), and the package
 * path rules shared by the loader and the download task.
 */
public final class StreamLoaderUtils {
    private StreamLoaderUtils() {
    }

    /** A package entry's name for a game path: "./a/b", "/a/b" and "a/b" all name "a/b". */
    public static String toEntryName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.replace('\\', '/');
        while (name.startsWith("./")) {
            name = name.substring(2);
        }
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return name;
    }
}
