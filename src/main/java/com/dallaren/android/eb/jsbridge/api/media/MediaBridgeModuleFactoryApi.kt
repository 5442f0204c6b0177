package com.dallaren.android.eb.jsbridge.api.media

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.a_2

interface MediaBridgeModuleFactoryApi : IService {
    /**
     * Takes the host FragmentActivity and returns an a_2.
     */
    fun createMediaBridgeModuleImpl(activity: FragmentActivity): a_2
}
