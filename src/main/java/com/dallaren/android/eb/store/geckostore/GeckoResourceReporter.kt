/*
 * Builds flat JSON objects for four analytics events, covering channel queries, missing files and
 * sync performance, and sends each one through TrackerManagerDelegator.trackEvent with the JSON
 * object as category. The methods share no state and can be called in any order. Each maps
 * Booleans to 1 or 0 and nullable step or missing case arguments to their value property, or to an
 * absent key when null. Each first hands its arguments to PatchProxy and returns early when the
 * result is supported.
 */
package com.dallaren.android.eb.store.geckostore

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.GeckoChannelUpdatePackageState
import com.ss.android.ex.event.api.TrackerManagerDelegator

import org.json.JSONObject

class GeckoResourceReporter {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Sends dev_gecko_resource_query_channel_pref with one key for each argument.
     */
    fun reportChannelQuery(
        channelName: String,
        beforeChannelQueryState: String,
        downloadTrigger: Boolean,
        timing: GeckoChannelSyncTiming,
        duration: Long,
        isSuccess: Boolean,
        step: GeckoSyncStep?,
        timesOfChannelQuery: Int,
    ) {
        // Boolean arguments are handed to PatchProxy as bytes
        if (PatchProxy.proxy(
                arrayOf(
                    channelName,
                    beforeChannelQueryState,
                    (if (downloadTrigger) 1 else 0).toByte(),
                    timing,
                    duration,
                    (if (isSuccess) 1 else 0).toByte(),
                    step,
                    timesOfChannelQuery
                ), this, changeQuickRedirect, false, 8842).isSupported) {
            return
        }
        // A fresh JSON object is built for every call, so nothing from an earlier event carries
        // over.
        JSONObject().apply {
            put("channel_name", channelName)
            put("before_channel_query_state", beforeChannelQueryState)
            // Booleans go into the event as 1 or 0, not as true or false.
            put("download_trigger", if (downloadTrigger) 1 else 0)
            // timing is non-null by type, so sync_timing_for_query is always present.
            put("sync_timing_for_query", timing.value)
            put("duration", duration)
            put("is_success", if (isSuccess) 1 else 0)
            // When step is null, put with null removes the key, so error_step_if_fail is left out
            // of the event.
            put("error_step_if_fail", step?.value)
            put("times_of_channel_query", timesOfChannelQuery)
            TrackerManagerDelegator.trackEvent("dev_gecko_resource_query_channel_pref", category = this)
        }
    }

    /**
     * Sends dev_gecko_resource_file_missing_case with the storage sizes exactly as given.
     */
    fun reportFileMissing(
        channelName: String,
        uri: String,
        content: String,
        missingCase: GeckoChannelFileMissingCase?,
        dirAvailableBytes: Long?,
        dirTotalBytes: Long?,
        rootCacheAvailableBytes: Long?,
        rootCacheTotalBytes: Long?,
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    channelName,
                    uri,
                    content,
                    missingCase,
                    dirAvailableBytes,
                    dirTotalBytes,
                    rootCacheAvailableBytes,
                    rootCacheTotalBytes
                ), this, changeQuickRedirect, false, 8841).isSupported) {
            return
        }
        JSONObject().apply {
            put("channel_name", channelName)
            put("content", content)
            put("uri", uri)
            // A null missing case or any null size drops its key rather than sending 0.
            put("missing_case", missingCase?.value)
            put("dir_available_bytes", dirAvailableBytes)
            put("dir_total_bytes", dirTotalBytes)
            put("root_cache_available_bytes", rootCacheAvailableBytes)
            put("root_cache_total_bytes", rootCacheTotalBytes)
            TrackerManagerDelegator.trackEvent("dev_gecko_resource_file_missing_case", category = this)
        }
    }

    /**
     * Sends dev_gecko_resource_perf; syncStatus and syncCount pass through as plain integers
     * without any mapping or range check.
     */
    fun reportPerf(
        duration: Long,
        channelName: String,
        syncStatus: Int,
        errorMsg: String?,
        content: String?,
        fullSync: Boolean,
        timing: GeckoChannelSyncTiming,
        downloadTrigger: Boolean,
        syncCount: Int,
        syncStepTableContent: String?,
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    duration,
                    channelName,
                    syncStatus,
                    errorMsg,
                    content,
                    (if (fullSync) 1 else 0).toByte(),
                    timing,
                    (if (downloadTrigger) 1 else 0).toByte(),
                    syncCount,
                    syncStepTableContent
                ), this, changeQuickRedirect, false, 8839).isSupported) {
            return
        }
        JSONObject().apply {
            put("sync_status", syncStatus)
            put("channel_name", channelName)
            put("duration", duration)
            // Null errorMsg, content or syncStepTableContent values drop their keys, so a
            // successful sync with no message has no error_msg key.
            put("error_msg", errorMsg)
            put("timing", timing.value)
            put("content", content)
            put("full_sync", if (fullSync) 1 else 0)
            put("download_trigger", if (downloadTrigger) 1 else 0)
            put("sync_count", syncCount)
            put("sync_step_table_content", syncStepTableContent)
            TrackerManagerDelegator.trackEvent("dev_gecko_resource_perf", category = this)
        }
    }

    /**
     * Sends dev_gecko_resource_with_retry_perf; it carries no content field but adds the
     * deleteFolderBefore flag and an update package state.
     */
    fun reportWithRetryPerf(
        duration: Long,
        channelName: String,
        syncStatus: Int,
        errorMsg: String?,
        deleteFolderBefore: Boolean,
        timing: GeckoChannelSyncTiming,
        downloadTrigger: Boolean,
        state: GeckoChannelUpdatePackageState,
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    duration,
                    channelName,
                    syncStatus,
                    errorMsg,
                    (if (deleteFolderBefore) 1 else 0).toByte(),
                    timing,
                    (if (downloadTrigger) 1 else 0).toByte(),
                    state
                ), this, changeQuickRedirect, false, 8840).isSupported) {
            return
        }
        JSONObject().apply {
            put("sync_status", syncStatus)
            put("channel_name", channelName)
            put("duration", duration)
            put("error_msg", errorMsg)
            put("timing", timing.value)
            put("delete_folder_before", if (deleteFolderBefore) 1 else 0)
            put("download_trigger", if (downloadTrigger) 1 else 0)
            // put receives the state object itself, whereas timing is sent through its value
            // property.
            put("gecko_sync_update_package_state", state)
            TrackerManagerDelegator.trackEvent(
                "dev_gecko_resource_with_retry_perf", category = this)
        }
    }
}
