/*
 * Declares two bridge calls, each taking a BridgeCallback and one integer: a task card animation
 * type and a reading level grade.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeCallback

interface EbBridgeModuleApi : IService {

    fun showTaskCardAnimation(callback: BridgeCallback, type: Int)

    fun changeReadingLevel(callback: BridgeCallback, grade: Int)

}
