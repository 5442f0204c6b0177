/* Stand-in for the settings SDK: makes the default-value providers an ISettings implementation names. */
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}
