package com.selrirex.android.monitor.api.tracker

import com.bytedance.news.common.service.manager.IService

/**
 * Stay timers by key: addTracker (re)starts one, fetchTrackerTime gives its milliseconds so far, or
 * null for a key never added.
 */
interface IStayTimeTrackerHelper : IService {
    fun addTracker(key: String)
    fun fetchTrackerTime(key: String): Long?
}
