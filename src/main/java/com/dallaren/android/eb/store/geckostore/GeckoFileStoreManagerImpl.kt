/*
 * Fetches and activates per-channel resource packages through the Gecko client and answers where a
 * channel's files are. Every entry point that needs resources goes through sync, which keeps one
 * ChannelSyncRecord per channel in syncChannelRecord. While that sync runs on the io scheduler,
 * callers share its CompletableSubject. syncWithRetry loops over syncOnce, reporting each attempt,
 * then marks the record and signals the subject. querySingleChannelResource turns that outcome
 * into a GeckoSingleQueryInfo and reports it.
 */
package com.dallaren.android.eb.store.geckostore

import android.util.Pair
import com.bytedance.geckox.a_2
import com.bytedance.geckox.b_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.utils.l
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.GeckoChannelLoadingInfo
import com.dallaren.android.eb.store.api.GeckoChannelLoadingState
import com.dallaren.android.eb.store.api.GeckoChannelUpdatePackageState
import com.dallaren.android.eb.store.api.GeckoSingleQueryInfo
import com.dallaren.android.eb.store.api.IGeckoFileStoreManager
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.subjects.CompletableSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the channels' offline resources (lottie, reward audio) in sync with the Gecko server: a
 * sync checks the channel, downloads and activates a newer package, and is retried up to the
 * settings' count, the last retry after deleting the channel folder. One sync per channel runs at a
 * time; a query or a missing file joins the running one or starts a new one.
 */
class GeckoFileStoreManagerImpl : IGeckoFileStoreManager {

    /** One sync of a channel; its subject completes or fails when the sync ends. */
    class ChannelSyncRecord(val timing: GeckoChannelSyncTiming) {
        /**
         * Shared by every caller that joins this sync. syncWithRetry completes or fails it once,
         * and the subject replays that end to subscribers who come later.
         */
        val completableSubject: CompletableSubject = CompletableSubject.create()

        /** UNKNOWN while the sync runs, then COMPLETE or ERROR. */
        @Volatile
        var state = GeckoChannelLoadingState.UNKNOWN

        /**
         * Set true only by the update-start callback in syncOnce; queries report it as whether a
         * download happened.
         */
        @Volatile
        var downloadTrigger = false

        /**
         * Package stored by the update-start callback. If it is still null at the end, the sync is
         * reported as NO_NEED_TO_UPDATE, else as FULL_UPDATE.
         */
        @Volatile
        var updatePackage: UpdatePackage? = null

        /**
         * The last step any callback recorded; a failed query reports it to show where the sync
         * stopped.
         */
        @Volatile
        var lastStep: GeckoSyncStep? = null
    }

    /**
     * Latest sync record per channel. Every access here locks the map itself. sync replaces
     * entries and nothing here removes them, so a finished record stays readable for query
     * reports.
     */
    internal val syncChannelRecord by lazy(SyncChannelRecordMapInitializer)
    private val recordTracker by lazy(GeckoChannelRecordTrackerInitializer)
    private val reporter by lazy(GeckoResourceReporterInitializer)
    private val settings by lazy(GeckoFileStoreSettingsManagerInitializer)
    private val disposables by lazy(CompositeDisposableInitializer)
    /**
     * Queries per channel, counted once per subscription because the count happens inside
     * Single.defer.
     */
    private val queryTimes = ConcurrentHashMap<String, Int>()
    private val successQueryTimes = ConcurrentHashMap<String, Int>()

    /**
     * For each channel, records the preload's start time and count, then starts or joins its sync.
     * The subscription is only held in disposables, and its outcome is what syncWithRetry reports.
     */
    override fun preloadAfterColdStartSettingLoaded(preloadChannelList: List<String>) {
        for (channelName in preloadChannelList) {
            loadingInfo(channelName) {
                onColdStartPreloadBeginTimestamp = System.currentTimeMillis()
                onColdStartPreloadTimes++
            }
            disposables.add(sync(channelName, GeckoChannelSyncTiming.PRELOAD_ON_COLD_START)
                .subscribe(Action {}, IgnoringConsumer))
        }
    }

    override fun queryMultipleChannelsResource(channelList: List<String>): Completable {
        // Completes once every channel has resources. A channel that already has a folder
        // completes at once; otherwise SyncSubjectLookup supplies the Completable to wait on, and
        // a null from it becomes an error.
        return Completable.merge(channelList.map { channelName ->
            querySingleChannelResource(channelName).flatMapCompletable { info ->
                if (channelFolder(channelName) != null) {
                    Completable.complete()
                } else {
                    SyncSubjectLookup(channelName, this).apply(info)
                        ?: Completable.error(IllegalStateException("no resources in channel $channelName"))
                }
            }
        })
    }

