/* Stand-in for the settings SDK: the app's service that fetches the settings (called on the config's executor). */
package com.bytedance.news.common.settings.api;

public interface b {
    c zD();
}
