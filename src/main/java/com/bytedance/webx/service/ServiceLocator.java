/*
 * Looks up a container factory instance by its class.
 */
package com.bytedance.webx.service;

import com.bytedance.webx.ContainerFactoryBase;

public interface ServiceLocator {

    <T extends ContainerFactoryBase> T get(Class<T> factoryClass);
}