    override fun querySingleChannelResource(channelName: String): Single<GeckoSingleQueryInfo> {
        return Single.defer {
            val begin = System.currentTimeMillis()
            // merge returns the new count, so the first query of a channel gets 1.
            val times = queryTimes.merge(channelName, 1, Int::plus)!!
            val before = channelState(channelName)
            val ready = channelFolder(channelName) != null
            loadingInfo(channelName) {
                // Only the first query's begin time and state are kept, while the timestamp is
                // still -1.
                if (onChannelLoadingBeginTimestamp == -1L) {
                    onChannelLoadingBeginTimestamp = begin
                    onChannelLoadingState = before
                }
            }
            // A ready channel skips syncing; otherwise the query joins a running sync or starts
            // one.
            val sync = if (ready) Completable.complete() else sync(channelName, GeckoChannelSyncTiming.RESYNC_WHEN_PRELOAD_FAIL)
            // Turns the error into a value, so this Single always succeeds. NO_ERROR marks success
            // and is told apart by identity, because RxJava values cannot be null.
            sync.toSingleDefault<Throwable?>(NO_ERROR).onErrorReturn { it }.map { thrown ->
                val error = thrown.takeIf { it !== NO_ERROR }
                val success = error == null
                val duration = System.currentTimeMillis() - begin
                if (success) {
                    successQueryTimes.merge(channelName, 1, Int::plus)
                }
                // Null when no sync has run for the channel, as when its folder was ready from
                // earlier. The report then uses no download and the cold-start timing.
                val record = synchronized(syncChannelRecord) { syncChannelRecord[channelName] }
                recordTracker.recordChannelLoadingEnd(channelName, success)
                reporter.reportChannelQuery(
                    channelName, before.value, record?.downloadTrigger == true,
                    record?.timing ?: GeckoChannelSyncTiming.PRELOAD_ON_COLD_START, duration, success,
                    if (success) null else record?.lastStep, times
                )
                GeckoSingleQueryInfo(before, record?.downloadTrigger == true, ready, times, success, error, duration)
            }
        }
    }

    override fun retrieveFirstGeckoLoadingInfo(channelName: String): GeckoChannelLoadingInfo {
        return recordTracker.retrieveFirstGeckoLoadingInfo(channelName) ?: GeckoChannelLoadingInfo()
    }

    override fun getTimesOfSuccessQueryForChannel(channelName: String): Int {
        return successQueryTimes[channelName] ?: 0
    }

    override fun isResourceInChannelReady(channelName: String): Single<Boolean> {
        return Single.fromCallable { channelFolder(channelName) != null }
    }

    /** The file under the channel's active folder; a missing one is reported and the channel synced again. */
    override fun getCacheFileByChannel(channelName: String, relativeURI: String): File? {
        val folder = channelFolder(channelName)
        val file = folder?.let { File(it, relativeURI) }
        // With an active folder F and URI "a/b.json", F/a/b.json is returned only if that file
        // exists.
        if (file != null && file.exists()) {
            return file
        }
        val dir = folder?.let { File(it) }
        // The report lists the folder's top-level names joined by commas, or "" when there is no
        // folder, plus the free and total space of the folder and of the root directory.
        reporter.reportFileMissing(
            channelName, relativeURI, dir?.listFiles()?.joinToString(",", transform = FileNameMapper) ?: "",
            if (folder == null) GeckoChannelFileMissingCase.FOLDER_NOT_FOUND else GeckoChannelFileMissingCase.SINGLE_FILE_MISSING,
            dir?.usableSpace, dir?.totalSpace, settings.rootDir.usableSpace, settings.rootDir.totalSpace
        )
        // Starts a resync in the background and returns null at once; the caller does not wait for
        // it.
        disposables.add(sync(channelName, GeckoChannelSyncTiming.RESYNC_WHEN_FILE_NOT_EXIST)
            .subscribe(Action {}, IgnoringConsumer))
        return null
    }

    override fun getCacheFolderByChannel(channelName: String): String {
        return channelFolder(channelName) ?: ""
    }

    private fun channelFolder(channelName: String): String? {
        // Every method in this class treats a null result here as the channel having no active
        // resources.
        return l.a(settings.rootDir, settings.accessKey, channelName)
    }

    private fun channelState(channelName: String): GeckoChannelLoadingState {
        // NO_PENDING when the channel has never been synced; UNKNOWN while a sync runs.
        return synchronized(syncChannelRecord) { syncChannelRecord[channelName] }?.state
            ?: GeckoChannelLoadingState.NO_PENDING
    }

