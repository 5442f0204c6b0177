/* Stand-in for the settings SDK: told each time new settings are loaded or fetched. */
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface e {
    void onSettingsUpdate(SettingsData data);
}
