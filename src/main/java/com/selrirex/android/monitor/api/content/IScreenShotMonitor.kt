package com.selrirex.android.monitor.api.content

import com.bytedance.news.common.service.manager.IService

/**
 * Watches for screenshots while the app is in the foreground and reports them.
 */
interface IScreenShotMonitor : IService {
    fun initListener()
}
