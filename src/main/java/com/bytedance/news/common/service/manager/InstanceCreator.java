package com.bytedance.news.common.service.manager;

/** Makes a service's instance the first time ServiceManager is asked for it. */
public interface InstanceCreator<T> {
    T create();
}
