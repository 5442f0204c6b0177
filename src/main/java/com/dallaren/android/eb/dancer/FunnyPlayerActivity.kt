/*
 * Plays one recorded dance work in a looping video player and adds back navigation, seeking,
 * sharing, recording again, saving to storage and deleting around it. onCreate reads the work's
 * identifiers from the launching intent, builds the presenter and its player, picks a local file
 * or a video id as the source, then wires the views. The presenter reports back through the
 * DancerView and PlayerView overrides here with render view requests, play state, progress and
 * download events. The presenter, its player and its autoPaused flag are shared by the lifecycle
 * methods: onPause and onResume pause and resume playback, and onDestroy releases the player.
 * Saving checks storage permissions first and then runs the download task on an I/O thread.
 */
package com.dallaren.android.eb.dancer

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.Logger
import com.dallaren.android.ui.extension.throttleClick
import com.bytedance.minddance.android.common.ui2.showIfNot
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.ui.ViewUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.dallaren.android.time.TimeFormatter
import com.selrirex.android.common.ui.video.VideoPlayController
import com.selrirex.android.common.ui.video.VideoRenderView
import com.selrirex.android.standard.ui.ExToastUtil
import com.google.gson.Gson
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.EfDanceApiDelegate
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.dialog.DanceDownloadDialog
import com.dallaren.android.eb.dancer.permission.PermissionActivity
import com.dallaren.android.eb.dancer.view.DancerView
import com.dallaren.android.eb.dancer.presenter.DownloadVideoTask
import com.dallaren.android.eb.dancer.presenter.SeekCompleteCallback
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker
import com.dallaren.android.eb.dancer.view.DanceShareView
import com.dallaren.android.eb.dancer.view.ItemClickListener
import com.dallaren.android.eb.dancer.view.PlayerView
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.media.manager.MediaManager
import com.dallaren.android.eb.share.api.SharePanelListener
import com.dallaren.android.executor.ioThread
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.actionsheet.ActionSheetDialog
import android.widget.LinearLayout
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PlayerView for the render view and playback callbacks and DancerView for download
 * callbacks. PermissionActivity delivers permission results to the onPermissionsGranted and
 * onPermissionsDenied overrides below.
 */
class FunnyPlayerActivity : PermissionActivity(), DancerView, PlayerView {
    /**
     * Filled in onCreate from the intent, either as a Parcelable or as JSON. It stays null when
     * neither is present; tracking then falls back to type 2, and shooting again finds no dance.
     */
    private var recordInfo: FunnyRecordInfo? = null
    /**
     * Used only for sharing and deleting. When it is blank, the delete confirmation shows a toast
     * instead of sending a request.
     */
    private var worksId: String? = null
    /**
     * Required: onCreate finishes at once when it is blank. It is also the streaming id, the cache
     * lookup key and the download target.
     */
    private var worksVideoId: String? = null
    private var existBg = false
    /**
     * When set, this file is played directly, a toast appears on create, and the back button calls
     * enterDanceWorkActivity before finishing.
     */
    private var worksVideoPath: String? = null
    /**
     * Created once in onCreate. It stays null if onCreate returns early, so every use below checks
     * for null or uses safe calls.
     */
    private var presenter: VideoRecorderPresenter? = null
    /**
     * Created by the first onDownloadStart and reused for later downloads.
     */
    private var downloadDialog: DanceDownloadDialog? = null
    /**
     * Built together with actionSheet on the first click of the R.id.o8 button, then reused.
     */
    private var shareView: DanceShareView? = null
    private var actionSheet: ActionSheetDialog? = null
    /**
     * Captured through onSharePanelBuild so that onBackPressed and onDestroy can close it.
     */
    private var sharePanel: ISharePanel? = null
    /**
     * True while the user drags the seek bar. onPlayProgress then updates only the time text, so
     * the thumb is not moved under the finger.
     */
    private var isSeeking = false
    private var workName = ""

