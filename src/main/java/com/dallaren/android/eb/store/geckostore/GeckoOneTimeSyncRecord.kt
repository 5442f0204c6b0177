/*
 * Holds one sync attempt as a value: a table of step timestamps, an update package and an error.
 * Like GeckoFullSyncRecord, it writes equals, hashCode and toString by hand, and each checks
 * PatchProxy first.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class GeckoOneTimeSyncRecord(
    val syncStepTimeTable: MutableMap<GeckoSyncStep, Long>?,
    private val updatePackage: UpdatePackage?,
    val error: Throwable?
) {
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other), this, changeQuickRedirect, false, 8849)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is GeckoOneTimeSyncRecord) {
            return false
        }
        // error compares with Throwable.equals, which is identity unless a subclass overrides it,
        // so two separate failures with the same message are unequal.
        return syncStepTimeTable == other.syncStepTimeTable
                && updatePackage == other.updatePackage
                && error == other.error
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 8848)
        if (result.isSupported) {
            return result.result as Int
        }
        // syncStepTimeTable is mutable, so the hash follows its current contents and changes
        // whenever that map changes.
        var hash = syncStepTimeTable?.hashCode() ?: 0
        hash = hash * 31 + (updatePackage?.hashCode() ?: 0)
        hash = hash * 31 + (error?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 8850)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeckoOneTimeSyncRecord(syncStepTimeTable=${this.syncStepTimeTable}, " +
                "updatePackage=${this.updatePackage}, error=${this.error})"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
