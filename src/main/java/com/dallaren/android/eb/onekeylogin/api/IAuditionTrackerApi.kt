/*
 * Declares the service contract for tracking popup shows and clicks, each tagged with an enterFrom
 * value.
 */
package com.dallaren.android.eb.onekeylogin.api

import com.bytedance.news.common.service.manager.IService

interface IAuditionTrackerApi : IService {
    // 弹窗展示埋点
    fun popupShowTracker(orderId: String, enterFrom: String)
    // 弹窗点击埋点
    fun popupClickTracker(button: String, enterFrom: String)
}
