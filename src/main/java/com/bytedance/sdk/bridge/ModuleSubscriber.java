package com.bytedance.sdk.bridge;

import java.util.Map;

/**
 * A generated bridge index: which class owns each bridge name, and each class's methods.
 */
public interface ModuleSubscriber {

    /**
     * Loads the class that owns the bridge name and copies the loaded classes' methods into the
     * map.
     */
    void getSubscriberInfoMap(Map<Class<?>, BridgeMethodInfo> subscriberInfoMap, String bridge);

    void getSubscriberClassMap(Map<String, Class<?>> subscriberClassMap);
}
