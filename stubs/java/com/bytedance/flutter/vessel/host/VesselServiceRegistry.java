/*
 * Stand-in for the Vessel Flutter container's host service registry: the services the host
 * registers (log, monitor, network, ...), by their API type, for the container's plugins to use.
 */
package com.bytedance.flutter.vessel.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VesselServiceRegistry {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private VesselServiceRegistry() {
    }

    public static <T> void registerService(Class<T> api, T service) {
        SERVICES.put(api, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> api) {
        return (T) SERVICES.get(api);
    }
}
