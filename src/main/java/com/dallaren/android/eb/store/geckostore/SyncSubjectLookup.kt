/*
 * Rx function that ignores its query info and returns the CompletableSubject stored under the
 * fixed channel name in the manager's sync record map, or null when there is no record.
 */
package com.dallaren.android.eb.store.geckostore

import com.dallaren.android.eb.store.api.GeckoSingleQueryInfo

import io.reactivex.functions.Function
import io.reactivex.subjects.CompletableSubject

/** Looks up the subject of the sync currently recorded for the channel. */
internal class SyncSubjectLookup(
    private val channelName: String,
    private val manager: GeckoFileStoreManagerImpl,
) : Function<GeckoSingleQueryInfo, CompletableSubject?> {
    /**
     * The result depends only on channelName and the map's state at call time.
     */
    override fun apply(geckoSingleQueryInfo: GeckoSingleQueryInfo): CompletableSubject? {
        return getSubject()
    }


    private fun getSubject(): CompletableSubject? {
        // Reads under the map's own monitor, so it excludes any writer that also synchronizes on
        // that map.
        return synchronized(manager.syncChannelRecord) {
            manager.syncChannelRecord[channelName]?.completableSubject
        }
    }
}
