/*
 * Contract for host and URL values plus joining a sub-URL onto a host. HostApiDelegator forwards
 * calls to the registered implementation.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

interface IHostApi : IService {
    // EGGL的HOST
    val egglHost: String

    // EGGL的URL
    val egglUrl: String

    // 通用HOST
    val mainlHost: String

    // 共享cookie的hosts
    val shareCookieHosts: ArrayList<String>

    // 给指定URL添加主域名前缀
    fun concatEgglUrl(subUrl: String): String
}