    private fun loadingInfo(channelName: String, update: GeckoChannelLoadingInfo.() -> Unit) {
        // Locks the tracker's map and creates a default info the first time a channel is seen.
        synchronized(recordTracker.loadingInfoByChannel) {
            recordTracker.loadingInfoByChannel.getOrPut(channelName) { GeckoChannelLoadingInfo() }.update()
        }
    }

    /** Joins the channel's running sync, or starts one on the io scheduler. */
    private fun sync(channelName: String, timing: GeckoChannelSyncTiming): Completable {
        val record: ChannelSyncRecord
        // Lookup and insert share one lock, so two callers cannot start two syncs of the same
        // channel at once. A finished record, COMPLETE or ERROR, is replaced by a new one.
        synchronized(syncChannelRecord) {
            val running = syncChannelRecord[channelName]
            if (running != null && running.state == GeckoChannelLoadingState.UNKNOWN) {
                return running.completableSubject
            }
            record = ChannelSyncRecord(timing)
            syncChannelRecord[channelName] = record
        }
        // The subject, not this subscription, carries the outcome to callers.
        disposables.add(Single.fromCallable { syncWithRetry(channelName, record) }
            .subscribeOn(PrekScheduler.io())
            .subscribe(EmptyConsumer, IgnoringConsumer))
        // May be returned before the sync has begun; the subject keeps its end for subscribers who
        // come after it.
        return record.completableSubject
    }

    private fun syncWithRetry(channelName: String, record: ChannelSyncRecord): GeckoFullSyncRecord {
        val begin = System.currentTimeMillis()
        // Step times of each attempt, keyed by the attempt number starting from 0.
        val attempts = HashMap<Int, Map<GeckoSyncStep, Long>>()
        var deleteFolder = false
        var attempt = 0
        var oneTime: GeckoOneTimeSyncRecord
        while (true) {
            // The folder under rootDir/accessKey/channelName is deleted only before the last
            // retry.
            if (deleteFolder) {
                File(settings.rootDir, settings.accessKey + File.separator + channelName).deleteRecursively()
            }
            val attemptBegin = System.currentTimeMillis()
            oneTime = syncOnce(channelName, record)
            val steps = oneTime.syncStepTimeTable.orEmpty()
            attempts[attempt] = steps
            reporter.reportPerf(
                System.currentTimeMillis() - attemptBegin, channelName, if (oneTime.error == null) 0 else 1,
                oneTime.error?.message, record.updatePackage?.toString(), deleteFolder, record.timing,
                record.downloadTrigger, attempt + 1, SyncStepSummary.summarize(steps)
            )
            // Trace with maxRetryTimes 2: attempt 0 fails and attempt becomes 1. Attempt 1 fails,
            // attempt becomes 2 and deleteFolder turns true. Attempt 2 runs after the delete, and
            // the loop ends whatever its result, so there are three tries in all. With 0 there is
            // one try and no delete.
            if (oneTime.error == null || attempt >= settings.maxRetryTimes) {
                break
            }
            attempt++
            deleteFolder = attempt == settings.maxRetryTimes
        }
        // attempt > 0 marks that at least one retry ran; only the last attempt's record is mapped.
        val fullRecord = ChannelSyncMapper(attempts, attempt > 0, record.timing).apply(oneTime)
        val success = oneTime.error == null
        val packageState = if (record.updatePackage == null) GeckoChannelUpdatePackageState.NO_NEED_TO_UPDATE
        else GeckoChannelUpdatePackageState.FULL_UPDATE
        reporter.reportWithRetryPerf(
            System.currentTimeMillis() - begin, channelName, if (success) 0 else 1, oneTime.error?.message,
            deleteFolder, record.timing, record.downloadTrigger, packageState
        )
        // Cold-start preloads and later syncs write to separate fields of the loading info.
        if (record.timing == GeckoChannelSyncTiming.PRELOAD_ON_COLD_START) {
            loadingInfo(channelName) { onColdStartPreloadChannelUpdatePackageState = packageState }
            recordTracker.recordPreloadResult(channelName, success)
        } else {
            loadingInfo(channelName) { onChannelLoadingChannelUpdatePackageState = packageState }
        }
        // State is set before the subject signals. A subscriber that calls sync from its callback
        // then sees a finished record and starts a fresh sync rather than joining the one that has
        // ended.
        record.state = if (success) GeckoChannelLoadingState.COMPLETE else GeckoChannelLoadingState.ERROR
        if (success) {
            record.completableSubject.onComplete()
        } else {
            record.completableSubject.onError(oneTime.error!!)
        }
        return fullRecord
    }

