/*
 * Service contract for throttling update prompts and storing the app's version code.
 */
package com.dallaren.android.update.api

import com.bytedance.news.common.service.manager.IService

interface IUpdateStrategy : IService {
    fun shouldUpdateNow(isForceUpdate: Boolean): Boolean
    fun recordShowUpdate()
    fun saveAppVersion()
    fun getAppVersion(): Int
}
