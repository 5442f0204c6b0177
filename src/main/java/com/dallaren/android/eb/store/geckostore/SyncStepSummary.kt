/*
 * Turns a step-to-time map into one line of step names, with the public method delegating to a
 * private sorter.
 */
package com.dallaren.android.eb.store.geckostore

object SyncStepSummary {
    @JvmStatic
    fun summarize(map: Map<GeckoSyncStep, Long>): String {
        // Keys print through toString, giving enum names, so {UPDATE_START=20, SYNC_BEGIN=5}
        // yields "SYNC_BEGIN UPDATE_START".
        return summarizeSorted(map)
    }

    /** Joins the steps with spaces, ordered by their recorded times. */
    @JvmStatic
    private fun summarizeSorted(map: Map<GeckoSyncStep, Long>): String {
        return map.entries
            .sortedWith(object : Comparator<Map.Entry<GeckoSyncStep, Long>> {
                override fun compare(
                    o1: Map.Entry<GeckoSyncStep, Long>,
                    o2: Map.Entry<GeckoSyncStep, Long>
                ): Int {
                    // Ascending by time; sortedWith is stable, so equal times keep the map's
                    // iteration order.
                    return compareValues(o1.value, o2.value)
                }
            })
            .map { it.key }
            .joinToString(separator = " ")
    }

}