    /** One check and update of the channel, its steps timed as the client reports them. */
    private fun syncOnce(channelName: String, record: ChannelSyncRecord): GeckoOneTimeSyncRecord {
        // Insertion order is the order in which steps first happened; a repeated step keeps its
        // place with a later time.
        val steps = LinkedHashMap<GeckoSyncStep, Long>()
        var error: Throwable? = null
        // Every callback goes through here: it stamps the time, moves lastStep and keeps only the
        // first error.
        fun step(step: GeckoSyncStep, thrown: Throwable? = null) {
            steps[step] = System.currentTimeMillis()
            record.lastStep = step
            if (thrown != null && error == null) {
                error = thrown
            }
        }
        step(GeckoSyncStep.SYNC_BEGIN)
        try {
            // Every value the client is built with comes from settings; the access key is passed
            // to two of the calls.
            val config = b_2.a(AppConfigDelegate.getContext())
                .aP(settings.appId())
                .g(settings.accessKey)
                .f(settings.accessKey)
                .dE(settings.host)
                .dD(settings.deviceId())
                .dC(settings.appVersion())
                .z(settings.rootDir)
                .qW()
            // Asks only about this channel, under the settings' access key.
            val targets = mapOf(settings.accessKey to listOf(CheckRequestBodyModel.TargetChannel(channelName)))
            // Each override below only records its step, with three exceptions. The update-start
            // override also stores the package and marks the download, and the version override
            // records the synced version. The download-failure and activate-failure overrides,
            // given a null error, record the step without setting an error.
            a_2.a(config).a(targets, object : com.bytedance.geckox.c.a() {
                override fun b(channelVersions: Map<String, List<Pair<String, Long>>>?, packages: Map<String, List<UpdatePackage>>?) =
                    step(GeckoSyncStep.CHECK_SERVER_VERSION_SUCCESS)

                override fun a(channelVersions: Map<String, List<Pair<String, Long>>>?, error: Throwable?) =
                    step(GeckoSyncStep.CHECK_SERVER_VERSION_FAIL, error ?: IllegalStateException("check failed"))

                override fun a(updatePackage: UpdatePackage?) {
                    step(GeckoSyncStep.UPDATE_START)
                    record.updatePackage = updatePackage
                    record.downloadTrigger = true
                    if (record.timing == GeckoChannelSyncTiming.PRELOAD_ON_COLD_START) {
                        recordTracker.markPreloadDownloadTriggered(channelName)
                    } else {
                        recordTracker.markChannelLoadingDownloadTriggered(channelName)
                    }
                }

                override fun dH(channel: String?) = step(GeckoSyncStep.UPDATING)

                override fun c(updatePackage: UpdatePackage?) = step(GeckoSyncStep.DOWNLOAD_SUCCESS)

                override fun b(updatePackage: UpdatePackage?, error: Throwable?) =
                    step(GeckoSyncStep.DOWNLOAD_FAILED, error)

                override fun b(updatePackage: UpdatePackage?) = step(GeckoSyncStep.ACTIVATE_SUCCESS)

                override fun a(updatePackage: UpdatePackage?, error: Throwable?) =
                    step(GeckoSyncStep.ACTIVATE_FAILED, error)

                override fun l(channel: String?, version: Long) {
                    step(GeckoSyncStep.UPDATE_SUCCESS)
                    recordTracker.recordSyncVersion(channelName, version.toInt())
                }

                override fun h(channel: String?, error: Throwable?) =
                    step(GeckoSyncStep.UPDATE_FAILED, error ?: IllegalStateException("update failed"))

                override fun dI(channel: String?) = step(GeckoSyncStep.CLEAN)

                override fun ri() = step(GeckoSyncStep.UPDATE_FINISHED)
            })
        } catch (e: Exception) {
            // Any exception while building or calling the client counts as a failed version check.
            step(GeckoSyncStep.CHECK_SERVER_VERSION_FAIL, e)
        }
        // Even with no reported error, a missing folder fails the attempt, which lets
        // syncWithRetry retry.
        if (error == null && channelFolder(channelName) == null) {
            error = IllegalStateException("no resources in channel $channelName")
        }
        return GeckoOneTimeSyncRecord(steps, record.updatePackage, error)
    }

    /**
     * NO_ERROR is a single shared instance, which is what lets the identity check in
     * querySingleChannelResource recognise it.
     */
    private companion object {
        /** Stands for "no error" in the query's result, which RxJava cannot carry as null. */
        val NO_ERROR = Throwable()
    }
}
