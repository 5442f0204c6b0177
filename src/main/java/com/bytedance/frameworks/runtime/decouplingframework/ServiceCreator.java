package com.bytedance.frameworks.runtime.decouplingframework;

/** Makes a service's instance the first time it is asked for. */
public interface ServiceCreator<T> {
    T create();
}
