/*
 * Maps string keys to integer codes in a static table filled at class load; getCode returns null
 * for any key not registered.
 */
package com.bytedance.apm.trace.codes;

import java.util.HashMap;

public final class TraceCodeRegistry {

    private static HashMap<String, Integer> codes = new HashMap<>();
    static {
        codes.put("xx", 12334);
    }

    public static Integer getCode(String key) {
        return codes.get(key);
    }

}
