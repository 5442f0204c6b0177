/*
 * Runs a full-screen video screen: it turns on immersive mode and keeps the screen awake, reads
 * the video and song details from the launching intent, and hands them with its views to
 * VideoPlayViewModel, which drives playback. State subscriptions set the title, switch the toast
 * between its fullscreen and windowed views, and show or hide a purchase panel inflated from a
 * stub, with a sound tip. Touches cancel and re-post the view model's idleRunnable, and onDestroy
 * cancels every posted runnable and releases the player. The video frame is sized to 16:9 within
 * the landscape screen, and a provider closure lets the view model read the frame's position and
 * height later.
 */
package com.dallaren.android.eb.extension.activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.bytedance.minddance.android.common.ui2.throttleMutexClick
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.biz.Counter
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.common.ui.video.MediaControlsView
import com.selrirex.android.common.ui.video.VideoRenderView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.webview.api.openWebPage
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.config.api.TccConfigAdiDelegate
import com.dallaren.android.eb.extension.state.VideoPlayState
import com.dallaren.android.eb.extension.utils.LoopConfig
import com.dallaren.android.eb.extension.utils.PlayerConfig
import com.dallaren.android.eb.extension.utils.ViewAnimHelper
import com.dallaren.android.eb.extension.viewmodel.VideoPlayViewModel
import com.dallaren.android.eb.media.song.SongInitializer
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject
import java.util.UUID

/**
 * 视频播放界面
 */
class VideoPlayActivity : BaseActivity() {
    /**
     * Purchase panel inflated from the ViewStub the first time it is shown. It stays null until
     * then and is reused afterwards, since a ViewStub can be inflated only once.
     */
    private var stubContainer: ViewGroup? = null
    private var isResumed = false

    /**
     * MvRx view-model delegate, created lazily and tied to the lifecycle; every access in this
     * class goes through getViewModel.
     */
    private val viewModelLazy: lifecycleAwareLazy<VideoPlayViewModel> = viewModel()
    /**
     * Plays the sound tip while the purchase panel is visible and is released when the panel
     * hides.
     */
    val voiceTipsPlayer = VoiceTipsPlayer()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup and SongInitializer run before super.onCreate and setContentView.
        ExViewUtil.setImmersiveMode(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        SongInitializer.execIfNeeded()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bp)

