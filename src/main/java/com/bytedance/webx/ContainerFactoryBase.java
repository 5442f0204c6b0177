package com.bytedance.webx;

/**
 * A factory that ExtensionRepository hands out, one instance per name and class. Extension
 * environments are registered and looked up by the factory's class.
 */
public interface ContainerFactoryBase {
}
