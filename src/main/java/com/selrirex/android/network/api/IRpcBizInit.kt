package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

/**
 * The app's own RPC setup (its services' base URLs), run by ExTTNetHandler.init once the RPC
 * client is configured.
 */
interface IRpcBizInit : IService {
    fun init()
}
