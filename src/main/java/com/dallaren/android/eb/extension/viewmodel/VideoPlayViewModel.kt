/*
 * Runs a full-screen video player for a topic's song list. It loads the list page by page from the
 * topic service into MvRx state, prepares and starts videos through one ExMediaPlayerManager, and
 * replays the current video or moves to the next one when a video completes. setUpVideoRenderView
 * must run first, because it builds the tracker, controller and player manager that playVideo and
 * the event handler act through. Player callbacks go through PlayerEventHandler into tracking, the
 * time-limit check and actionOnComplete, while the activity's pause and resume events gate
 * playback through resumePending and isResumed. Most methods first ask PatchProxy and return at
 * once when it reports the call as supported.
 */
package com.dallaren.android.eb.extension.viewmodel

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.findContext
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.biz.Counter
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.common.ui.video.MediaControlsView
import com.selrirex.android.common.ui.video.VideoPlayController
import com.selrirex.android.common.ui.video.VideoRenderView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.extension.player.PlaybackControlListener
import com.dallaren.android.eb.extension.state.VideoPlayState
import com.dallaren.android.eb.extension.tracking.ExpansiveTracker
import com.dallaren.android.eb.extension.tracking.SongPlayTracker
import com.dallaren.android.eb.extension.utils.LoopConfig
import com.dallaren.android.eb.extension.utils.MediaSourceFactory
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.player.ManagerListener
import com.dallaren.android.player.PlayerEventListener
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.extension.getOrNull
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Is added as an observer of the host activity's lifecycle in setUpVideoRenderView, so onPause and
 * onResume run on that activity's ON_PAUSE and ON_RESUME events.
 */
