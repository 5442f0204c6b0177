/* Stand-in for the settings SDK: one instance per default-value provider class, made on first use. */
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private InstanceCache() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz, InstanceCreator creator) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            synchronized (INSTANCES) {
                instance = INSTANCES.get(clazz);
                if (instance == null) {
                    instance = creator.create(clazz);
                    if (instance != null) {
                        INSTANCES.put(clazz, instance);
                    }
                }
            }
        }
        return (T) instance;
    }
}