    /**
     * Built on first access: either the delete item calls show(), or onBackPressed checks
     * isShowing. The positive button sends the delete request; nothing is sent when presenter is
     * null.
     */
    private val deleteConfirmDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.e5)
            .setMessage(R.string.e6)
            .setNegativeButton(R.string.dance_g8, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .setPositiveButton(R.string.g_, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // A blank id stops the request before it is built, so the server is never asked to
                // delete an empty id.
                if (worksId.isNullOrBlank()) {
                    ExToastUtil.showToast(this, "worksId \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5220\u9664")
                } else {
                    val videoRecorderPresenter = presenter
                    if (videoRecorderPresenter != null) {
                        val workId = worksId!!
                        val request = Pb_Service.PostUserWorkDeleteRequest()
                        request.id = workId
                        // The request runs on the I/O scheduler and its result arrives on the main
                        // scheduler. This lets the success consumer, which receives this activity,
                        // work with the UI.
                        Pb_Service.postUserWorkDeleteRxJava(request)
                            .subscribeOn(PrekScheduler.io())
                            .observeOn(PrekScheduler.main())
                            .subscribe(
                                VideoRecorderPresenter.DeleteSuccessConsumer(this),
                                VideoRecorderPresenter.DeleteErrorConsumer
                            )
                    }
                }
            })
            .setCancelable(true)
            .create().apply { setCanceledOnTouchOutside(true) }
    }

    /**
     * The order matters: intent data is read before the blank-id check, the player is created and
     * started before the views are wired, and tracking uses the parsed recordInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace calls bracket onCreate with true on entry and false on both exit paths,
        // including the early return.
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // keep the screen on while the video plays
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.dance_c_)
        // The same key may hold a Parcelable or a JSON string. The safe cast gives null for any
        // other Parcelable type, and then the string form is tried.
        val parcelableExtra = intent.getParcelableExtra<Parcelable>(KEY_DANCE_INFO)
        recordInfo = parcelableExtra as? FunnyRecordInfo
        if (recordInfo == null) {
            val recordInfoJson = intent.getStringExtra(KEY_DANCE_INFO)
            if (recordInfoJson != null) {
                recordInfo = Gson().fromJson(recordInfoJson, FunnyRecordInfo::class.java)
            }
        }
        LogDelegator.d(TAG, "dance info " + intent.getStringExtra(KEY_DANCE_INFO))
        // Must run before the check below, because it is what fills worksVideoId.
        initData()
        MediaManager.stop()
        if (worksVideoId.isNullOrBlank()) {
            ExToastUtil.showToast(this, "")
            finish()
            ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onCreate", false)
            return
        }
        if (!worksVideoPath.isNullOrBlank()) {
            ExToastUtil.showToast(this, R.string.f2)
        }
        presenter = VideoRecorderPresenter(this)
        val videoRecorderPresenter = presenter
        if (videoRecorderPresenter != null) {
            val videoPath = worksVideoPath
            // The non-null assertion holds because a blank or null id has already returned above.
            val videoId = worksVideoId!!
            // Keeps a player the presenter already has; otherwise creates one drawing into
            // getRenderView(). The assertion throws if the layout has no R.id.a8a render view.
            videoRecorderPresenter.player = videoRecorderPresenter.player ?: ExMediaPlayerManager(
                this,
                "dancerVideo",
                ExPlayerOption(enableDataLoader = false),
                VideoPlayController(videoRecorderPresenter.view.getRenderView()!!, null, null)
            )
            // The same listener is removed again in onDestroy before the player is released.
            videoRecorderPresenter.player?.addPlayerEventListener(videoRecorderPresenter.playerListener)
            // The source is chosen in this order: an intent path is played as a local file;
            // failing that, a cached download for the id; failing that, streaming by id with an
            // empty URL. Example: no path and no cached file means prepare(false, videoId, "").
            if (videoPath.isNullOrBlank()) {
                // play the downloaded copy when there is one, otherwise stream by video id
                val localPath = DownloadCacheHolder.getVideoPath(videoId)
                if (File(localPath).exists()) {
                    videoRecorderPresenter.player?.prepare(false, "", localPath, isLocalUrl = true)
                } else {
                    videoRecorderPresenter.player?.prepare(false, videoId, "")
                }
            } else {
                videoRecorderPresenter.player?.prepare(false, "", videoPath, isLocalUrl = true)
            }
            // Looping plus resume starts playback right away and repeats it, so no play button
            // press is needed.
            videoRecorderPresenter.player?.setLooping(true)
            videoRecorderPresenter.player?.resume()
        }
        // When recordInfo is null, the type defaults to 2 and the name and record id go out as
        // null.
        DanceEventTracker.trackPageInfo(recordInfo?.type ?: 2, recordInfo?.name, recordInfo?.funnyRecordId)
        initView()
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onCreate", false)
    }

    /**
     * Every value comes from intent extras. workName is empty when recordInfo is null, and existBg
     * defaults to false.
     */
    private fun initData() {
        workName = recordInfo?.name ?: ""
        worksId = intent.getStringExtra("works_id")
        worksVideoId = intent.getStringExtra("works_video_id")
        existBg = intent.getBooleanExtra("exist_bg", false)
        worksVideoPath = intent.getStringExtra("works_video_path")
    }

    /**
     * Closes the topmost overlay first, in this order: delete dialog, download dialog, action
     * sheet, share panel. With none open, it clicks the back button so that exit follows the same
     * path, including enterDanceWorkActivity. The first check creates the lazy dialog if needed.
     */
    override fun onBackPressed() {
        if (deleteConfirmDialog.isShowing) {
            deleteConfirmDialog.onBackPressed()
        } else if (downloadDialog?.isShowing == true) {
            downloadDialog?.onBackPressed()
        } else if (actionSheet?.isShowing == true) {
            actionSheet?.onBackPressed()
        } else if (sharePanel?.isShowing == true) {
            sharePanel?.dismiss()
        } else {
            findViewById<ImageView>(R.id.n5)?.performClick()
        }
    }

    /**
     * Resumes only when onPause paused the video, so a video the user paused stays paused after
     * returning.
     */
    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onResume", true)
        super.onResume()
        val videoRecorderPresenter = presenter
        if (videoRecorderPresenter != null && videoRecorderPresenter.autoPaused) {
            videoRecorderPresenter.player?.resume()
            videoRecorderPresenter.autoPaused = false
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onResume", false)
    }

    override fun onPause() {
        super.onPause()
        val videoRecorderPresenter = presenter
        if (videoRecorderPresenter != null) {
            val player = videoRecorderPresenter.player
            // The flag is set only when the video was actually playing, which keeps onResume from
            // starting a video the user had stopped.
            if (player != null && videoRecorderPresenter.isPlaying()) {
                videoRecorderPresenter.player?.pause()
                videoRecorderPresenter.autoPaused = true
            }
        }
    }

    /**
     * Cancels any download, detaches the listener, releases the player and clears the field, so
     * later safe calls on player do nothing. Dialogs and the panel are closed so they do not
     * outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val videoRecorderPresenter = presenter
        if (videoRecorderPresenter != null) {
            LogDelegator.d("VideoRecorderPresenter", "onDestroy")
            videoRecorderPresenter.cancelDownload()
            videoRecorderPresenter.player?.removePlayerEventListener(videoRecorderPresenter.playerListener)
            videoRecorderPresenter.player?.release()
            videoRecorderPresenter.player = null
        }
        downloadDialog?.dismiss()
        actionSheet?.dismiss()
        if (sharePanel?.isShowing == true) {
            sharePanel?.dismiss()
        }
    }

    override fun getRenderView(): VideoRenderView? {
        return findViewById(R.id.a8a)
    }

    /**
     * Writes to R.id.a4l, while onPlayProgress writes the running time to R.id.a4m.
     */
    override fun setCurrentTimeText(timeMs: Int) {
        findViewById<TextView>(R.id.a4l).text = TimeFormatter.formatDuration(timeMs.toLong())
    }

    /**
     * Runs in uiThread so the views are touched on the main thread whatever thread the presenter
     * calls from. R.id.og is shown only while paused, and R.id.of is selected while playing.
     */
    override fun onPlayStatusChanged(isPlaying: Boolean) {
        uiThread {
            findViewById<ImageView>(R.id.og)?.showIfNot(isPlaying)
            findViewById<ImageView>(R.id.of)?.isSelected = isPlaying
        }
    }

    override fun onPlayProgress(currentMs: Int, total: Int) {
        uiThread {
            findViewById<TextView>(R.id.a4m).text = TimeFormatter.formatDuration(currentMs.toLong())
            if (isSeeking) {
                return@uiThread
            }
            // the seek bar works in thousandths of the video length
            val progress = (currentMs.toDouble() / total * 1000).toInt()
            findViewById<SeekBar>(R.id.y3)?.progress = progress
        }
    }

    /**
     * Resets canceled so an earlier cancel does not stop the new task. Does nothing when the video
     * id or presenter is missing. The task itself runs off the main thread.
     */
    private fun startDownload() {
        val videoId = worksVideoId
        if (videoId != null) {
            val videoRecorderPresenter = presenter
            if (videoRecorderPresenter != null) {
                videoRecorderPresenter.canceled = false
                val task = DownloadVideoTask(videoRecorderPresenter, this, videoId, this)
                ioThread { task.run() }
            }
        }
    }

    /**
     * Creates the dialog once and shows it only if hidden. It rebinds the close button on every
     * start so the button always cancels through the current presenter.
     */
    override fun onDownloadStart() {
        LogDelegator.d(TAG, "onDownloadStart")
        uiThread {
            if (downloadDialog == null) {
                downloadDialog = DanceDownloadDialog(this)
            }
            if (downloadDialog?.isShowing == false) {
                downloadDialog?.show()
            }
            val dialog = downloadDialog
            if (dialog != null) {
                // the close button cancels the running download
                dialog.closeButton?.setOnClickListener {
                    presenter?.cancelDownload()
                }
            }
        }
    }

    /**
     * Progress that arrives after the dialog was dismissed, for example after a cancel, is
     * dropped.
     */
    override fun onDownloadProgress(percent: Int) {
        uiThread {
            if (downloadDialog?.isShowing == true) {
                val dialog = downloadDialog
                if (dialog != null) {
                    dialog.progressView?.setProgress(percent)
                    dialog.progressText?.text = "$percent%"
                }
            }
        }
    }

    /**
     * Every download outcome closes the dialog on the main thread and then shows its own toast.
     */
    override fun onDownloadCanceled() {
        uiThread {
            downloadDialog?.dismiss()
            ExToastUtil.showToast(this, R.string.e0)
        }
    }

    override fun onDownloadSuccess() {
        uiThread {
            downloadDialog?.dismiss()
            ExToastUtil.showToast(this, 1, R.string.eu, R.drawable.ot)
        }
    }

    /**
     * The failure toast shows the message handed over by the download task. errorCode is not shown
     * to the user.
     */
    override fun onDownloadFailed(errorCode: Int, errorMessage: String) {
        uiThread {
            downloadDialog?.dismiss()
            ExToastUtil.showToast(this, 2, errorMessage, R.drawable.or)
        }
    }

    /**
     * Both share-tracking helpers send the same event name and differ only in the channel value,
     * "friend" or "moment".
     */
    private fun trackShareFriend(from: String) {
        DanceEventTracker.trackShare("funrecord_view_share", "friend")
    }

    private fun trackShareMoment(from: String) {
        DanceEventTracker.trackShare("funrecord_view_share", "moment")
    }

    /**
     * With recordInfo present, goes straight to shootAgain. Without it, a toast is shown, and
     * nothing at all happens when presenter is also null.
     */
    private fun recordOneMore(from: String) {
        val info = recordInfo
        if (info == null) {
            if (presenter != null) {
                // no dance info can be looked up here, so the callback always receives null
                val onDanceInfo: (FunnyRecordInfo?) -> Unit = { danceInfo ->
                    if (danceInfo != null) {
                        shootAgain(recordInfo)
                    } else {
                        ExToastUtil.showToast(this, "\u627e\u4e0d\u5230\u821e\u8e48\u4fe1\u606f")
                    }
                }
                onDanceInfo(null)
            }
        } else {
            shootAgain(info)
        }
    }

    /**
     * The elvis return leaves the activity open when there is no dance info. Otherwise it opens
     * the recorder and finishes, so this player does not stay on the back stack.
     */
    private fun shootAgain(danceInfo: FunnyRecordInfo?) {
        EfDanceApiDelegate.enterDanceRecorder(this, danceInfo ?: return, "work_preview_shoot_again")
        finish()
    }

    /**
     * Reached after requestPermission from the save item, once storage access is granted.
     */
    override fun onPermissionsGranted(perms: List<String>) {
        startDownload()
    }

    override fun onPermissionsDenied(perms: List<String>) {
        LogDelegator.d(TAG, "permsContainDenied")
        ExToastUtil.showToast(this, 2, "", R.drawable.or)
    }

    /**
     * The same two storage permissions that onSaveClick checks before downloading directly.
     */
    override fun requiredPermissions(): Array<String> {
        return arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    override fun permissionRationaleRes(): Int? {
        return R.string.dance_ey
    }

    /**
     * Wires every control. It is called after the player exists, so play toggles and seeks act on
     * a prepared player.
     */
    private fun initView() {
        adjustStatusBar()
        // A local work path also opens the work activity before this one finishes; a streamed work
        // just finishes.
        findViewById<ImageView>(R.id.n5)?.throttleClick {
            if (!worksVideoPath.isNullOrBlank()) {
                EfDanceApiDelegate.enterDanceWorkActivity(this)
            }
            finish()
        }
        // Both objects are rebuilt if either is missing, so the sheet always wraps the current
        // share view.
        findViewById<ImageView>(R.id.o8)?.throttleClick {
            if (shareView == null || actionSheet == null) {
                shareView = DanceShareView(this)
                shareView?.setOnItemClickListener(object : ItemClickListener {
                    override fun onShareFriendClick() {
                        presenter?.share(this@FunnyPlayerActivity, "", worksId)
                        actionSheet?.dismiss()
                        trackShareFriend("more_button")
                    }

                    override fun onShareMomentClick() {
                        presenter?.share(this@FunnyPlayerActivity, "wxTimeline", worksId)
                        actionSheet?.dismiss()
                        trackShareMoment("more_button")
                    }

                    override fun onRecordAgainClick() {
                        recordOneMore("more_button")
                        actionSheet?.dismiss()
                    }

                    override fun onSaveClick() {
                        actionSheet?.dismiss()
                        // With both permissions already granted, the download starts at once.
                        // Otherwise requestPermission is called, and the result comes back through
                        // onPermissionsGranted or onPermissionsDenied.
                        if (EasyPermissions.hasPermissions(
                                this@FunnyPlayerActivity,
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        ) {
                            startDownload()
                        } else {
                            requestPermission()
                        }
                    }

                    // The sheet is closed before the confirmation shows, so only one overlay is on
                    // screen.
                    override fun onDeleteClick() {
                        actionSheet?.dismiss()
                        deleteConfirmDialog.show()
                    }
                })
                actionSheet = ActionSheetDialog(this, shareView!!)
            }
            actionSheet?.show()
            // Forces the bottom sheet fully open instead of its default state.
            actionSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        findViewById<SeekBar>(R.id.y3)?.setPadding(0, 0, 0, 0)
        findViewById<SeekBar>(R.id.y3)?.setOnSeekBarChangeListener(SeekBarProgressListener())
        // The play button and a tap on the video surface both toggle through the presenter.
        findViewById<ImageView>(R.id.of).throttleClick {
            presenter?.togglePlay()
        }
        findViewById<VideoRenderView>(R.id.a8a)?.throttleClick {
            presenter?.togglePlay()
        }
        findViewById<LinearLayout>(R.id.q7)?.throttleClick {
            recordOneMore("shoot_again_button")
            DanceEventTracker.trackClick("funrecord_view_another")
        }
        findViewById<LinearLayout>(R.id.qa)?.throttleClick {
            // The listener stores the built panel for back handling. It maps channel "" to friend
            // tracking and "wxTimeline" to moment tracking, the same channels the more-sheet items
            // pass.
            presenter?.share(this, "", worksId, object : SharePanelListener {
                override fun onSharePanelBuild(panel: ISharePanel) {
                    sharePanel = panel
                }

                override fun onSharePanelItemClick(channel: String) {
                    if (channel == "") {
                        trackShareFriend("share_button")
                    } else if (channel == "wxTimeline") {
                        trackShareMoment("share_button")
                    }
                }
            })
            DanceEventTracker.trackClick("funrecord_view_share")
        }
    }

    /**
     * Moves the back button below the status bar. Example: a 24 px status bar and an 8 px top
     * margin give a 32 px margin. Layout params without margins are reported through
     * Logger.throwException and left unchanged.
     */
    private fun adjustStatusBar() {
        if (ExViewUtil.isImmersiveStatusBar(this)) {
            ViewUtils.adaptTopViewBelowStatusBar(findViewById<ImageView>(R.id.n5))
        } else {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
            val layoutParams = findViewById<ImageView>(R.id.n5).layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = statusBarHeight + layoutParams.topMargin
            } else {
                Logger.throwException(Exception("layoutParams is not ViewGroup.MarginLayoutParams"))
            }
        }
    }

    /**
     * Calls super through onStopSuper. Then, when EnterTransitionCrashOptimizer has a context and
     * the API level is 21 or higher, it dispatches a pre-draw pass on the decor view and ignores
     * anything it throws.
     */
    override fun onStop() {
        onStopSuper()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // best effort only
                }
            }
        }
    }

    /**
     * Always false for this screen.
     */
    override fun shouldSkipTransition(): Boolean {
        return false
    }

    /**
     * Public pass-through to super.onStop, used by the onStop override above.
     */
    fun onStopSuper() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyPlayerActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Seeks only when the drag ends. While dragging, isSeeking keeps playback progress from moving
     * the thumb.
     */
    inner class SeekBarProgressListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isSeeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isSeeking = false
            val videoRecorderPresenter = presenter
            if (videoRecorderPresenter != null) {
                // Example: progress 250 gives 0.25; with a duration of 60000 ms, the position is
                // 15000. The callback gets the position from the manager's duration, while the
                // seek target uses the engine's duration. Nothing happens when either player is
                // null.
                val percent = seekBar.progress.toFloat() / 1000
                val player = videoRecorderPresenter.player
                if (player != null) {
                    val position = (player.getDuration() * percent).toInt()
                    val target = videoRecorderPresenter.player
                    if (target != null) {
                        val callback = SeekCompleteCallback(position, player, videoRecorderPresenter, percent)
                        val engine = target.mediaPlayer
                        if (engine != null) {
                            target.seekTo((engine.getDuration() * percent).toInt(), callback)
                        }
                    }
                }
            }
        }

        /**
         * Intermediate drag values are ignored; only onStopTrackingTouch seeks.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }
    }

    /**
     * KEY_DANCE_INFO is read both as a Parcelable extra and as a JSON string extra. TAG labels
     * this screen's log lines.
     */
    companion object {
        private const val TAG = "DancePlayerActivity"
        private const val KEY_DANCE_INFO = "dance_info"
    }
}
