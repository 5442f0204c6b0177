/*
 * Keeps one mutable loading record per channel name and, when loading of that channel first ends,
 * sends the record as one analytics event. The mark and record methods each lock the shared map,
 * create the channel's GeckoChannelLoadingInfo on first use, and then fill fields: the first
 * synced version, whether cold start preload or on-resume downloads were triggered and how they
 * finished, and whether loading itself triggered a download. Preload and on-resume facts are kept
 * only while loading has not ended and the clock has not passed the loading begin time.
 * recordChannelLoadingEnd stamps the end once and calls reportLoadingRecord, and after that every
 * gated phase update stops. Every method first hands its arguments to PatchProxy and skips its own
 * body when the proxy result reports isSupported.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.GeckoChannelLoadingInfo
import com.dallaren.android.eb.store.api.GeckoChannelUpdatePackageState
import com.ss.android.ex.event.api.TrackerManagerDelegator

import java.util.HashMap

import org.json.JSONObject

/**
 * Each instance has its own map, so the marks and the end call for a channel only meet on one
 * record when every caller uses the same tracker.
 */
class GeckoChannelRecordTracker {
    /**
     * Maps a channel name to its record and also serves as the monitor that every method locks, so
     * record fields are read and written under it. Entries are created lazily and no method here
     * removes them, so while its entry stays, a channel reports at most once.
     */
    val loadingInfoByChannel = HashMap<String, GeckoChannelLoadingInfo>()

