/*
 * Contract for objects that accept a start timestamp for an event.
 */
package com.dallaren.quality.core

internal interface StartTimeListener {
    fun setStartTime(startTime: Long)
}
