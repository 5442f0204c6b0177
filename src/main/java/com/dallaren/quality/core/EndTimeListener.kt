/*
 * Contract for objects that accept an end timestamp for a timed event.
 */
package com.dallaren.quality.core

internal interface EndTimeListener {
    fun setEndTime(endTime: Long)
}