class VideoPlayViewModel(initialState: VideoPlayState) : MvRxViewModel<VideoPlayState>(initialState),
    LifecycleObserver {

    companion object {
        /**
         * Every PatchProxy.proxy call in this class, its nested classes and its anonymous objects
         * passes this field. JvmField exposes it as a plain static field, and it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "VideoPlayViewModel"
    }

    /**
     * Chooses what plays after a video completes. PlayerEventHandler.onCompletion calls it only
     * when the time limit did not stop playback. With LoopConfig on, the current video repeats;
     * with it off, the next permitted song in songListData starts. Nothing happens when state has
     * no current video id, or when looping is off and no list has been loaded.
     */
    private fun actionOnComplete() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1920).isSupported) {
            return
        }
        withState { state ->
            val currentVid = state.currentVid
            val songList = state.songListData
            if (LoopConfig.isLoop() && currentVid != null) {
                // loopStateMap holds the LoopConfig value in force when this video was prepared.
                // If that value was false, looping was switched on during play, so the video is
                // prepared again and starts a new tracking session. If it was true, or no entry
                // exists, the video is not prepared again; only a new tracking session starts,
                // with a first-frame report.
                if (loopStateMap[currentVid] == false) {
                    UiThreadUtils.runOnUiThread {
                        // The tracker's song is cleared before playVideo runs, which then closes
                        // the old session with reportExit and stores the new song info on the
                        // tracker.
                        playRecord?.clearSong()
                        playVideo(
                            state.currentSongId,
                            state.currentVid,
                            state.currentVidName,
                            true,
                            state.currentVidIsVip,
                            state.currentVidPermit,
                            state.currentVipDuration,
                            state.currentVideoModel
                        )
                        playRecord?.startPlay(
                            "replay_enter",
                            videoPlayController?.isFullScreenStatus() ?: false
                        )
                    }
                } else {
                    playRecord?.startPlay(
                        "replay_enter",
                        videoPlayController?.isFullScreenStatus() ?: false
                    )
                    playRecord?.reportFirstFrame()
                }
            } else if (!LoopConfig.isLoop() && songList != null && currentVid != null) {
                // An index of -1 means the current video is not in the loaded list, so nothing
                // plays next.
                val index = songList.indexOfFirst { song -> song.videoId == currentVid }
                if (index >= 0) {
                    // next playable song after the current one, wrapping around to the start
                    var nextPlayableIndex = (index + 1 until songList.size).firstOrNull {
                        songList.getOrNull(it)?.vipPermit == 1
                    }
                    // Worked example: four songs with vipPermit [1, 0, 1, 0] and the current song
                    // at index 2. The forward range 3..3 finds no match, so the wrap-around range
                    // 0..2 picks index 0. The wrap range includes the current index, so a song
                    // that is the only one with vipPermit 1 is chosen again. Songs with any other
                    // vipPermit are always skipped.
                    if (nextPlayableIndex == null) {
                        nextPlayableIndex = (0 until index + 1).firstOrNull {
                            songList.getOrNull(it)?.vipPermit == 1
                        }
                    }
                    if (nextPlayableIndex != null) {
                        songList.getOrNull(nextPlayableIndex)?.let { song ->
                            UiThreadUtils.runOnUiThread {
                                playRecord?.clearSong()
                                playVideo(
                                    song.id,
                                    song.videoId,
                                    song.title,
                                    true,
                                    song.isVip,
                                    song.vipPermit,
                                    song.videoDuration,
                                    song.videoModel
                                )
                                if (song == songList.getOrNull(index)) {
                                    playRecord?.startPlay(
                                        "auto_switch_enter",
                                        videoPlayController?.isFullScreenStatus() ?: false
                                    )
                                } else {
                                    playRecord?.startPlay(
                                        "auto_switch_enter",
                                        videoPlayController?.isFullScreenStatus() ?: false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the next page number to request. It starts at 1, each success that fetchSongList keeps
     * raises it by one, and nothing here resets it, so a re-fetch continues from the current
     * count.
     */
    val pageCounter = AtomicInteger(1)
    /**
     * Created on the first setUpVideoRenderView call and reused by later calls.
     */
    var playerManager: ExMediaPlayerManager? = null

    /**
     * Replaced on each setUpVideoRenderView call. While it is null, every fullscreen check here
     * reads as not fullscreen and the window calls do nothing.
     */
    var videoPlayController: VideoPlayController? = null
    /**
     * Invoked after fullscreen is left through clickRender or the time-limit block.
     * ExitFullscreenTask and entering fullscreen do not call it.
     */
    var onFullscreenExit: (() -> Unit)? = null
    var songCountProvider: (() -> Map<String, Int>?)? = null
    var pageIndexMap: Map<String, Int>? = null
    /**
     * Created in setUpVideoRenderView only when the context resolves to a FragmentActivity. Every
     * use is null-safe, so tracking is skipped while it is null.
     */
    var playRecord: SongPlayTracker? = null
    /**
     * A single handler instance for this view model, registered on the player manager in
     * setUpVideoRenderView.
     */
    private val playerEventHandler = PlayerEventHandler(this)

    /**
     * Set when a start has to wait for the page: playVideo sets it while the page is not resumed,
     * and onPause sets it after pausing an active player. onResume consumes it.
     */
    private var resumePending = false
    /**
     * True between ON_RESUME and ON_PAUSE. playVideo starts the player at once only while this is
     * true or when playImmediately is passed.
     */
    private var isResumed = false

    /**
     * Loads one page of up to 20 songs for topicId and merges it into songListData. Page 1
     * replaces the list and later pages append to it. The call returns without requesting anything
     * when no more pages exist (unless isReFetch is set) or when the counter is ahead of the page
     * last received. An empty topicId sets songListStatus to 3, the same value a failed request
     * sets.
     */
    fun fetchSongList(topicId: String?, isReFetch: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any?>(topicId, isReFetch), this, changeQuickRedirect, false,
                1911
            ).isSupported
        ) {
            return
        }
        if (TextUtils.isEmpty(topicId)) {
            setState {
                copy(songListStatus = 3)
            }
            return
        }
        withState { state ->
            if (!state.hasMore && !isReFetch) {
                return@withState
            }
            // originList is built from the state captured when this call runs, and the response
            // reducer appends the new songs to that copy.
            val originList = ArrayList<Pb_Service.SongInTopic>()
            val nowPage = pageCounter.get()
            // Only the page right after the last one received may be requested. pageCounter starts
            // at 1 and advances once per page received, and currentPageIndex is the page
            // number the server last returned. Example: after page 2 arrives, the counter is 3 and
            // currentPageIndex is 2, so 3 > 3 is false and page 3 is fetched.
            if (nowPage > state.currentPageIndex + 1) {
                return@withState
            }
            val songListData = state.songListData
            // Example: with pageCounter at 1, the list starts empty, so the first load replaces
            // any data held before.
            if (nowPage > 1 && songListData != null) {
                originList.addAll(songListData)
            }

            LogDelegator.d(TAG, "fetchSongList nowPage:$nowPage isReFetch:$isReFetch")
            val request = Pb_Service.GetExpandSongTopicDetailRequest()
            request.id = topicId
            request.page = nowPage
            request.size = 20
            // The request runs on the io scheduler and the result is handled on the main one. On
            // error, retry(3L) subscribes again up to three more times before Fail reaches the
            // reducer. execute turns each Async value into a new state through this block.
            Pb_Service.getExpandSongTopicDetailRxJava(request).subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main()).retry(3L)
                .execute {
                    val data = when (it) {
                        is Success -> {
                            val dataResponse = it()
                            val dataBody = dataResponse?.data
                            val songArray = dataBody?.data?.songs
                            // page is read from the response body and checked against the counter
                            // below.
                            val page = dataBody?.page
                            // A page other than the one the counter awaits, such as a second
                            // answer for the same page, is dropped and the state kept as it is.
                            if (page != null && pageCounter.get() != page.page) {
                                return@execute this
                            }
                            if (songArray != null) {
                                originList.addAll(songArray)
                            }
                            // The counter advances on every kept success, even when songs are missing.
                            pageCounter.incrementAndGet()
                            // When the response has no page info, hasMore becomes false and
                            // currentPageIndex 0, so a later call without isReFetch returns at the
                            // hasMore check.
                            this.copy(
                                songListResponse = it,
                                songListData = originList,
                                hasMore = page?.hasMore ?: false,
                                currentPageIndex = page?.page ?: 0,
                                songListStatus = 2
                            )
                        }
                        is Loading, is Uninitialized -> {
                            // Status values set here: 1 while loading or uninitialized, 2 after a
                            // kept success, 3 on failure.
                            this.copy(songListStatus = 1)
                        }
                        is Fail -> {
                            this.copy(songListStatus = 3)
                        }
                    }
                    data
                }
        }
    }

    /**
     * Connects the views, tracker and player for the page and starts the first video. playVideo
     * and replayVideo only act through the objects created here. The first video is passed
     * playImmediately, so it starts even before ON_RESUME, and the view then enters fullscreen
     * with enterFullScreen set to true in state.
     */
    fun setUpVideoRenderView(
        context: Context,
        view: VideoRenderView,
        controlsView: MediaControlsView?,
        parentContainer: ViewGroup,
        songId: String?,
        workVideoId: String?,
        workVideoName: String?,
        needVip: Boolean,
        vipPermit: Int,
        vipDuration: Int,
        videoModel: String?,
        enterFrom: String?,
        preEnterFrom: String?,
        blockName: String?,
        brandName: String?,
        trackType: Int,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    context,
                    view,
                    controlsView,
                    parentContainer,
                    songId,
                    workVideoId,
                    workVideoName,
                    needVip,
                    vipPermit,
                    vipDuration,
                    videoModel,
                    enterFrom,
                    preEnterFrom,
                    blockName,
                    brandName,
                    trackType
                ), this, changeQuickRedirect, false, 1909
            ).isSupported
        ) {
            return
        }
        // findContext resolves the FragmentActivity behind the context. If none is found, no
        // lifecycle observer is added and no new tracker is created.
        val activity = context.findContext(FragmentActivity::class.java)
        activity?.lifecycle?.addObserver(this@VideoPlayViewModel)
        if (activity != null) {
            // A missing intent extra becomes the literal string "null" in the tracker, and a null
            // block or brand name becomes "".
            val playName = activity.intent.getStringExtra("brand_title") ?: "null"
            val extraBlockName = activity.intent.getStringExtra("topic_title") ?: "null"
            val labelId = activity.intent.getStringExtra("label_id") ?: "null"
            val labelName = activity.intent.getStringExtra("label_name") ?: "null"
            playRecord = SongPlayTracker(playName, extraBlockName, labelId, labelName,
                blockName ?: "", brandName ?: "", trackType)
        }

        // The control callbacks report clicks. The loop toggles also change the global LoopConfig,
        // which the next playVideo applies to the player and actionOnComplete reads when a video
        // completes.
        controlsView?.setOnControlViewListener(object : MediaControlsView.OnControlViewListener {
            override fun onPlayClick() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        1887
                    ).isSupported
                ) return
                // playRecord is copied into a local so the null check and the later reads use the
                // same tracker. The report is skipped when PatchProxy reports the tracker's call
                // as supported.
                val record = playRecord
                if (record != null && !PatchProxy.proxy(
                        arrayOf<Any?>(),
                        record,
                        SongPlayTracker.changeQuickRedirect,
                        false,
                        1363
                    ).isSupported
                ) {
                    ExpansiveTracker.reportPlayButtonClick(
                        record.blockName,
                        record.brandName,
                        true,
                        record.labelId,
                        record.labelName,
                        record.currentSongId ?: "null",
                        record.songName ?: "null"
                    )
                }
            }

            override fun onPauseClick() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        1888
                    ).isSupported
                ) return
                val record = playRecord
                if (record != null && !PatchProxy.proxy(
                        arrayOf<Any?>(),
                        record,
                        SongPlayTracker.changeQuickRedirect,
                        false,
                        1371
                    ).isSupported
                ) {
                    ExpansiveTracker.reportPlayButtonClick(
                        record.blockName,
                        record.brandName,
                        false,
                        record.labelId,
                        record.labelName,
                        record.currentSongId ?: "null",
                        record.songName ?: "null"
                    )
                }
            }

            override fun onLoopOn() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        1886
                    ).isSupported
                ) return
                // LoopConfig is set before the report, so the player's looping changes at the next
                // prepare and the completion choice changes at the next completion.
                LoopConfig.setIsLoop(true)
                val record = playRecord
                if (record != null && !PatchProxy.proxy(
                        arrayOf<Any?>(),
                        record,
                        SongPlayTracker.changeQuickRedirect,
                        false,
                        1356
                    ).isSupported
                ) {
                    ExpansiveTracker.reportPlaylistModeClick(true)
                }
            }

            override fun onLoopOff() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        1889
                    ).isSupported
                ) return
                LoopConfig.setIsLoop(false)
                val record = playRecord
                if (record != null && !PatchProxy.proxy(
                        arrayOf<Any?>(),
                        record,
                        SongPlayTracker.changeQuickRedirect,
                        false,
                        1357
                    ).isSupported
                ) {
                    ExpansiveTracker.reportPlaylistModeClick(false)
                }
            }

        })
        // The controls view, playVideo and onCompletion all share this one time-limit controller.
        // playVideo sets its limits for each video, and onCompletion asks it whether the limit was
        // reached.
        controlsView?.setTimeLimitedController(timeControl)
        videoPlayController = VideoPlayController(view, controlsView, parentContainer)
        // An existing player manager is kept across calls, and so is its one event handler. The
        // controller has to implement ManagerListener, or the cast throws ClassCastException.
        playerManager = playerManager ?: ExMediaPlayerManager(
            context, "ebVideo",
            ExPlayerOption(),
            videoPlayController as ManagerListener
        )
        // The same handler object is registered each time setUpVideoRenderView runs.
        playerManager?.addPlayerEventListener(playerEventHandler)
        // enterFrom and preEnterFrom are set before the first startPlay and are read again when
        // onError builds its report.
        playRecord?.enterFrom = enterFrom
        playRecord?.preEnterFrom = preEnterFrom
        // The first video counts as automatic and starts at once, whatever the lifecycle state.
        playVideo(
            songId,
            workVideoId,
            workVideoName,
            true,
            needVip,
            vipPermit,
            vipDuration,
            videoModel,
            true
        )
        // The session is started as fullscreen because the window enters fullscreen on the next
        // line.
        playRecord?.startPlay("last_page_enter", true)
        videoPlayController?.enterWindowFullscreen(false)
        setState {
            copy(enterFullScreen = true)
        }
    }

    /**
     * Toggles fullscreen on a tap on the render view and mirrors the result in enterFullScreen.
     * Leaving fullscreen also calls onFullscreenExit.
     */
    fun clickRender() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1915).isSupported) {
            return
        }
        if (videoPlayController?.isFullScreenStatus() == true) {
            videoPlayController?.exitWindowFullscreen()
            onFullscreenExit?.invoke()
            setState {
                copy(enterFullScreen = false)
            }
        } else {
            videoPlayController?.enterWindowFullscreen(false)
            setState {
                copy(enterFullScreen = true)
            }
        }
    }

    /**
     * Restarts a chosen video as a manual switch (auto is false), enters fullscreen first if it is
     * not already, and then starts a tracking session tagged "replay_enter". With a null
     * controller the fullscreen step is skipped and startPlay is told the video is not fullscreen.
     */
    fun replayVideo(
        songId: String?,
        workVideoId: String?,
        workVideoName: String?,
        needVip: Boolean,
        vipPermit: Int,
        vipDuration: Int,
        videoModel: String?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    songId,
                    workVideoId,
                    workVideoName,
                    needVip,
                    vipPermit,
                    vipDuration,
                    videoModel
                ), this, changeQuickRedirect, false, 1922
            ).isSupported
        ) {
            return
        }
        playVideo(
            songId,
            workVideoId,
            workVideoName,
            false,
            needVip,
            vipPermit,
            vipDuration,
            videoModel
        )
        if (videoPlayController?.isFullScreenStatus() == false) {
            videoPlayController?.enterWindowFullscreen(false)
            setState {
                copy(enterFullScreen = true)
            }
        }
        playRecord?.startPlay("replay_enter", videoPlayController?.isFullScreenStatus() ?: false)
    }

    /**
     * Prepares and starts one video and records it as current in state. When workVideoId and
     * videoModel are both empty, it only logs. Otherwise it closes the previous tracking session,
     * prepares the media source built from videoModel, applies LoopConfig, starts or defers
     * playback, sets the time limits and state, and restarts the VIP toast timer.
     */
    fun playVideo(
        songId: String?,
        workVideoId: String?,
        workVideoName: String?,
        auto: Boolean,
        needVip: Boolean,
        vipPermit: Int,
        vipDuration: Int,
        videoModel: String?,
        playImmediately: Boolean = false,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    songId,
                    workVideoId,
                    workVideoName,
                    auto,
                    needVip,
                    vipPermit,
                    vipDuration,
                    videoModel,
                    playImmediately
                ), this, changeQuickRedirect, false, 1913
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(
            TAG,
            "playVideo workVideoId$workVideoId workVideoName:$workVideoName videoModel:$videoModel"
        )
        if (TextUtils.isEmpty(workVideoId) && TextUtils.isEmpty(videoModel)) {
            LogDelegator.e(TAG, "playVideo workVideoId is null")
            return
        }
        // The previous session is closed before setSongInfo replaces the song details on the
        // tracker.
        playRecord?.reportExit(auto, videoPlayController?.isFullScreenStatus() ?: false)
        playRecord?.setSongInfo(songId, workVideoName, needVip)
        try {
            // A null workVideoId is passed as "". The media source itself is built from
            // videoModel.
            playerManager?.prepare(
                false,
                workVideoId ?: "",
                "",
                null,
                false,
                MediaSourceFactory.createMediaSource(videoModel)
            )
            // LoopConfig is read once, so setLooping and loopStateMap record the same value.
            val isLooping = LoopConfig.isLoop()
            playerManager?.setLooping(isLooping)
            // In the last branch the page is not resumed, so resumePending makes onResume start
            // the player later.
            val shouldPlay = when {
                playImmediately -> {
                    playerManager?.resume()
                    true
                }
                isResumed -> {
                    playerManager?.resume()
                    true
                }
                else -> {
                    // not in foreground yet: resume once the page is resumed
                    resumePending = true
                    true
                }
            }
            // The key is "" when workVideoId is null. actionOnComplete later looks the entry up by
            // state.currentVid.
            loopStateMap[workVideoId ?: ""] = isLooping
            timeControl.setState(needVip, vipPermit, vipDuration)
            // Example: vipPermit 2 or 3 gives hideVipToast false, so the toast shows. Any other
            // value gives true here. pendingRunnable sets it to true 5000 ms later in any case.
            val hideVipToast = if (vipPermit == 2 || vipPermit == 3) false else shouldPlay
            setState {
                LogDelegator.d(TAG, "hideVipToast flase")
                copy(
                    currentSongId = songId,
                    currentVid = workVideoId,
                    currentVideoModel = videoModel,
                    currentVidName = workVideoName,
                    currentVidIsVip = needVip,
                    currentVidPermit = vipPermit,
                    currentVipDuration = vipDuration,
                    changeByAuto = auto,
                    hideVipToast = hideVipToast,
                )
            }

            // Earlier posts of both runnables are cancelled and the toast timer starts again, so
            // hideVipToast turns true 5 seconds after the latest playVideo call.
            UiThreadUtils.cancelOnUiThread(purchaseShownRunnable)
            UiThreadUtils.cancelOnUiThread(pendingRunnable)
            UiThreadUtils.postOnUiThreadDelayed(5000L, pendingRunnable)
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }
    }

    /**
     * Runs on the activity's ON_PAUSE. It marks the page as not resumed, stamps the pause start on
     * the tracker, and pauses the player only when it is set to play when ready. Only in that case
     * is resumePending set, so a video the user had paused stays paused after ON_RESUME.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1921).isSupported) {
            return
        }
        isResumed = false
        try {
            val record = playRecord
            if (record != null && !PatchProxy.proxy(
                    arrayOf<Any?>(),
                    record,
                    SongPlayTracker.changeQuickRedirect,
                    false,
                    1370
                ).isSupported
            ) {
                record.pauseStartTime = System.currentTimeMillis()
            }
            if (playerManager?.isPlayWhenReady() == true) {
                playerManager?.pause()
                resumePending = true
            }
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1917).isSupported) {
            return
        }
        isResumed = true
        val record = playRecord
        if (record != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                record,
                SongPlayTracker.changeQuickRedirect,
                false,
                1360
            ).isSupported && record.pauseStartTime > 0L
        ) {
            // Worked example: with pauseStartTime at 10000 and the current time at 13500,
            // pausedMillis grows by 3500. The stamp is then reset to 0, so a later resume without
            // a pause adds nothing.
            record.pausedMillis += (System.currentTimeMillis() - record.pauseStartTime).toInt()
            record.pauseStartTime = 0L
        }
        try {
            // The flag is cleared before resume, so a later ON_RESUME does not restart a player
            // that was paused in the meantime.
            if (resumePending) {
                resumePending = false
                playerManager?.resume()
            }
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }
    }

    /**
     * Sets the "video_play" flag in PraiseFlagBit when the tracker reports the play as finished.
     * onCompletion calls it before the time-limit check.
     */
    fun reportSimplePlayFinish() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1901).isSupported) {
            return
        }
        playRecord?.let {
            if (it.isPlayFinished()) {
                LogDelegator.d(TAG, "isSimplePlayFinish")
                PraiseFlagBit.setFlagMap("video_play", true)
            }
        }
    }

    /**
     * Enters fullscreen only when the view is not fullscreen and the player is set to play when
     * ready, then mirrors the change in state.
     */
    val idleRunnable = object : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1877).isSupported) {
                return
            }
            if (videoPlayController?.isFullScreenStatus() == false) {
                if (playerManager?.isPlayWhenReady() == true) {
                    videoPlayController?.enterWindowFullscreen(false)
                    setState {
                        copy(
                            enterFullScreen = true,
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancelled at every playVideo call.
     */
    val purchaseShownRunnable = ExitFullscreenTask(this)

    /**
     * Leaves fullscreen without calling onFullscreenExit or changing enterFullScreen. runSafely
     * wraps the call.
     */
    class ExitFullscreenTask(private val viewModel: VideoPlayViewModel) : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1879).isSupported) {
                return
            }
            runSafely {
                viewModel.videoPlayController?.exitWindowFullscreen()
            }
        }

    }

    /**
     * Posted 5000 ms after each playVideo call. It switches hideVipToast to true.
     */
    val pendingRunnable = object : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1884).isSupported) {
                return
            }
            LogDelegator.e(TAG, "hideVipToastTask hideVipToast = true")
            setState {
                copy(
                    hideVipToast = true,
                )
            }
        }
    }

    /**
     * Passes player callbacks on to tracking, the time-limit check and the choice of what plays
     * next. Callbacks with empty bodies ignore their events.
     */
    class PlayerEventHandler(private val viewModel: VideoPlayViewModel) : PlayerEventListener {
        override fun onPlaybackStateChanged(player: IMediaPlayer, playerState: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(player, playerState), this, changeQuickRedirect, false
                    , 1893).isSupported
            ) {
                return
            }
            // For state 1 it stamps resumeTime and sets the tracked duration. For state 2 it
            // pauses the tracker's timing. Other states are ignored.
            when (playerState) {
                1 -> {
                    val record = viewModel.playRecord
                    if (record != null && !PatchProxy.proxy(
                            arrayOf<Any?>(),
                            record,
                            SongPlayTracker.changeQuickRedirect,
                            false,
                            1358
                        ).isSupported
                    ) {
                        record.resumeTime = System.currentTimeMillis()
                    }
                    val duration = viewModel.timeControl.getLimitedDuration()
                    // Example: with a limit of 30000 ms, the tracked duration is 30000 even for a
                    // longer video. When the limit is 0 or less, the player's own duration is
                    // used.
                    if (duration > 0) {
                        viewModel.playRecord?.duration = duration.toLong()
                    } else {
                        viewModel.playRecord?.duration = player.getDuration().toLong()
                    }
                }
                2 -> {
                    viewModel.playRecord?.pauseTiming()
                }
            }

        }

        override fun onPlayProgress(player: IMediaPlayer, position: Float) {
        }

        override fun onRenderStart(player: IMediaPlayer) {
            if (PatchProxy.proxy(arrayOf<Any?>(player), this, changeQuickRedirect, false, 1896).isSupported) {
                return
            }
            viewModel.playRecord?.reportFirstFrame()
        }

        override fun onLoadStateChanged(player: IMediaPlayer, state: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(player, state),
                    this, changeQuickRedirect, false, 1892
                ).isSupported
            ) {
                return
            }
            // Only load state 2 increases the tracker's playCount.
            if (state == 2) {
                viewModel.playRecord?.let {
                    it.playCount++
                }
            }
        }

        override fun onBufferingUpdate(player: IMediaPlayer, percent: Int) {
        }

        override fun onPrepare(player: IMediaPlayer?) {
        }

        override fun onPrepared(player: IMediaPlayer?) {
        }

        /**
         * Records a finished play, then decides whether the time limit ends playback here. If it
         * does not, the session is closed as automatic and actionOnComplete picks what plays next.
         */
        override fun onCompletion(player: IMediaPlayer?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(player),
                    this, changeQuickRedirect, false, 1894
                ).isSupported
            ) {
                return
            }
            LogDelegator.d(TAG, "onCompletion actionOnComplete")
            viewModel.reportSimplePlayFinish()

            val timeControl = viewModel.timeControl
            val pauseAction: () -> Unit = {
                try {
                    viewModel.playerManager?.pause()
                } catch (e: Throwable) {
                    if (AppConfigDelegate.isAdminMode()) {
                        throw e
                    }
                    LogDelegator.e("runSafeLogException", e.toString())
                }
            }
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(pauseAction),
                timeControl, PlaybackControlListener.changeQuickRedirect, false, 1133
            )
            // result is true when playback stops at the limit. In that case onLimitReached runs
            // and the player is paused, so the next song does not start. A patched call returns
            // its own Boolean instead.
            val result = if (patchResult.isSupported) {
                patchResult.result as Boolean
            } else if (timeControl.isLimitReached()) {
                timeControl.onLimitReached.invoke()
                pauseAction.invoke()
                true
            } else {
                false
            }
            // Example: with the limit not reached, result is false, so reportExit runs with auto
            // set to true and the next video is chosen.
            if (!result) {
                viewModel.playRecord?.reportExit(true, viewModel.videoPlayController?.isFullScreenStatus() ?: false)
                viewModel.actionOnComplete()
            }
        }

        override fun onError(player: IMediaPlayer, errorType: Int, msg: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(player, errorType, msg),
                    this, changeQuickRedirect, false, 1895
                ).isSupported
            ) {
                return
            }
            // Timing is paused before the error report is built from the tracker's fields.
            viewModel.playRecord?.pauseTiming()
            val record = viewModel.playRecord
            if (record != null && !PatchProxy.proxy(
                    arrayOf<Any?>(errorType, msg),
                    record,
                    SongPlayTracker.changeQuickRedirect,
                    false,
                    1367
                ).isSupported
            ) {
                val enterFrom = record.enterFrom
                val preEnterFrom = record.preEnterFrom
                val labelId = record.labelId
                val labelName = record.labelName
                val songId = record.currentSongId ?: ""
                val songName = record.songName ?: ""
                val isVipReadable = record.isVipReadable
                val description = msg ?: ""
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(
                            labelId,
                            labelName,
                            songId,
                            songName,
                            enterFrom,
                            preEnterFrom,
                            isVipReadable,
                            errorType,
                            description
                        ),
                        ExpansiveTracker, ExpansiveTracker.changeQuickRedirect, false, 1337
                    ).isSupported
                ) {
                    val params = JSONObject()
                    // enter_from and pre_enter_from are added only when non-empty. The other
                    // fields are always sent, with the song id and name defaulting to "".
                    if (!TextUtils.isEmpty(enterFrom)) {
                        params.put("enter_from", enterFrom)
                    }
                    if (!TextUtils.isEmpty(preEnterFrom)) {
                        params.put("pre_enter_from", preEnterFrom)
                    }
                    params.put("is_vip_readable", if (isVipReadable) "1" else "0")
                    params.put("page_name", "song_detail")
                    params.put("label_id", labelId)
                    params.put("label_name", labelName)
                    params.put("song_id", songId)
                    params.put("song_name", songName)
                    params.put("error_code", errorType)
                    params.put("error_description", description)
                    // The event is sent only when a tracker manager is returned.
                    getGGLTrackerManagerDelegator()?.onEvent("dev_video_play_error", params)
                }
            }
        }

        override fun onStreamChanged(player: IMediaPlayer, streamCount: Int) {
        }

        /**
         * Passes the new video size to the controller, which owns the render view.
         */
        override fun onVideoSizeChanged(player: IMediaPlayer, width: Int, height: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(player, width, height),
                    this, changeQuickRedirect, false, 1891
                ).isSupported
            ) {
                return
            }
            LogDelegator.d(TAG, "onVideoSizeChanged width:$width height:$height")
            viewModel.videoPlayController?.setVideoSize(width, height)
        }

    }

    /**
     * Maps each video id to the LoopConfig value in force when that video was prepared. Entries
     * are overwritten per id and never removed here.
     */
    private val loopStateMap = HashMap<String, Boolean>();

    /**
     * The time-limit controller. The block given here leaves fullscreen (calling
     * onFullscreenExit), raises the global interception count, reports a popup_show event and an
     * "intercept_pause" play with that count, and finally sets enterFullScreen to false and
     * showVipPurchase to true in state.
     */
    private val timeControl = PlaybackControlListener {

        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1899).isSupported) {
            return@PlaybackControlListener
        }
        if (videoPlayController?.isFullScreenStatus() == true) {
            videoPlayController?.exitWindowFullscreen()
            onFullscreenExit?.invoke()
        }

        // The value Counter.incrementCount returns is sent as intercept_total_cnt.
        val count = Counter.incrementCount()
        val record = playRecord
        if (record != null && !PatchProxy.proxy(
                arrayOf<Any?>(count),
                record,
                SongPlayTracker.changeQuickRedirect,
                false,
                1362
            ).isSupported
        ) {
            val labelId = record.labelId
            val labelName = record.labelName
            val songId = record.currentSongId ?: "null"
            val songName = record.songName ?: "null"
            val isVipReadable = record.isVipReadable
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(labelId, labelName, songId, songName, isVipReadable, count),
                    ExpansiveTracker, ExpansiveTracker.changeQuickRedirect, false, 1336
                ).isSupported
            ) {
                val params = JSONObject()
                params.put("page_name", "video_play_detail")
                params.put("popup_name", "video_intercept_popup")
                params.put("label_id", labelId)
                params.put("label_name", labelName)
                params.put("song_id", songId)
                params.put("song_name", songName)
                params.put("is_vip_readable", if (isVipReadable) "1" else "0")
                params.put("intercept_total_cnt", count)
                getGGLTrackerManagerDelegator()?.onEvent("popup_show", params)
            }
            // The play report runs only when a tracker exists and PatchProxy did not report the
            // tracker's call as supported.
            record.reportPlay("intercept_pause", false)
        }

        // The state update runs even without a tracker, so the purchase prompt flag is always set
        // when this block completes.
        setState {
            copy(enterFullScreen = false, showVipPurchase = true)
        }
    }
}