        // The loop flag from LoopConfig is applied to the controls before any video is loaded.
        findViewById<MediaControlsView>(R.id.uh)?.let {
            it.setIsLoop(LoopConfig.isLoopEnabled())
        }
        // initAction wires clicks and state subscriptions, loadVideoFromIntent starts the video,
        // resetOnRotate sizes the frame, and setHeightCallBack installs the provider the view
        // model queries.
        initAction()
        loadVideoFromIntent()
        resetOnRotate()
        setHeightCallBack()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored intent is replaced first, because loadVideoFromIntent reads `intent`; without
        // this the extras from the first launch would be loaded again.
        setIntent(intent)
        loadVideoFromIntent()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }


    private fun initAction() {
        // Closing goes through finish(), which also sends the exit and page_stay reports.
        findViewById<ImageView>(R.id.cp).throttleMutexClick {
            finish()
        }
        findViewById<VideoRenderView>(R.id.acn)?.run {
            throttleMutexClick {
                // Taps on the render view reach clickRender only while the purchase panel is not
                // shown.
                withState(getViewModel()) { state ->
                    if (!state.showVipPurchase) {
                        getViewModel().clickRender()
                    }
                }
            }
        }
        // Each subscription gets its own random UniqueOnly id, so registrations never share an id,
        // and a value already delivered is not delivered again.
        getViewModel().selectSubscribe(
            this,
            VideoPlayState::currentVidName,
            UniqueOnly("${UUID.randomUUID()}_${javaClass.name}")
        ) {
            findViewById<TextView>(R.id.aad)?.text = it
        }
        getViewModel().selectSubscribe(
            this,
            VideoPlayState::enterFullScreen,
            UniqueOnly("${UUID.randomUUID()}_${javaClass.name}")
        ) { isFull ->
            withState(getViewModel()) { state ->
                if (!state.hideVipToast) {
                    // d0 is the fullscreen toast and a3_ the windowed one. The toast for the
                    // current mode is shown and the other one stops animating and hides. Nothing
                    // changes while hideVipToast is set.
                    if (isFull) {
                        ViewAnimHelper.startShowToastAnim(findViewById<TextView>(R.id.d0))
                        findViewById<TextView>(R.id.a3_).clearAnimation()
                        findViewById<TextView>(R.id.a3_).gone()
                    } else {
                        ViewAnimHelper.startShowToastAnim(findViewById<TextView>(R.id.a3_))
                        findViewById<TextView>(R.id.d0).clearAnimation()
                        findViewById<TextView>(R.id.d0).gone()
                    }
                }
            }
        }
        getViewModel().selectSubscribe(
            this,
            VideoPlayState::hideVipToast,
            UniqueOnly("${UUID.randomUUID()}_${javaClass.name}")
        ) { hide ->
            withState(getViewModel()) { state ->
                val targetToast: TextView =
                    if (state.enterFullScreen) findViewById(R.id.d0) else findViewById(R.id.a3_)
                // The toast targeted is the one for the current screen mode.
                if (hide) {
                    ViewAnimHelper.startHideVipToastAnim(targetToast) {
                        withState(getViewModel()) {
                            LogDelegator.d("VideoPlayActivity", "onend it.hideVipToast")
                            // State is read again when the hide animation ends, and the toast is
                            // only gone if hideVipToast is still true, so a show that came during
                            // the animation is not undone.
                            if (it.hideVipToast)
                                targetToast.gone()
                        }
                    }
                } else ViewAnimHelper.startShowToastAnim(targetToast)
            }
        }
        getViewModel().selectSubscribe(
            this,
            VideoPlayState::showVipPurchase,
            UniqueOnly("${UUID.randomUUID()}_${javaClass.name}")
        ) { isShow ->
            if (isShow) {
                // Inflates the stub and wires the pay button only on the first show; later shows
                // just make the panel visible.
                if (stubContainer == null) {
                    stubContainer =
                        findViewById<ViewStub>(R.id.ad_).inflate() as ViewGroup
                    stubContainer?.findViewById<View>(R.id.wz)?.throttleMutexClick {
                        // Counter.count is read at click time and sent as intercept_total_cnt.
                        val count = Counter.count
                        getViewModel().playRecord?.let { record ->
                            val songId = record.currentSongId ?: "null"
                            val songName = record.songName ?: "null"
                            val params = JSONObject()
                            params.put("page_name", "video_play_detail")
                            params.put("popup_name", "video_intercept_popup")
                            params.put("label_id", record.labelId)
                            params.put("label_name", record.labelName)
                            params.put("song_id", songId)
                            params.put("button_name", "pay_member")
                            params.put("song_name", songName)
                            params.put("is_vip_readable", if (record.isVipReadable) "1" else "0")
                            params.put("intercept_total_cnt", count)
                            getGGLTrackerManagerDelegator()?.onEvent("button_click", params)
                        }
                        // Opens the sale URL for location 6, or an empty string if no URL is
                        // configured.
                        openWebPage(
                            this,
                            TccConfigAdiDelegate.getSaleUrlByLocation(6)
                                ?: "",
                            true,
                            false,
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    }
                }
                stubContainer?.visible()
                // A failure to play the sound is rethrown in admin mode and only logged otherwise;
                // the release below and onDestroy handle errors the same way.
                try {
                    voiceTipsPlayer.play(this, R.raw.al, 1.0f, false, null, null, null)
                } catch (e: Throwable) {
                    if (AppConfigDelegate.isAdminMode()) {
                        throw e
                    }
                    LogDelegator.e("runSafeLogException", e.toString())
                }
                val model = getViewModel()
                // Both runnables are cancelled before purchaseShownRunnable is posted again for
                // 500 ms. Repeated shows therefore leave one pending post, and idleRunnable cannot
                // fire while the panel is up.
                UiThreadUtils.cancelOnUiThread(model.idleRunnable)
                UiThreadUtils.cancelOnUiThread(model.purchaseShownRunnable)
                UiThreadUtils.postOnUiThreadDelayed(500L, model.purchaseShownRunnable)
            } else {
                // Hides the panel only if it was inflated, and frees the sound player.
                stubContainer?.gone()
                try {
                    voiceTipsPlayer.release()
                } catch (e: Throwable) {
                    if (AppConfigDelegate.isAdminMode()) {
                        throw e
                    }
                    LogDelegator.e("runSafeLogException", e.toString())
                }
            }
        }
    }

    private fun loadVideoFromIntent() {
        // The topic title replaces the shown text only when present and non-empty.
        intent.getStringExtra("topic_title")?.takeIf { it.isNotEmpty() }?.let {
            findViewById<TextView>(R.id.aah)?.text = it
        }
        val vid = intent.getStringExtra("video_vid")
        val songTitle = intent.getStringExtra("song_title")
        val songId = intent.getStringExtra("song_id")
        // Defaults for missing extras: is_vip false, vip_permit 1, duration 0, block id and title
        // "", block order 0. video_model is passed only when PlayerConfig.isEnabled, and null
        // otherwise.
        getViewModel().setUpVideoRenderView(
            this,
            findViewById(R.id.acn),
            findViewById(R.id.uh),
            findViewById(R.id.li),
            songId,
            vid,
            songTitle,
            intent.getBooleanExtra("is_vip", false),
            intent.getIntExtra("vip_permit", 1),
            intent.getIntExtra("video_duration", 0),
            if (PlayerConfig.isEnabled) {
                intent.getStringExtra("video_model")
            } else {
                null
            },
            intent.getStringExtra("enter_from"),
            intent.getStringExtra("pre_enter_from"),
            intent.getStringExtra("block_id") ?: "",
            intent.getStringExtra("block_title") ?: "",
            intent.getIntExtra("block_order", 0)
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is applied again each time the window regains focus.
        if (hasFocus) {
            ExViewUtil.setImmersiveMode(window)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val model = getViewModel()
        // Removes every posted callback and releases the player, so none of them runs after the
        // activity is gone. The released player, bound to this activity's views, is dropped too, so
        // the activity made anew on a turn of the screen gets a player of its own.
        try {
            lifecycle.removeObserver(model)
            UiThreadUtils.cancelOnUiThread(model.idleRunnable)
            UiThreadUtils.cancelOnUiThread(model.purchaseShownRunnable)
            UiThreadUtils.cancelOnUiThread(model.pendingRunnable)
            model.playerManager?.release(false)
            model.playerManager = null
        } catch (e: Throwable) {
            if (AppConfigDelegate.isAdminMode()) {
                throw e
            }
            LogDelegator.e("runSafeLogException", e.toString())
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A press cancels idleRunnable, and a release or cancel posts it again after 3000 ms, so
        // it runs only after three seconds with no touch. The event is still dispatched unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            UiThreadUtils.cancelOnUiThread(getViewModel().idleRunnable)
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            UiThreadUtils.postOnUiThreadDelayed(3000L, getViewModel().idleRunnable)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Reports run after super.finish. The fullscreen flag for the "exit" report defaults to
        // false when there is no controller.
        getViewModel().reportSimplePlayFinish()
        getViewModel().playRecord?.let {
            val enterFullScreen = getViewModel().videoPlayController?.isFullScreenStatus() ?: false
            it.reportPlay("exit", enterFullScreen)
            val params = JSONObject()
            params.put("page_name", "expansive_songlist_play")
            params.put("brand_name", it.brandName)
            params.put("block_name", it.blockName)
            params.put("label_id", it.labelId)
            params.put("label_name", it.labelName)
            // Stay time is truncated to Int.
            params.put("stay_time", it.totalPlayedTime.toInt())
            getGGLTrackerManagerDelegator()?.onEvent("page_stay", params)
            // The record is cleared after reporting: song id and name null, resume and played time
            // 0, duration 1.
            it.currentSongId = null
            it.songName = null
            it.resumeTime = 0
            it.playedTime = 0
            it.duration = 1
        }
    }

    private fun getViewModel(): VideoPlayViewModel {
        return viewModelLazy.value
    }

    private fun resetOnRotate() {
        val size = Point()
        // Reads the full physical display size, then swaps so x is the longer side and the maths
        // always works in landscape.
        this.windowManager?.defaultDisplay?.getRealSize(size)
        // Copies the frame's current params and constrains it below aah, to g4's bottom and o3's
        // start.
        val layoutParams =
            ConstraintLayout.LayoutParams(findViewById<FrameLayout>(R.id.l4).layoutParams)
        layoutParams.topToBottom = R.id.aah
        layoutParams.bottomToBottom = R.id.g4
        layoutParams.startToStart = R.id.o3
        if (size.x < size.y) {
            val temp = size.x
            size.x = size.y
            size.y = temp
        }
        // Space left after the tf and acc dimensions. If it is wider than 16:9, height is the
        // limit; otherwise width is. Example: screen 2400x1080, tf 200, acc 180 gives 2200 by 900,
        // ratio 2.44 > 1.78, so height 900 and width 900/9*16 = 1600.
        val widthPlusHeight = size.x - getDimensionPixelSize(R.dimen.tf)
        val widthMinusHeight = size.y - getDimensionPixelSize(R.dimen.acc)
        if (widthPlusHeight.toFloat() / widthMinusHeight > 16.0 / 9.0) {
            //以高为基准
            layoutParams.height = widthMinusHeight
            layoutParams.width = (layoutParams.height / 9.0 * 16.0).toInt()
        } else {
            layoutParams.width = widthPlusHeight
            // Width bound, for example 1800 by 1100: height becomes 1800/16*9 = 1012 after
            // truncation.
            layoutParams.height = (layoutParams.width / 16.0 * 9.0).toInt()
        }
        findViewById<FrameLayout>(R.id.l4).layoutParams = layoutParams
    }

    private fun setHeightCallBack() {
        // Returns null while the frame has no height, meaning not yet laid out. Otherwise it
        // returns marginToTop (frame top in window), videoHeight, and marginToBottom.
        getViewModel().songCountProvider = heightProvider@{
            val result = mutableMapOf<String, Int>()
            val videoBounds = intArrayOf(0, 0)
            findViewById<FrameLayout>(R.id.l4).getLocationInWindow(videoBounds)
            result.put("marginToTop", videoBounds[1])
            val height = findViewById<FrameLayout>(R.id.l4).height
            if (height == 0) {
                LogDelegator.e(
                    "VideoPlayActivity",
                    "OnGetHeights: get video Height 0!"
                )
                return@heightProvider null
            } else {
                result.put("videoHeight", height)
            }
            val size = Point()
            this.windowManager?.defaultDisplay?.getRealSize(size)
            // Both branches use the shorter screen side. For example, with a shorter side of 1080,
            // top 120 and height 900, marginToBottom is 60.
            if (size.y > size.x) {
                result.put("marginToBottom", size.x - videoBounds[1] - height)
            } else {
                result.put("marginToBottom", size.y - videoBounds[1] - height)
            }
            result
        }
    }
}
