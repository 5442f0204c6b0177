/*
 * Service contract for saving and reading back a stored cold-start count.
 */
package com.dallaren.android.eb.homepage.api

import com.bytedance.news.common.service.manager.IService

interface HomePageSharedPsApi : IService {
    /**
     * 保存冷启动次数
     */
    fun saveColdStartTimes(times : Int)

    /**
     * 获取冷启动次数
     */
    fun getColdStartTimes() : Int
}
