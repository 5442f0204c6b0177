package com.dallaren.android.cdn

/**
 * 配置参数: 默认cdn域名,网络机库网络请求接口
 */
data class DynamicCDNConfig(
    // 默认CDN图片域名
    val defaultImageDomains: List<String>?,

    // 默认CDN资源文件域名
    val defaultObjDomains: List<String>?,

    // 获取CDN的网络请求接口
    val network: CdnDomainCallback?,

    // 进程模式
    val processMode: Int = 0
)
