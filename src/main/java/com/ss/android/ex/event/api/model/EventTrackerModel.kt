/*
 * Holds the platform bitmask read by TrackerConfigImpl; the default 3 sets both bits.
 */
package com.ss.android.ex.event.api.model

data class EventTrackerModel(
        var platform: Int = 3 // 1:支持Slardar 2:支持Tea
)
