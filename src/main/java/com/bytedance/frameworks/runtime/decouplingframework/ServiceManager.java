/*
 * Forwards each static call to com.bytedance.news.common.service.manager.ServiceManager. The only
 * change it makes is adapting a ServiceCreator factory into the InstanceCreator type that the
 * target expects.
 */
package com.bytedance.frameworks.runtime.decouplingframework;

import com.bytedance.news.common.service.manager.InstanceCreator;

@Deprecated
public class ServiceManager {

    public static <T> T getService(Class<T> clazz) {
        return com.bytedance.news.common.service.manager.ServiceManager.getService(clazz);
    }

    public static <T> void registerService(Class<T> clazz, T delegate) {
        com.bytedance.news.common.service.manager.ServiceManager.registerService(clazz, delegate);
    }

    public static <T> void registerService(Class<T> clazz, ServiceCreator<T> factory) {
        // The factory is wrapped rather than called here, so the target decides when, and how
        // often, create runs.
        com.bytedance.news.common.service.manager.ServiceManager.registerService(clazz, new ServiceCreatorWrapper<T>(factory));
    }

    public static <T> void unRegisterService(Class<T> clazz, T service) {
        com.bytedance.news.common.service.manager.ServiceManager.unregisterService(clazz, service);
    }

    /**
     * Adapter whose create passes straight through to the wrapped ServiceCreator each time it is
     * called.
     */
    static class ServiceCreatorWrapper<T> implements InstanceCreator<T> {

        private ServiceCreator<T> delegate;

        ServiceCreatorWrapper(ServiceCreator<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T create() {
            return delegate.create();
        }
    }
}
