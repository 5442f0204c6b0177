/*
 * Cold-start settings contract: call init first, then read or write task mode and wait time.
 */
package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IColdStartModeSp: IService {
    fun init(context: Context)
    fun isTaskMode(): Boolean
    fun getWaitTime(): Int
    fun setTaskMode(isTaskMode: Boolean): Boolean
    fun setWaitTime(waitTime: Int): Boolean
}
