/* Stand-in for the APM SDK's settings service, which the crash SDK looks up when one is registered. */
package com.bytedance.services.slardar.config;

import com.bytedance.news.common.service.manager.IService;

public interface IConfigManager extends IService {
}
