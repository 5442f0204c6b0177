package com.dallaren.android.eb.store.geckostore

import io.reactivex.functions.Function

/**
 * Wraps each one-time record with the step times of every attempt, resync flag and timing fixed at
 * construction.
 */
internal class ChannelSyncMapper(
    private val stepTimes: Map<Int, Map<GeckoSyncStep, Long>>,
    private val shouldResync: Boolean,
    private val timing: GeckoChannelSyncTiming,
) : Function<GeckoOneTimeSyncRecord, GeckoFullSyncRecord> {
    override fun apply(t: GeckoOneTimeSyncRecord): GeckoFullSyncRecord {
        return GeckoFullSyncRecord(t, stepTimes, shouldResync, timing)
    }
}
