/* Stand-in for the settings SDK: receives the AB version a fetch brought. */
package com.bytedance.news.common.settings.api;

public interface d {
    void fZ(String abVersion);
}
