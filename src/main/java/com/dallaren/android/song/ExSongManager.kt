/*
 * Singleton that starts and binds AudioPlayerService and moves playback through the
 * PlaylistNavigator queue. startAudioService launches the service, as a foreground service on
 * Android O and later when requested, then binds it. onServiceConnected stores the service, pushes
 * songConfig into it, registers the listeners queued in pendingListeners and runs the pending
 * action. switchSong needs that bound service: it advances the index by the active queue's play
 * mode, skipping songs that cannot be listened to, then posts playback to the main thread and
 * preparation to a background task. audioPlayerManager must be assigned before any service start,
 * pause or play-state query has effect.
 */
package com.dallaren.android.song

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import com.dallaren.android.device.RomDetector
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.song.songlist.PlaylistNavigator
import kotlin.jvm.internal.Ref

object ExSongManager : ServiceConnection {

    /**
     * Set from outside; while it is unset, getAppContext logs a warning and returns null.
     */
    internal var context: Context? = null
    /**
     * Sent to the service as the extra_is_foreground extra and decides between
     * startForegroundService and startService.
     */
    private var foreground = true
    /**
     * Invoked at the end of onServiceConnected; prepareService sets it only while no service is
     * bound.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Listeners waiting for a bound service; onServiceConnected adds each one to the service and
     * then empties the list.
     */
    internal val pendingListeners = mutableListOf<PlayerEventListener2>()

    fun getAppContext(): Context? {
        context ?: ExSongLog.logWarn("ExSongManager", "ExSongManager should be init firstly!!!")
        return context?.applicationContext
    }


    /**
     * startAudioService returns without starting anything while this is uninitialized; pause and
     * isPlaying also check it first.
     */
    lateinit var audioPlayerManager: ExMediaPlayerManager

    /**
     * Null-returning accessor, so callers avoid the exception Kotlin throws when an uninitialized
     * lateinit is read.
     */
    fun getCurrentPlayer(): ExMediaPlayerManager? =
        if (this::audioPlayerManager.isInitialized) audioPlayerManager else null

    /**
     * Acts only when no service is bound, so foreground and action passed while a service exists
     * are ignored.
     */
    internal fun prepareService(context: Context, foreground: Boolean,  action: (() -> Unit)? = null) {
        if (service == null) {
            this.foreground = foreground // 不支持从后台再次切换前后台模式
            this.pendingAction = action
            startAudioService(context)
        }
    }

    /**
     * Written only by the binding callbacks: set on connect and cleared on disconnect. switchSong
     * starts the service again when this is null.
     */
    internal var service: AudioPlayerService? = null
        private set
    /**
     * Data source handed to the service and to its notification controller when the service
     * connects.
     */
    var songConfig: SongDataSource? = null

    fun startAudioService(context: Context) {
        ExSongLog.logInfo("ExSongManager","startAudioService begin")
        if (!this::audioPlayerManager.isInitialized) return
        // On ROMs that RomDetector flags and on API 29 or later, the start is delayed by 200 ms
        // through a Handler on the calling thread's Looper. Elsewhere it starts at once.
        if (RomDetector.isSpecialRom() && android.os.Build.VERSION.SDK_INT >= 29) {
            Handler().postDelayed(DelayedStartTask(context), 200)
        } else {
            startAudioServiceActually(context)
        }
    }

    private class DelayedStartTask(private val context: Context) : Runnable {
        override fun run() {
            startAudioServiceActually(context)
        }
    }

