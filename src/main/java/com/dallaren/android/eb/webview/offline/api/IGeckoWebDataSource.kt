package com.dallaren.android.eb.webview.offline.api

import com.bytedance.news.common.service.manager.IService

/**
 * @Description: 定义了Eggl Offline针对Gecko的定制化接口
 */
interface IGeckoWebDataSource : IService, OfflineResourceHandler