    /**
     * Shared by all instances and passed as the third argument of every PatchProxy call below; it
     * starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keeps only the first version seen: calls with 5 and then 7 leave lastGeckoSyncSuccessVersion
     * at 5. Unlike the phase methods, this ignores loading state and can still fill the field
     * after the end report has gone out.
     */
    fun recordSyncVersion(channelName: String, version: Int) {
        if (PatchProxy.proxy(arrayOf(channelName, version), this, changeQuickRedirect, false, 8869)
                .isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            // Creating the record under the lock means two threads racing on a new channel end up
            // sharing one record.
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.lastGeckoSyncSuccessVersion == null) {
                    it.lastGeckoSyncSuccessVersion = version
                }
            }
        }
    }

    /**
     * Marks that a cold start preload download was triggered, but only inside the window checked
     * below.
     */
    fun markPreloadDownloadTriggered(channelName: String) {
        if (PatchProxy.proxy(arrayOf(channelName), this, changeQuickRedirect, false, 8861)
                .isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                // The window requires an end timestamp of -1 and either a begin timestamp of -1 or
                // a clock not past it; for example, with begin 1000 a call at 900 sets the flag,
                // while a call at 1100 leaves the flag as it was.
                if (it.onChannelLoadingEndTimestamp == -1L
                    && (it.onChannelLoadingBeginTimestamp == -1L
                            || System.currentTimeMillis() <= it.onChannelLoadingBeginTimestamp)
                ) {
                    it.onColdStartPreloadDownloadTrigger = true
                }
            }
        }
    }

    /**
     * Records the finish time and outcome of the cold start preload in the same window as
     * markPreloadDownloadTriggered; a later call in the window overwrites the earlier finish time
     * and result.
     */
    fun recordPreloadResult(channelName: String, success: Boolean) {
        if (PatchProxy.proxy(arrayOf(channelName, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 8862)
                .isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.onChannelLoadingEndTimestamp == -1L
                    && (it.onChannelLoadingBeginTimestamp == -1L
                            || System.currentTimeMillis() <= it.onChannelLoadingBeginTimestamp)
                ) {
                    // If no trigger was marked before the result, the flag becomes false, so the
                    // report sends 0 instead of leaving preload_download out; a true set earlier
                    // stays true.
                    if (it.onColdStartPreloadDownloadTrigger == null) {
                        it.onColdStartPreloadDownloadTrigger = false
                    }
                    it.onColdStartPreloadFinishTimestamp = System.currentTimeMillis()
                    it.onColdStartPreloadSuccess = success
                }
            }
        }
    }

    /**
     * Uses the same gating as the preload mark, but sets the on-resume download flag.
     */
    fun markOnResumeDownloadTriggered(channelName: String) {
        if (PatchProxy.proxy(arrayOf(channelName), this, changeQuickRedirect, false, 8856).isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.onChannelLoadingEndTimestamp == -1L
                    && (it.onChannelLoadingBeginTimestamp == -1L
                            || System.currentTimeMillis() <= it.onChannelLoadingBeginTimestamp)
                ) {
                    it.onResumePreloadDownloadTrigger = true
                }
            }
        }
    }

    /**
     * Works like recordPreloadResult for the on-resume phase: it fills the trigger flag with false
     * if it was never marked, then overwrites the finish time and success.
     */
    fun recordOnResumeResult(channelName: String, success: Boolean) {
        if (PatchProxy.proxy(arrayOf(channelName, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 8867).isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.onChannelLoadingEndTimestamp == -1L
                    && (it.onChannelLoadingBeginTimestamp == -1L
                            || System.currentTimeMillis() <= it.onChannelLoadingBeginTimestamp)
                ) {
                    if (it.onResumePreloadDownloadTrigger == null) {
                        it.onResumePreloadDownloadTrigger = false
                    }
                    it.onResumePreloadFinishTimestamp = System.currentTimeMillis()
                    it.onResumePreloadSuccess = success
                }
            }
        }
    }

    /**
     * Unlike the preload and on-resume marks, this ignores the begin time and only requires that
     * loading has not ended, so it can be set at any point up to recordChannelLoadingEnd.
     */
    fun markChannelLoadingDownloadTriggered(channelName: String) {
        if (PatchProxy.proxy(arrayOf(channelName), this, changeQuickRedirect, false, 8863)
                .isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.onChannelLoadingEndTimestamp == -1L) {
                    loadingInfoByChannel[channelName]?.let { model ->
                        if (model.onChannelLoadingEndTimestamp == -1L) {
                            model.onChannelLoadingDownloadTrigger = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first call for a channel takes effect: it stamps the end time and success, then
     * reports. Later calls see a set end timestamp and do nothing.
     */
    fun recordChannelLoadingEnd(channelName: String, success: Boolean) {
        if (PatchProxy.proxy(arrayOf(channelName, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 8871)
                .isSupported) {
            return
        }
        synchronized(loadingInfoByChannel) {
            if (loadingInfoByChannel[channelName] == null) {
                loadingInfoByChannel[channelName] = GeckoChannelLoadingInfo()
            }
            loadingInfoByChannel[channelName]?.let {
                if (it.onChannelLoadingEndTimestamp == -1L) {
                    loadingInfoByChannel[channelName]?.let { model ->
                        model.onChannelLoadingEndTimestamp = System.currentTimeMillis()
                        model.onChannelLoadingSuccess = success
                        // The event is built and sent while the map lock is held, so other threads
                        // calling this tracker wait until trackEvent returns.
                        reportLoadingRecord(channelName, model)
                    }
                }
            }
        }
    }

    /**
     * Returns the stored record itself, or null if no method has yet touched that channel. The
     * caller shares this object with the tracker, so later tracker calls can still change its
     * fields.
     */
    fun retrieveFirstGeckoLoadingInfo(channelName: String): GeckoChannelLoadingInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(channelName), this, changeQuickRedirect, false, 8858)
        if (result.isSupported) {
            return result.result as GeckoChannelLoadingInfo?
        }
        var info: GeckoChannelLoadingInfo? = null
        synchronized(loadingInfoByChannel) {
            info = loadingInfoByChannel[channelName]
        }
        return info
    }

    /**
     * Flattens one finished record into a JSON object and sends it as the
     * dev_gecko_channel_query_record event, with that object passed as category. Nullable Booleans
     * map to 1, 0 or null. Putting null with org.json removes the key, so unknown flags and a
     * missing sync version are absent rather than 0.
     */
    private fun reportLoadingRecord(channelName: String, info: GeckoChannelLoadingInfo) {
        if (PatchProxy.proxy(arrayOf(channelName, info), this, changeQuickRedirect, false, 8860).isSupported) {
            return
        }
        // Each duration is a plain difference of two stored timestamps; for example, begin 1000
        // and finish 1250 give 250.
        val preloadDuration =
            info.onColdStartPreloadFinishTimestamp - info.onColdStartPreloadBeginTimestamp
        val onResumeDuration =
            info.onResumePreloadFinishTimestamp - info.onResumePreloadBeginTimestamp
        val onChannelLoadingDuration =
            info.onChannelLoadingEndTimestamp - info.onChannelLoadingBeginTimestamp
        JSONObject().apply {
            put("channel_name", channelName)
            put("last_sync_success_version", info.lastGeckoSyncSuccessVersion)
            put("preload_begin", info.onColdStartPreloadBeginTimestamp)
            put("preload_update_package_state", info.onColdStartPreloadChannelUpdatePackageState)
            put("preload_download", if (info.onColdStartPreloadDownloadTrigger == true) 1 else if (info.onColdStartPreloadDownloadTrigger == false) 0 else null)
            put("preload_finish", info.onColdStartPreloadFinishTimestamp)
            put("preload_result", if (info.onColdStartPreloadSuccess == true) 1 else if (info.onColdStartPreloadSuccess == false) 0 else null)
            put("preload_duration", preloadDuration)
            put("preload_count", info.onColdStartPreloadTimes)
            put("on_resume_begin", info.onResumePreloadBeginTimestamp)
            put(
                "on_resume_update_package_state",
                info.onResumePreloadChannelUpdatePackageState
            )
            put("on_resume_download", if (info.onResumePreloadDownloadTrigger == true) 1 else if (info.onResumePreloadDownloadTrigger == false) 0 else null)
            put("on_resume_result", if (info.onResumePreloadSuccess == true) 1 else if (info.onResumePreloadSuccess == false) 0 else null)
            put("on_resume_end", info.onResumePreloadFinishTimestamp)
            put("on_resume_duration", onResumeDuration)
            put("on_resume_count", info.onResumePreloadTimes)
            put("on_channel_loading_begin", info.onChannelLoadingBeginTimestamp)
            put(
                "on_channel_loading_update_package_state",
                info.onChannelLoadingChannelUpdatePackageState
            )
            // This flag is a plain Boolean, so it is always present, as 1 or 0.
            put(
                "on_channel_loading_download",
                if (info.onChannelLoadingDownloadTrigger) 1 else 0
            )
            put("on_channel_loading_end", info.onChannelLoadingEndTimestamp)
            put("on_channel_loading_duration", onChannelLoadingDuration)
            put("on_channel_loading_preload_state", info.onChannelLoadingState?.value)
            put("on_channel_result", if (info.onChannelLoadingSuccess) 1 else 0)
            // The three derived flags each sum up all phases at once through the helpers below.
            put("is_full_update", isFullUpdate(info))
            put("is_patch_update", isPatchUpdate(info))
            put("download_trigger_since_cold_start", isDownloadTriggeredSinceColdStart(info))
            put("asNeeded", false)
            TrackerManagerDelegator.trackEvent("dev_gecko_channel_query_record", category = this)
        }
    }

    /**
     * True when any of the three phases recorded FULL_UPDATE as its update package state.
     */
    private fun isFullUpdate(info: GeckoChannelLoadingInfo): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 8865)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return info.onColdStartPreloadChannelUpdatePackageState == GeckoChannelUpdatePackageState.FULL_UPDATE
                || info.onResumePreloadChannelUpdatePackageState == GeckoChannelUpdatePackageState.FULL_UPDATE
                || info.onChannelLoadingChannelUpdatePackageState == GeckoChannelUpdatePackageState.FULL_UPDATE
    }

    /**
     * Runs the same test as isFullUpdate but for PATCH_UPDATE; both can be true when the phases
     * differ.
     */
    private fun isPatchUpdate(info: GeckoChannelLoadingInfo): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 8854)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return info.onColdStartPreloadChannelUpdatePackageState == GeckoChannelUpdatePackageState.PATCH_UPDATE
                || info.onResumePreloadChannelUpdatePackageState == GeckoChannelUpdatePackageState.PATCH_UPDATE
                || info.onChannelLoadingChannelUpdatePackageState == GeckoChannelUpdatePackageState.PATCH_UPDATE
    }

    /**
     * True if any phase triggered a download; a null preload or on-resume flag counts as not
     * triggered.
     */
    private fun isDownloadTriggeredSinceColdStart(info: GeckoChannelLoadingInfo): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 8868)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return info.onColdStartPreloadDownloadTrigger == true
                || info.onResumePreloadDownloadTrigger == true
                || info.onChannelLoadingDownloadTrigger
    }
}
