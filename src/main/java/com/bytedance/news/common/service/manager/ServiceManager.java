/*
 * A registry of services shared by the whole process. registerService stores an instance or an
 * InstanceCreator for each class, and getService turns a creator into its instance on first use. A
 * class with nothing usable registered is asked of ServiceLocator's static getService through
 * reflection, and a non-null answer is stored so later calls skip the table.
 */
package com.bytedance.news.common.service.manager;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service registry: a service registered at run time wins; any other type is looked up once in
 * the app's table, ServiceLocator (found by name), and the instance it hands out is kept, so every
 * caller shares one instance of a service.
 */
public final class ServiceManager {
    private static final String TABLE = "com.bytedance.news.common.service.manager.ServiceLocator";
    private static final Map<Class<?>, Object> REGISTERED = new ConcurrentHashMap<>();
    /**
     * Both fields are volatile for the double-checked lookup in table(). tableLooked is written
     * after table, so a reader that sees true also sees the method.
     */
    private static volatile Method table;
    private static volatile boolean tableLooked;

    private ServiceManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object service = REGISTERED.get(clazz);
        // The creator is checked again under the lock so that two first callers create only one
        // instance. A null from create leaves the creator registered and falls through to the
        // table.
        if (service instanceof InstanceCreator) {
            synchronized (REGISTERED) {
                service = REGISTERED.get(clazz);
                if (service instanceof InstanceCreator) {
                    Object created = ((InstanceCreator<?>) service).create();
                    if (created != null) {
                        REGISTERED.put(clazz, created);
                    }
                    service = created;
                }
            }
        }
        if (service != null) {
            return (T) service;
        }
        Method lookup = table();
        if (lookup == null) {
            return null;
        }
        try {
            synchronized (REGISTERED) {
                service = REGISTERED.get(clazz);
                if (service == null || service instanceof InstanceCreator) {
                    // The table is asked under the same lock, and only if no instance was stored
                    // in the meantime. A null answer is not stored, so the table is asked again on
                    // the next call.
                    service = lookup.invoke(null, clazz);
                    if (service != null) {
                        REGISTERED.put(clazz, service);
                    }
                }
            }
            return (T) service;
        } catch (ReflectiveOperationException e) {
            // When invoke reports an InvocationTargetException, getCause unwraps the exception
            // that the table's method threw.
            throw new IllegalStateException("service table failed for " + clazz.getName(), e.getCause());
        }
    }

    public static <T> void registerService(Class<T> clazz, T service) {
        if (clazz != null && service != null) {
            REGISTERED.put(clazz, service);
        }
    }

    public static <T> void registerService(Class<T> clazz, InstanceCreator<T> creator) {
        if (clazz != null && creator != null) {
            REGISTERED.put(clazz, creator);
        }
    }

    public static <T> void unregisterService(Class<T> clazz, T service) {
        if (clazz != null && service != null) {
            // remove(key, value) drops the entry only while the class still maps to an equal
            // service.
            REGISTERED.remove(clazz, service);
        }
    }

    private static Method table() {
        if (!tableLooked) {
            synchronized (ServiceManager.class) {
                if (!tableLooked) {
                    try {
                        // A missing table class or method is remembered as null, so later calls do
                        // not look for it again.
                        table = Class.forName(TABLE).getMethod("getService", Class.class);
                    } catch (ReflectiveOperationException e) {
                        table = null;
                    }
                    tableLooked = true;
                }
            }
        }
        return table;
    }
}
