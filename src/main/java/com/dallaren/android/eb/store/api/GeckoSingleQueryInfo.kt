/*
 * Records the outcome of a single channel query: the loading state before it, whether a download
 * was triggered since cold start, whether the resource was ready, the query count, success, the
 * error and the duration. All fields are private and fixed at construction. equals, hashCode and
 * toString are written by hand over all seven fields, and toString uses the label
 * GeckoInfoForSingleQuery.
 */
package com.dallaren.android.eb.store.api

class GeckoSingleQueryInfo(
    private val beforeQueryChannelState: GeckoChannelLoadingState?,
    private val isDownloadTriggerSinceColdStart: Boolean,
    private val isResourceReadyWhenQuery: Boolean,
    private val timesOfQueryChannel: Int,
    private val isQuerySuccess: Boolean,
    private val throwable: Throwable?,
    private val durationForQuery: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeckoSingleQueryInfo) return false

        // The throwable is compared with ==, so unless its class overrides equals, two infos match
        // only when they hold the same exception instance.
        return beforeQueryChannelState == other.beforeQueryChannelState
                && isDownloadTriggerSinceColdStart == other.isDownloadTriggerSinceColdStart
                && isResourceReadyWhenQuery == other.isResourceReadyWhenQuery
                && timesOfQueryChannel == other.timesOfQueryChannel
                && isQuerySuccess == other.isQuerySuccess
                && throwable == other.throwable
                && durationForQuery == other.durationForQuery
    }

    override fun hashCode(): Int {
        // Example: null state, both flags false, 2 queries, success true, no throwable and
        // duration 0 give the running values 0, 0, 0, 2, 63, 1953 and finally 60543.
        var result = beforeQueryChannelState?.hashCode() ?: 0
        // Booleans contribute 1 or 0, as in a data class
        result = 31 * result + (if (isDownloadTriggerSinceColdStart) 1 else 0)
        result = 31 * result + (if (isResourceReadyWhenQuery) 1 else 0)
        result = 31 * result + timesOfQueryChannel.hashCode()
        result = 31 * result + (if (isQuerySuccess) 1 else 0)
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + durationForQuery.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeckoInfoForSingleQuery(beforeQueryChannelState=$beforeQueryChannelState, " +
                "isDownloadTriggerSinceColdStart=$isDownloadTriggerSinceColdStart, " +
                "isResourceReadyWhenQuery=$isResourceReadyWhenQuery, " +
                "timesOfQueryChannel=$timesOfQueryChannel, " +
                "isQuerySuccess=$isQuerySuccess, " +
                "throwable=$throwable, " +
                "durationForQuery=$durationForQuery)"
    }

}
