package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's update settings (UpdateConfigImpl).
 */
public interface IUpdateConfig extends IService {
    UpdateConfig getUpdateConfig();
}
