package com.dallaren.android.eb.webview.offline.api

import com.bytedance.news.common.service.manager.IService

/**
 * @Description: Gecko相关接口
 */
interface IGeckoWebOfflineSettings : IService {
    /**
     * 设置 gecko 开关
     */
    fun setGeckoEnable(enabled: Boolean)

    /**
     * 获取 gecko 开启状态
     */
    fun isGeckoEnable(): Boolean

    /**
     * 配置 GeckoConfig
     */
    fun setConfig(bizType: String, config: GeckoConfig)

    /**
     * 清空 bizType 下的 GeckoConfig 配置
     */
    fun clearConfig(bizType: String)

    /**
     * 把 GeckoConfig 配置加到队头
     */
    fun appendConfigAtFront(bizType: String, config: GeckoConfig)

    /**
     * 把 GeckoConfig 配置加到队尾
     */
    fun appendConfigAtBehind(bizType: String, config: GeckoConfig)

    /**
     * 开启debug模式
     */
    fun enableDebug()

    /**
     *  获取 gecko 离线包根目录路径
     */
    fun getGeckoRootDir(): String

    /**
     * 刷新离线包远端配置
     */
    fun refreshGecko()
}
