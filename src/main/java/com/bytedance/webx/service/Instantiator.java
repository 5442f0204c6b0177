/*
 * Hands out factories by class, creating each one on its first request and caching it. An
 * ExtendableComponent factory is initialized with its environment before it is cached. Creation
 * goes through newInstance, which returns null instead of throwing.
 */
package com.bytedance.webx.service;

import com.bytedance.webx.ContainerFactoryBase;
import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.NoOpRegistration;
import com.bytedance.webx.core.ExtendableComponent;
import com.bytedance.webx.log.Logger2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates each factory once for its name, with the extension environment registered for that name
 * and class (an empty one when nothing is registered).
 */
public final class Instantiator implements ServiceLocator {

    private final String namePrefix;
    /**
     * Keyed by factory class only; the prefix is fixed for each Instantiator.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public Instantiator(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends ContainerFactoryBase> T get(Class<T> factoryClass) {
        Object instance = instances.get(factoryClass);
        if (instance == null) {
            instance = newInstance(factoryClass);
            // A failed creation is not cached, so each later call tries again.
            if (instance == null) {
                return null;
            }
            if (instance instanceof ExtendableComponent) {
                ExtensionEnvironment env = ExtensionEnvironment.getNamed(namePrefix, factoryClass);
                // Registers an empty environment for this prefix and class, then reads it back, so
                // later lookups find the registered one.
                if (env == null) {
                    ExtensionEnvironment.register(namePrefix, factoryClass, new NoOpRegistration());
                    env = ExtensionEnvironment.getNamed(namePrefix, factoryClass);
                }
                ((ExtendableComponent) instance).init(env);
            }
            instances.put(factoryClass, instance);
        }
        return (T) instance;
    }

    /**
     * A new instance through the no-argument constructor, or null when it cannot be made.
     */
    public static Object newInstance(Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            // Lets a private no-argument constructor be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger2.e("Instantiator", "cannot create " + cls, e);
            return null;
        }
    }
}
