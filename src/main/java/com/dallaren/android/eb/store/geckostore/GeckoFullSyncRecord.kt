/*
 * Holds the results of one channel sync as a value: a single-attempt record, step timing maps
 * keyed by an Int, a private deletedFolderTrigger flag and the sync timing. equals, hashCode and
 * toString are written by hand. Each of them first offers the call to PatchProxy and returns the
 * proxy result when it is supported.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class GeckoFullSyncRecord(
    val oneTimeRecord: GeckoOneTimeSyncRecord?,
    val syncWithRetryRecords: Map<Int, Map<GeckoSyncStep, Long>>?,
    private val deletedFolderTrigger: Boolean,
    val timing: GeckoChannelSyncTiming?,
) {
    /**
     * Compares all four properties, the private flag included; the maps compare by content.
     */
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other), this, changeQuickRedirect, false, 8844)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is GeckoFullSyncRecord) {
            return false
        }
        return oneTimeRecord == other.oneTimeRecord
                && syncWithRetryRecords == other.syncWithRetryRecords
                && deletedFolderTrigger == other.deletedFolderTrigger
                && timing == other.timing
    }

    /**
     * Combines the fields in declaration order with a factor of 31, counting nulls as 0 and the
     * flag as 1 or 0. For example, all-null fields with the flag true give 0, 0, 1 and then 31.
     */
    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 8843)
        if (result.isSupported) {
            return result.result as Int
        }
        var hash = oneTimeRecord?.hashCode() ?: 0
        hash = hash * 31 + (syncWithRetryRecords?.hashCode() ?: 0)
        hash = hash * 31 + (if (deletedFolderTrigger) 1 else 0)
        hash = hash * 31 + (timing?.hashCode() ?: 0)
        return hash
    }

    /**
     * Two properties are printed under labels that differ from their names, so logs show
     * geckoOneTimeSyncRecord and geckoSyncWithRetryRecord.
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 8847)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeckoFullSyncRecord(geckoOneTimeSyncRecord=${this.oneTimeRecord}, " +
                "geckoSyncWithRetryRecord=${this.syncWithRetryRecords}, " +
                "deletedFolderTrigger=${this.deletedFolderTrigger}, " +
                "timing=${this.timing})"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
