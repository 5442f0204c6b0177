/* Stand-in for the settings SDK: where an ISettings implementation keeps the raw JSON of its keys. */
package com.bytedance.news.common.settings.api;

public interface Storage {
    boolean contains(String key);

    String getString(String key);

    void putString(String key, String value);

    void apply();
}
