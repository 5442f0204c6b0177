package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.c

interface EbBridgeModuleApi : IService {

    /**
     * type and grade are plain Ints with no range enforced here.
     */
    fun showTaskCardAnimation(callback: c, type: Int)

    fun changeReadingLevel(callback: c, grade: Int)

}
