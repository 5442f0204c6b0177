/*
 * Holds the methods in the order their names were first put. Both methods lock the instance, so a
 * put and a read from different threads never interleave.
 */
package com.bytedance.sdk.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge methods of one module class, by bridge name.
 */
public final class BridgeMethodInfo {
    private final Map<String, BridgeMethod> methods = new LinkedHashMap<>();

    /**
     * A duplicate name replaces the earlier method but keeps its first place in the order.
     */
    public synchronized void putMethod(String name, BridgeMethod method) {
        methods.put(name, method);
    }

    /**
     * Returns a copy, so a caller can iterate it while other threads keep putting.
     */
    public synchronized List<BridgeMethod> getMethods() {
        return new ArrayList<>(methods.values());
    }
}
