/*
 * Service whose registered implementation, if there is one, supplies the tracker config in place
 * of the built-in default.
 */
package com.ss.android.ex.event.api

import com.bytedance.news.common.service.manager.IService

interface ITrackerConfigFactory : IService {

    fun getTrackerConfig(): ITrackerConfig
}