    /**
     * The service is started before it is bound, so it is a started service as well as a bound
     * one. The binder arrives in onServiceConnected on this object.
     */
    private fun startAudioServiceActually(context: Context) {
        ExSongLog.logInfo("ExSongManager","startAudioServiceActually begin")
        val service = Intent(context, AudioPlayerService::class.java)
        service.putExtra("extra_is_foreground", foreground)
        // startForegroundService exists only from API 26. Below that level, or in background mode,
        // a plain startService is used.
        if (foreground && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 前台服务
            context.startForegroundService(service)
        } else {
            context.startService(service)
        }

        // 绑定流程
        context.bindService(service, this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        // Other binder types are ignored, which leaves service null and keeps the pending
        // listeners and action waiting.
        if (binder is AudioPlayerService.LocalBinder) {
            this.service =  binder.service
            // songConfig is pushed only when it differs from the service's current provider. The
            // notification controller's dataSource is then set to the same object if it differs.
            this.songConfig?.let {
                this.service?.let { s ->
                    if (s.songProvider != songConfig) {
                        s.songProvider = songConfig
                        s.notificationController.let { nc ->
                            if (nc.dataSource != it) {
                                nc.dataSource = it
                            }
                        }
                    }
                }
            }
            // Listeners registered before binding are added now, in insertion order. The list is
            // then cleared so they are not added a second time.
            pendingListeners.forEach {
                this.service?.addListener(it)
            }
            pendingListeners.clear()
            pendingAction?.invoke()
        }
    }

    /**
     * Only clears the reference; the next switchSong call starts and binds the service again.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        this.service = null
    }



    /**
     * With next false no index moves, so includeMetadata is false and stage 2 runs only when
     * forceUpdate is set.
     */
    internal fun switchSong(next: Boolean = true,
                            isAuto: Boolean = true,
                            reset: Boolean = true,
                            isSingleLoop: Boolean = false,
                            needPlay: Boolean = true,
                            forcePlay: Boolean = false,      //是否强制播放
                            forceUpdate: Boolean = false   // 是否强制更新
    ) {
        // Starting the service does not set service; only onServiceConnected does. So the block
        // below runs only after a binding has reported back.
        if (service == null) {
            getAppContext()?.let {
                startAudioService(it)
            }
        }

        service?.let { service ->
            val formerIndex = PlaylistNavigator.currentIndex()
            if (next) {
                val tryCount = 1    // 超过该次数后每次重试都检查当前歌曲
                var tryIndex = 0
                // Keeps advancing while the current song exists but cannot be listened to; a null
                // current song, or as many tries as the queue has songs, ends the loop.
                do {
                    tryIndex ++

                    if (tryIndex > tryCount) {
                        synchronized(service.listeners) {
                            service.listeners.forEach {
                                PlaylistNavigator.currentSong()!!
                            }
                        }
                    }
                    if (PlaylistNavigator.currentQueueSize() <= 0) {
                        // 播放列表为空：重置索引并停止播放
                        if (PlaylistNavigator.usePrimaryQueue) {
                            PlaylistNavigator.primaryIndex = -1
                        } else {
                            PlaylistNavigator.secondaryIndex = -1
                        }
                        getCurrentPlayer()?.stop()
                    } else {
                        // The primary queue follows playModeNormal and the other queue follows
                        // playModeAlt. Both map ORDER_SEQ_PLAY to moveQueueIndex and
                        // RANDOM_SEQ_PLAY to moveOrderIndex, passing isAuto.
                        when (PlaylistNavigator.usePrimaryQueue) {
                            true-> {
                                when(PlaySeqHelper.playModeNormal) {
                                    PlaySeqHelper.SongPlayModel.ORDER_SEQ_PLAY ->
                                        // 1. 列表循环，直接移动到下一首
                                        PlaylistNavigator.moveQueueIndex(isAuto)

                                    // Without isSingleLoop the index never moves, so an unplayable
                                    // current song is retried until tryIndex reaches the queue
                                    // size. For a 3-song queue that is 3 passes, then switchSong
                                    // returns without playing.
                                    PlaySeqHelper.SongPlayModel.ONLY_ONE_PLAY -> {
                                        // 2. 单曲循环，仅在 isSingleLoop 时移动到下一首
                                        if (isSingleLoop) {
                                            PlaylistNavigator.moveQueueIndex(isAuto)
                                        }
                                    }
                                    PlaySeqHelper.SongPlayModel.RANDOM_SEQ_PLAY ->
                                        // 3. 随机播放
                                        PlaylistNavigator.moveOrderIndex(isAuto)
                                    else -> {
                                    }
                                }
                            }
                            false -> {
                                when (PlaySeqHelper.playModeAlt) {
                                    PlaySeqHelper.SongPlayModel.ORDER_SEQ_PLAY ->
                                        // 1. 列表循环，直接移动到下一首
                                        PlaylistNavigator.moveQueueIndex(isAuto)

                                    PlaySeqHelper.SongPlayModel.ONLY_ONE_PLAY -> {
                                        // 2. 单曲循环，仅在 isSingleLoop 时移动到下一首
                                        if (isSingleLoop) {
                                            PlaylistNavigator.moveQueueIndex(isAuto)
                                        }
                                    }
                                    PlaySeqHelper.SongPlayModel.RANDOM_SEQ_PLAY ->
                                        // 3. 随机播放
                                        PlaylistNavigator.moveOrderIndex(isAuto)
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                } while (PlaylistNavigator.currentSong()?.canListen() == false &&
                    tryIndex < PlaylistNavigator.currentQueueSize())
                // No song in the queue can be listened to: none is played.
                if (PlaylistNavigator.currentSong()?.canListen() == false) return
            }

            val newIndex = PlaylistNavigator.currentIndex()
            // Example: a single-loop replay leaves the index unchanged, so includeMetadata is
            // false and stage 2 is skipped unless forceUpdate is set.
            val includeMetadata = newIndex != formerIndex

            val currentItem = PlaylistNavigator.currentSong()
            if (currentItem != null) {
                if (includeMetadata || forceUpdate) {
                    synchronized(service.listeners) {
                        service.listeners.forEach { }
                    }
                }
                // stage 1
                val prepareSuccess = Ref.BooleanRef()
                // prepareSuccess is a boxed boolean shared with PrepareRunnable below. It becomes
                // true only when mediaId is non-empty and PlaybackRunnable is posted to the main
                // thread; otherwise it stays false and no playback is queued.
                if (!TextUtils.isEmpty((currentItem.mediaId))) {
                    prepareSuccess.element = true
                    SongUtil.postToMain(AudioPlayerService.PlaybackRunnable(
                        currentItem,
                        service,
                        includeMetadata,
                        forceUpdate,
                        reset,
                        needPlay,
                        forcePlay
                    ))
                }

                // stage 2
                if (includeMetadata || forceUpdate) {
                    val source = service.songProvider
                    // Preparation runs off the main thread only when the provider reports ready or
                    // forcePlay is set. A null provider counts as not ready, which leaves only a
                    // notification metadata refresh.
                    if (source?.isReady() == true || forcePlay) {
                        SongUtil.executeAsync(AudioPlayerService.PrepareRunnable(
                            prepareSuccess,
                            service,
                            includeMetadata,
                            forceUpdate,
                            reset,
                            needPlay,
                            forcePlay
                        ))
                    } else {
                        service.notificationController.updateMetadata()
                    }
                }
            } else {
                synchronized(service.listeners) {
                    service.listeners.forEach { }
                }
            }
        }
    }

    /**
     * Does nothing until audioPlayerManager is assigned.
     */
    fun pause() {
        if (this::audioPlayerManager.isInitialized) {
            audioPlayerManager.pause()
        }
    }

    /**
     * True only when the manager is assigned and its isPlayWhenReady returns true.
     */
    fun isPlaying(): Boolean {
        return if (this::audioPlayerManager.isInitialized && audioPlayerManager.isPlayWhenReady()) true else false
    }
}
