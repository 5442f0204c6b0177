/*
 * Creates a new GeckoChannelRecordTracker on every call, with nothing cached between calls.
 */
package com.dallaren.android.eb.store.geckostore

object GeckoChannelRecordTrackerInitializer : () -> GeckoChannelRecordTracker {
    override fun invoke(): GeckoChannelRecordTracker {
        return GeckoChannelRecordTracker()
    }
}
