/* Stand-in for the settings SDK: makes the value an ISettings getter answers while storage has none. */
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}
