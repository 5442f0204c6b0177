/* Stand-in for the settings SDK: an interface SettingsManager.obtain hands out, fed each new SettingsData. */
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData data);
}
