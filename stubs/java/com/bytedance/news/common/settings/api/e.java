/* Stand-in for the settings SDK: the logger the configuration is given. */
package com.bytedance.news.common.settings.api;

public interface e {
    void e(String tag, String msg);

    boolean debug();
}
