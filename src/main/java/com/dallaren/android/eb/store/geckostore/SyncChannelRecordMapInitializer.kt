/*
 * Creates a new, empty HashMap with String keys on each call. The HashMap has no locking of its
 * own.
 */
package com.dallaren.android.eb.store.geckostore

import java.util.HashMap

object SyncChannelRecordMapInitializer :
    () -> HashMap<String, GeckoFileStoreManagerImpl.ChannelSyncRecord> {
    override fun invoke(): HashMap<String, GeckoFileStoreManagerImpl.ChannelSyncRecord> {
        return HashMap<String, GeckoFileStoreManagerImpl.ChannelSyncRecord>()
    }
}
