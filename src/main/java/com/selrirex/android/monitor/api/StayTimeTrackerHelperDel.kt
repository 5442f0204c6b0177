/*
 * A singleton that forwards stay-time tracking to the IStayTimeTrackerHelper returned by impl,
 * which is looked up once on first use.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.tracker.IStayTimeTrackerHelper

object StayTimeTrackerHelperDel: IStayTimeTrackerHelper {

  private val delegate = impl<IStayTimeTrackerHelper>()!!

  override fun addTracker(key: String) {
    delegate.addTracker(key)
  }

  /**
   * Passes through the delegate's result, so a null return is left to callers to handle.
   */
  override fun fetchTrackerTime(key: String): Long? {
    return delegate.fetchTrackerTime(key)
  }
}
