package com.selrirex.android.monitor.tracker

import com.selrirex.android.monitor.api.tracker.IStayTimeTrackerHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures elapsed time per key. addTracker starts a timer, and calling it again with the same key
 * replaces the entry and restarts the timer. fetchTrackerTime returns the milliseconds since the
 * timer started, leaves the entry in place, and returns null for unknown keys.
 */
class StayTimeTrackerHelper : IStayTimeTrackerHelper {

  private val trackerMaps = ConcurrentHashMap<String, StayTimeEntry>()

  override fun addTracker(key: String) {
    trackerMaps[key] = StayTimeEntry(key)
  }

  override fun fetchTrackerTime(key: String): Long? {
    val record = trackerMaps[key]
    if (record != null) {
      return System.currentTimeMillis() - record.startTime
    }
    return null
  }
}
