package com.ss.android.ug.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务总线
 */
public final class ServiceBus {

    /**
     * One instance per class key; registering again under the same class replaces the earlier
     * instance.
     */
    private static Map<Class, BusService> services = new ConcurrentHashMap<>();

    /**
     * 注册服务
     *
     * @param clazz   注册服务类的Class
     * @param service 服务实例
     * @param <T>     服务类型
     */
    public static <T extends BusService> void register(Class<T> clazz, BusService service) {
        // A null service is skipped, leaving any earlier instance for that class in place.
        if (service != null) {
            services.put(clazz, service);
        }
    }

    /**
     * 获取服务
     *
     * @param clazz 服务类的Class
     * @param <T>   服务类型
     * @return 服务实例
     */
    public static <T extends BusService> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }
}
