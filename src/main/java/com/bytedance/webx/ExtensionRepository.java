package com.bytedance.webx;

import com.bytedance.webx.service.Instantiator;
import com.bytedance.webx.service.ServiceLocator;

import java.util.HashMap;

/**
 * Keeps one {@link ServiceLocator} per name prefix.
 */

public class ExtensionRepository {

    private static volatile HashMap<String, ServiceLocator> loaders = new HashMap<>();
    private static volatile ServiceLocator defaultLoader = null;

    private ExtensionRepository() {
    }

    /**
     * @return the instance of factoryClass from the default ServiceLocator
     */
    public static <T extends ContainerFactoryBase> T get(Class<T> factoryClass) {
        // Cached, so later calls skip the map lookup. A race only reassigns the same instance,
        // because loaderFor creates one loader per prefix.
        if (defaultLoader != null) {
            return defaultLoader.get(factoryClass);
        }
        defaultLoader = loaderFor("");
        return defaultLoader.get(factoryClass);
    }

    /**
     * @return the instance of factoryClass from the ServiceLocator for name
     */
    public static <T extends ContainerFactoryBase> T getNamed(String name, Class<T> factoryClass) {
        return loaderFor(name).get(factoryClass);
    }

    /**
     * @return the ServiceLocator for namePrefix, created on first use
     */
    private static ServiceLocator loaderFor(String namePrefix) {
        // Lock-free read. The map is never changed after it is published, because writers copy it
        // and swap the reference.
        ServiceLocator loader = loaders.get(namePrefix);
        if (loader != null) {
            return loader;
        }
        synchronized (ExtensionRepository.class) {
            loader = loaders.get(namePrefix);
            if (loader != null) {
                return loader;
            }
            loader = new Instantiator(namePrefix);
            // Copy-on-write keeps readers on a complete map.
            HashMap<String, ServiceLocator> loaders2 = new HashMap(loaders);
            loaders2.put(namePrefix, loader);
            loaders = loaders2;
        }
        return loader;
    }
}
