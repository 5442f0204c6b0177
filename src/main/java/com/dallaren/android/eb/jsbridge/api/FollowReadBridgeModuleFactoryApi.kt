/*
 * Service contract that builds a FollowReadBridgeModule for a given integer reading mode.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService

interface FollowReadBridgeModuleFactoryApi : IService {

    fun createFollowReadBridgeModule(readingMode: Int): FollowReadBridgeModule

}
