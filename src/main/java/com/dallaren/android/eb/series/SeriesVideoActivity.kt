/*
 * Plays one video, named by the videoId intent extra, full screen with an overlay control bar that
 * hides itself after a timeout. onCreate builds the views, then creates the EyVideoPlayer on the
 * acm view, then loads the video and starts it. The player's progress callback drives the bar, and
 * the bar's play button and seek bar drive the player in turn. A single main-thread Handler runs
 * hideControlsTask, and the listeners and lifecycle callbacks share the controlsHidden, isSeeking
 * and wasPlayingBeforeStop flags. Many methods open with a PatchProxy.proxy guard that returns
 * early, skipping the whole body, when it reports the call as supported.
 */
package com.dallaren.android.eb.series

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.widget.VideoControlBar
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.media.config.PlayerConfig
import com.dallaren.android.eb.media.config.ResolutionConfig
import com.dallaren.android.eb.media.player.EyVideoPlayer
import com.dallaren.android.eb.media.player.ProgressListener
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.video.PlaybackCallbacksAdapter
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.setPaddingTop
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

class SeriesVideoActivity : BaseActivity() {

    companion object {
        /**
         * Passed to the PatchProxy.proxy guards in this class. It lives in the companion with
         * JvmField, so one static value serves every instance, its listeners and its lambdas.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry point that the play button, the tap area and the seek listener call to
         * restart the auto-hide countdown. It runs its own guard, then forwards to
         * restartHideTimer.
         */
        fun scheduleHideControls(
            activity: SeriesVideoActivity
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        activity
                    ), null, changeQuickRedirect, true,
                    8391
                ).isSupported
            ) {
                return
            }
            activity.restartHideTimer()
        }
    }

    private lateinit var videoId: String
    /**
     * Null until initPlayer runs. Every use goes through ?., so calls made before that point, or
     * after initPlayer returned early, do nothing.
     */
    var player: EyVideoPlayer? = null
    /**
     * Bound to the main looper, so hideControlsTask touches the control bar on the UI thread.
     * Posting and cancelling must use this same handler for removeCallbacks to find the task.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while the bar is hidden. The s3 tap handler reads it to decide between hiding and
     * showing, and hideControlsTask also sets it when the timeout fires.
     */
    private var controlsHidden = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, the player's
     * progress updates are dropped.
     */
    private var isSeeking = false
    /**
     * Seek bar position captured at the moment a drag begins.
     */
    private var seekStartProgress = 0
    /**
     * Written in onPause and read in onStart, so playback resumes on return only if it was running
     * when the activity left the foreground. On first launch it is false, so onStart does not
     * issue a second play after startPlay.
     */
    private var wasPlayingBeforeStop = false
    /**
     * Hides the bar and records it in controlsHidden.
     */
    val hideControlsTask = object : Runnable {
        // Runs on the handler 3000 ms after restartHideTimer last posted it, unless a tap, a drag
        // or onDestroy removed it first.
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    8369
                ).isSupported
            ) {
                return
            }
            findViewById<VideoControlBar>(R.id.acl).invisible()
            controlsHidden = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each exit path below closes this trace with a matching false onTrace call, including the
        // guard return and the missing-videoId return.
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onCreate",
            true
        )
        var videoIdOrNull: String? = null
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                8388
            ).isSupported
        ) {
            ActivityAgent.onTrace(
                "com.dallaren.android.eb.series.SeriesVideoActivity",
                "onCreate",
                false
            )
            return
        }
        // The layout must be set before initViews and initPlayer, because both look up views by
        // id.
        super.onCreate(savedInstanceState)
        immersiveStatusBar(false)
        setContentView(R.layout.ii)
        videoIdOrNull = intent.getStringExtra("videoId")
        // With no videoId there is nothing to load. The activity finishes before the lateinit
        // videoId is assigned and before any player exists.
        if (videoIdOrNull == null) {
            finish()
            ActivityAgent.onTrace(
                "com.dallaren.android.eb.series.SeriesVideoActivity",
                "onCreate",
                false
            )
            return
        }
        videoId = videoIdOrNull
        // The order matters. initViews wires the listeners, initPlayer creates the player they
        // call through, and startPlay needs both videoId and the player.
        initViews()
        initPlayer()
        startPlay()
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onCreate",
            false
        )
    }

    override fun onStart() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                8390
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("TestSeriesVideoActivity", "onStart")
        super.onStart()
        // Resumes only what onPause paused. The flag is not cleared here, but the next onPause
        // overwrites it.
        if (wasPlayingBeforeStop) {
            resumePlayback()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    newConfig
                ), this, changeQuickRedirect, false,
                8398
            ).isSupported
        ) {
            return
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onStop() {
        // super.onStop runs inside onStopLogged, behind that method's guard, before the pre-draw
        // step below.
        onStopLogged()
        // If EnterTransitionCrashOptimizer has a context and the SDK is 21 or newer, a pre-draw
        // pass is dispatched on the decor view. Any throwable from that pass is swallowed, so
        // onStop still returns normally.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    private fun onStopLogged() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8385
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("TestSeriesVideoActivity", "onStop")
        super.onStop()
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onResume",
            false
        )
    }

    private fun initViews() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8392
            ).isSupported
        ) {
            return
        }
        // Pads the close button down by the status bar and notch height, so it sits below them in
        // the immersive layout set up in onCreate.
        val statusBarHeight = ViewUtils.getStatusBarNotchHeight(this)
        findViewById<ImageView>(R.id.pc).setPaddingTop(statusBarHeight)
        findViewById<ImageView>(R.id.pc).throttleClick {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    8375
                ).isSupported
            ) {
                return@throttleClick
            }
            finish()
        }
        findViewById<VideoControlBar>(R.id.acl).setPlayBtnClickListener {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8376
                ).isSupported
            ) {
                return@setPlayBtnClickListener
            }
            // Decides from the player's own state, not the bar's. A playing video is paused;
            // anything else, including a null player, goes to resumePlayback. Each branch has its
            // own static guard.
            if (player?.isPlaying() == true) {
                if (!PatchProxy.proxy(
                        arrayOf<Any>(this), null,
                        changeQuickRedirect, true, 8402
                    ).isSupported
                ) {
                    pausePlayback()
                }
            } else {
                if (!PatchProxy.proxy(
                        arrayOf<Any>(this), null,
                        changeQuickRedirect, true, 8396
                    ).isSupported
                ) {
                    resumePlayback()
                }
            }
            // Any press of the play button restarts the countdown, giving the bar another three
            // seconds on screen.
            scheduleHideControls(
                this
            )
        }
        findViewById<ConstraintLayout>(R.id.s3).throttleClick {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    8377
                ).isSupported
            ) {
                return@throttleClick
            }
            // Worked case: the bar is showing (false), so a tap cancels the pending hide, hides
            // the bar and sets the flag to true. With the bar hidden (true), a tap shows it,
            // schedules a hide in 3000 ms and sets the flag to false. If the timer hid the bar,
            // the flag is already true, so the next tap shows it.
            if (!controlsHidden) {
                handler.removeCallbacks(hideControlsTask)
                findViewById<VideoControlBar>(R.id.acl).invisible()
            } else {
                findViewById<VideoControlBar>(R.id.acl).visible()
                scheduleHideControls(this)
            }
            controlsHidden = !controlsHidden
        }
        // The seek listener is wired last, after the tap and button handlers on the same bar.
        initSeekBar()
    }

    private fun pausePlayback() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8395
            ).isSupported
        ) {
            return
        }
        // The player and the bar change together, so the bar's play state matches the player.
        player?.pause()
        findViewById<VideoControlBar>(R.id.acl).pause()
    }

    private fun resumePlayback() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 8384
            ).isSupported
        ) {
            return
        }
        // Mirrors pausePlayback. With a null player only the bar changes.
        player?.play()
        findViewById<VideoControlBar>(R.id.acl).play()
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8403
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("TestSeriesVideoActivity", "onPause")
        super.onPause()
        // Read before pausePlayback, because afterwards isPlaying would report false.
        wasPlayingBeforeStop = player?.isPlaying() == true
        pausePlayback()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
        ActivityAgent.onTrace(
            "com.dallaren.android.eb.series.SeriesVideoActivity",
            "onWindowFocusChanged",
            false
        )
    }

    private fun initPlayer() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8393
            ).isSupported
        ) {
            return
        }
        // The player renders into the acm view. PlayerConfig takes its flag from
        // AppConfigDelegate.isUseBoe.
        player = EyVideoPlayer(
            findViewById(R.id.acm), PlayerConfig(AppConfigDelegate.isUseBoe)
        )
        // The resolution config is applied before any video loads, since loadVideo is called only
        // later, in startPlay.
        val config = ResolutionConfig(
            true,
            ResolutionConfig.getDefaultResolution()
        )
        player?.applyConfig(config)
        player?.progressListener = object : ProgressListener { override fun onProgressChanged(progress: Int, fraction: Float) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        progress, fraction
                    ), this, changeQuickRedirect, false,
                    8371
                ).isSupported
            ) {
                return
            }
            // Skips updates during a drag, so the thumb the user is moving is not snapped back to
            // the playing position.
            if (this@SeriesVideoActivity.isSeeking) {
                return
            }
            // runOnUiThread runs the block at once when called on the UI thread and posts it
            // otherwise, so the bar is only touched on the main thread, whatever thread reports
            // progress.
            runOnUiThread {
                if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect,
                        false, 8370
                    ).isSupported
                ) {
                    return@runOnUiThread
                }
                this@SeriesVideoActivity.findViewById<VideoControlBar>(R.id.acl)
                    .updateProgress(progress.toLong(), fraction)
            }
        } }
    }

    private fun initSeekBar() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8389
            ).isSupported
        ) {
            return
        }
        // Only the start and the end of a drag act, because onProgressChanged is empty. The player
        // therefore seeks once per drag, not on every thumb move.
        findViewById<VideoControlBar>(R.id.acl).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(
                            seekBar
                        ), this, changeQuickRedirect, false,
                        8374
                    ).isSupported
                ) {
                    return
                }
                isSeeking = true
                seekStartProgress = seekBar.progress
                // Cancelling the hide keeps the bar visible while the finger is on the seek bar.
                // onStopTrackingTouch schedules the hide again.
                handler.removeCallbacks(hideControlsTask)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(
                            seekBar
                        ), this, changeQuickRedirect, false,
                        8373
                    ).isSupported
                ) {
                    return
                }
                // Clearing the flag before the seek lets progress updates flow again. The position
                // is divided by 1000 as a float, so a bar value of 250 is sent as 0.25f.
                isSeeking = false
                player?.seekTo(seekBar.progress.toFloat() / 1000) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(
                                it
                            ), this, changeQuickRedirect, false,
                            8372
                        ).isSupported
                    ) {
                        return@seekTo
                    }
                    // Only a successful seek refreshes the current-time label, from the player's
                    // playProgress. On failure the label keeps its value.
                    if (it) {
                        player?.playProgress?.toLong()?.let {
                            findViewById<VideoControlBar>(R.id.acl).updateCurTime(
                                it
                            )
                        }
                    }
                }
                // The timer restarts as soon as the seek is requested, without waiting for the
                // callback.
                scheduleHideControls(this@SeriesVideoActivity)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
        })
    }

    private fun startPlay() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8397
            ).isSupported
        ) {
            return
        }
        // The loading view stays up until onBufferingUpdate reports state 1 or onError runs.
        startLoading()
        player?.loadVideo(videoId)
        // Each call to startPlay begins playback at position 0.
        player?.setStartPlayTime(0)
        // The listener is registered before play() is called, so callbacks raised by starting
        // playback reach it.
        // The player hands on the engine's playback state, buffering, load state and render start
        // through the adapter's onBufferingUpdate, onSeekComplete, onStateChanged and onPrepared.
        player?.addPlayerEventListener(object : PlaybackCallbacksAdapter() {

            override fun onBufferingUpdate(state: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(
                            state
                        ), this, changeQuickRedirect, false,
                        8380
                    ).isSupported
                ) {
                    return
                }
                LogDelegator.i("TestSeriesVideoActivity", "onPlaybackStateChanged, state:$state")
                // Only state 1 hides the loading view. Other states are only logged.
                if (state == 1) {
                    stopLoading()
                }
            }

            override fun onSeekComplete(percent: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(
                            percent
                        ), this, changeQuickRedirect, false,
                        8378
                    ).isSupported
                ) {
                    return
                }
                LogDelegator.i(
                    "TestSeriesVideoActivity",
                    "onBufferingUpdate, percent:$percent"
                )
            }

            override fun onStateChanged(state: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(
                            state
                        ), this, changeQuickRedirect, false,
                        8382
                    ).isSupported
                ) {
                    return
                }
                LogDelegator.i("TestSeriesVideoActivity", "onLoadStateChanged, state:$state")
            }

            override fun onPrepared() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0), this, changeQuickRedirect,
                        false, 8383
                    ).isSupported
                ) {
                    return
                }
                LogDelegator.i("TestSeriesVideoActivity", "onRenderStart()")
                // Sets the total time on the bar once, when the player is prepared. A null
                // duration leaves the bar's total unset.
                player?.duration?.toLong()?.let {
                    findViewById<VideoControlBar>(R.id.acl).setTotalTime(it)
                }
            }

            override fun onCompletion() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        8381
                    ).isSupported
                ) {
                    return
                }
                LogDelegator.i("TestSeriesVideoActivity", "onCompletion")
            }

            override fun onError(code: Int, description: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(code, description), this, changeQuickRedirect, false,
                        8379
                    ).isSupported) {
                    return
                }
                LogDelegator.i(
                    "TestSeriesVideoActivity",
                    "onError, code:$code, description:$description"
                )

                // Hides the spinner so it does not spin forever after a failure, then shows a
                // fixed toast message. The player is left in place for onDestroy to release.
                stopLoading()
                ExToastUtil.showToast("视频播放错误")
            }
        })

        // The bar switches to its playing state together with the player, before any buffering
        // callback arrives.
        player?.play()
        findViewById<VideoControlBar>(R.id.acl).play()
    }

    private fun restartHideTimer() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8400
            ).isSupported
        ) {
            return
        }
        // Removing the task before posting keeps at most one pending hide, so each call pushes the
        // hide to 3000 ms from now. For example, calls at 0 ms and 2000 ms hide the bar at 5000
        // ms.
        handler.removeCallbacks(hideControlsTask)
        handler.postDelayed(hideControlsTask, 3000L)
    }

    override fun supportFloatingView(): Boolean {
        return false
    }

    override fun startLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8394
            ).isSupported
        ) {
            return
        }
        // Shows the tr LoadingView. startPlay calls this before loadVideo.
        findViewById<LoadingView>(R.id.tr).visible()
    }

    override fun stopLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8386
            ).isSupported
        ) {
            return
        }
        // gone removes the loading view from layout, not just from sight.
        findViewById<LoadingView>(R.id.tr).gone()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8401
            ).isSupported
        ) {
            return
        }
        LogDelegator.d("TestSeriesVideoActivity", "onDestroy")
        super.onDestroy()
        // Cancelling the pending hide stops it from running after destroy and reaching into this
        // activity's views. The player is destroyed last.
        handler.removeCallbacks(hideControlsTask)
        player?.destroy()
    }
}
