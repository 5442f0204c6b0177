package com.selrirex.android.monitor.tracker

/**
 * Captures the wall-clock time at construction as the start of a stay, and the key argument is not
 * stored.
 */
class StayTimeEntry(key: String) {
  val startTime = System.currentTimeMillis()
}
