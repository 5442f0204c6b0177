package com.bytedance.ug.sdk.share.impl.util;

/**
 * A stable number for a download's URL in its folder, to name the file when the content gives no name.
 */
public final class ShareUtils {
    public static int fileNameHash(String url, String savePath) {
        return Math.abs((savePath + "/" + url).hashCode());
    }
}
