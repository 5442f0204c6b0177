/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the resolutions by the names settings store them under. */
package com.ss.ttvideoengine.utils;

import com.ss.ttvideoengine.Resolution;

import java.util.HashMap;
import java.util.Map;

public final class TTHelper {
    private TTHelper() {
    }

    public static Map<String, Resolution> defaultVideoResolutionMap() {
        Map<String, Resolution> map = new HashMap<>();
        for (Resolution resolution : Resolution.values()) {
            map.put(resolution.toString(), resolution);
        }
        return map;
    }
}
