/*
 * Holds the extension classes, per-class listeners, shared listeners and delegate that a caller
 * wants applied to a host, filled through ExtensionConfigBuilder. Insertion-ordered sets keep
 * extensions and listeners in the order added while dropping duplicates. The listener set and
 * listener map stay null until their first add.
 */
package com.bytedance.webx;

import com.bytedance.webx.ExtensionEnvironment.ExtensionListener;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Simple configuration for how to init extension
 * 扩展实例的简单配置
 */
public final class ExtensionConfig {

    public Set<Class<? extends Extension>> extensions = new LinkedHashSet();

    Set<ExtensionListener> listeners;
    /**
     * One listener per class: adding the same class again keeps one set entry but replaces its
     * listener, and a null listener is stored as is.
     */
    HashMap<Class<? extends Extension>, ExtensionEnvironment.ExtensionListener> listenerMap;

    ContainerComponent delegate;
    private Class<? extends ContainerComponent> delegateClass;

    private ExtensionConfig() {
    }

    public ContainerComponent getDelegate() {
        return delegate;
    }

    public Class<? extends ContainerComponent> getDelegateClass() {
        return delegateClass;
    }

    public Set<Class<? extends Extension>> getExtensions() {
        return extensions;
    }

    public Set<ExtensionListener> getListeners() {
        return listeners;
    }

    public HashMap<Class<? extends Extension>, ExtensionListener> getListenerMap() {
        return listenerMap;
    }

    // -------------------------------------------------------------------------
    // ExtensionConfig - ExtensionConfigBuilder
    // -------------------------------------------------------------------------

    public static final class ExtensionConfigBuilder {

        public ExtensionConfig config = new ExtensionConfig();

        /**
         * Returns the builder's own instance, not a copy, so builder calls made after build still
         * change the returned config.
         */
        public ExtensionConfig build() {
            return config;
        }

        public ExtensionConfigBuilder addExtension(Class<? extends Extension> extension, ExtensionListener listener) {
            // A null class is ignored, and its listener is dropped with it.
            if (extension != null) {
                config.extensions.add(extension);
                if (config.listenerMap == null) {
                    config.listenerMap = new HashMap<>();
                }
                config.listenerMap.put(extension, listener);
            }
            return this;
        }

        public ExtensionConfigBuilder addListener(ExtensionListener listener) {
            if (config.listeners == null) {
                config.listeners = new LinkedHashSet<>();
            }
            config.listeners.add(listener);
            return this;
        }

        public ExtensionConfigBuilder setDelegate(ContainerComponent delegate) {
            config.delegate = delegate;
            return this;
        }
    }
}
