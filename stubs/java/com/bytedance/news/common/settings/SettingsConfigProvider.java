/* Stand-in for the settings SDK: the app's service that gives the settings configuration. */
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.IService;

public interface SettingsConfigProvider extends IService {
    b getConfig();

    c getLazyConfig();
}
