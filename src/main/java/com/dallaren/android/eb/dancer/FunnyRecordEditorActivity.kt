/*
 * Runs the editing screen for a recorded dance video. onCreate reads the video path, audio path
 * and record info from the intent, builds a DanceEditorPresenter, requests the user's template
 * list, starts the editor and wires up the back, finish, play/pause, seek bar and
 * background-picker views. Playback, seeking, background changes and upload all act on presenter
 * state (veEditor, isPlaying, needResume, isUploading), and the presenter reports back through the
 * DanceEditorView methods here to update time labels, the seek bar, the background list and the
 * upload dialog. A finished upload opens the player screen and a confirmed quit reopens the
 * recorder; both then finish this activity. Most methods first call PatchProxy.proxy with their
 * own id and return early when it reports isSupported, using its result where they return a value.
 */
package com.dallaren.android.eb.dancer

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.Logger
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.ui.ViewUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.dallaren.android.time.TimeFormatter
import androidx.appcompat.app.AlertDialog
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.EfDanceApiDelegate
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.dialog.CancelClickListener
import com.dallaren.android.eb.dancer.dialog.RetryClickListener
import com.dallaren.android.eb.dancer.dialog.UploadProgressDialog
import com.dallaren.android.eb.dancer.presenter.DanceEditorPresenter
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker
import com.dallaren.android.eb.dancer.view.DanceEditorView
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.uploader.UploadTaskManager
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.song.lyric.Lyric
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.eb.store.api.ExPathDelegator
import java.io.File
import com.dallaren.android.ui.extension.visible
import android.view.View
import com.dallaren.android.uploader.task.UploadTask
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.filterparam.VECanvasFilterParam

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

/**
 * 跳舞仓-视频编辑页
 */
class FunnyRecordEditorActivity : BaseActivity(), DanceEditorView {
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call made on behalf of this
     * activity.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set from the "dance_info" extra and null when that extra is missing or is not a
     * FunnyRecordInfo. It flows into the presenter, the editor-show event, the player route and
     * the recorder; the recorder falls back to an empty FunnyRecordInfo.
     */
    var funnyRecordInfo: FunnyRecordInfo? = null
    /**
     * Stays null when onCreate finishes early because a path is blank, so every later use checks
     * it for null first.
     */
    var presenter: DanceEditorPresenter? = null
    /**
     * Nothing in this class assigns it, so both initEditor calls receive null.
     */
    private var lyricInfo: Lyric? = null

    /**
     * Both paths come from intent extras and must be non-blank, or onCreate finishes before a
     * presenter exists.
     */
    private var audioPath: String? = null
    private var videoPath: String? = null
    /**
     * Id of the last background picked in the list. It is set even when applying that background
     * failed, and is sent as template_id in the publish click event; null until the user picks
     * one.
     */
    private var templateId: String? = null
    private var uploadDialog: UploadProgressDialog? = null
    /**
     * Read from the boolean "video_duration" extra (false when absent) and reported as
     * complete_type 1 or 0.
     */
    private var isComplete: Boolean = false
    /**
     * True while a finger is on the seek bar, so updateProgress stops moving the thumb and does
     * not fight the user's drag.
     */
    private var isSeeking: Boolean = false

    /**
     * Built once on first access. The positive button dismisses the dialog, resets the dance
     * (reopens the recorder and finishes) and tracks the exit. The negative button uses the shared
     * QuitCancelListener. Back or a touch outside cancels it.
     */
    private val quitConfirmDialogDelegate: Lazy<AlertDialog> = lazy {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3032)
        if (result.isSupported) {
            return@lazy result.result as AlertDialog
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.ee)
            .setMessage(R.string.eg)
            .setPositiveButton(R.string.dy) { dialog, which ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(dialog, which),
                        this,
                        changeQuickRedirect,
                        false,
                        3033
                    ).isSupported
                ) return@setPositiveButton
                dialog.dismiss()
                this.resetDance()
                //退出视频合成页埋点
                DanceEventTracker.trackPopupClick("funrecord_edit_exit", "funrecord_edit_exit")
            }
            .setNegativeButton(R.string.e1, QuitCancelListener.instance)
            .setCancelable(true)
            .create().apply { setCanceledOnTouchOutside(true) }
    }

    /**
     * Any read, including the isShowing check in onBackPressed, creates the lazy dialog if it does
     * not exist yet.
     */
    private val quitConfirmDialog: AlertDialog
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2995)
            if (result.isSupported) {
                return result.result as AlertDialog
            } else {
                return this.quitConfirmDialogDelegate.value
            }
        }

    /**
     * Callback for a picked background with (id, url, type). A null or empty url switches the
     * canvas filter to a color source and clears currentTemplateId; any other url switches to an
     * image under ExPathDelegator.IMAGE. A result of 0 from the update counts as success, and only
     * then do the template id and theme color change. While paused, one extra frame refresh is
     * requested so the change becomes visible.
     */
    private val bgImgAdapter = BgImgRecyclerAdapter { id, url, type ->
        if (PatchProxy.proxy(arrayOf<Any?>(id, url, type), this, changeQuickRedirect, false, 3025)
                .isSupported
        ) {
            return@BgImgRecyclerAdapter
        }
        val presenter = this.presenter
        if (presenter != null && !PatchProxy.proxy(
                arrayOf<Any?>(id, url, type),
                presenter,
                DanceEditorPresenter.changeQuickRedirect,
                false,
                3304
            ).isSupported
        ) {
            // The result is used as the filter index. A null veEditor yields -1, so nothing is
            // updated and only the failure is logged.
            val filterIndex = presenter.veEditor?.a(0, 0, presenter.canvasFilterParam, 0, 0) ?: -1
            if (filterIndex < 0) {
                LogDelegator.d("DanceEditorPresenter", "获取FilterIndex失败")
            } else {
                if (TextUtils.isEmpty(url)) {
                    val param = presenter.canvasFilterParam
                    param.sourceType = VECanvasFilterParam.SourceType.COLOR.ordinal
                    param.color = ContextCompat.getColor(AppConfigDelegate.getContext(), R.color.i_)
                    val updateResult = presenter.veEditor?.a(filterIndex, param)
                    LogDelegator.d(
                        "DanceEditorPresenter",
                        "更新为纯黑背景：" + if (updateResult != 0) "失败" else "成功"
                    )
                    // Only a successful color update clears the current template and sets the
                    // fixed theme color string.
                    if (updateResult == 0) {
                        presenter.currentTemplateId = null
                        presenter.updateThemeColor("[1, 1, 1, 1]")
                    }
                } else {
                    val param = presenter.canvasFilterParam
                    param.sourceType = VECanvasFilterParam.SourceType.IMAGE.ordinal
                    // For example, url "bg1.png" becomes the path of File(ExPathDelegator.IMAGE,
                    // "bg1.png"), so url is treated as a name relative to that directory.
                    param.imagePath = File(ExPathDelegator.IMAGE, url).path
                    val updateResult = presenter.veEditor?.a(filterIndex, param)
                    LogDelegator.d(
                        "DanceEditorPresenter",
                        "更新为图片背景：" + if (updateResult != 0) "失败" else "成功"
                    )
                    if (updateResult == 0) {
                        presenter.currentTemplateId = id
                        // Type 3 gets one fixed theme color string and every other type gets the
                        // other; both apply only after a successful update.
                        if (type == 3) {
                            presenter.updateThemeColor("[0.93, 0.37, 0.31, 1]")
                        } else {
                            presenter.updateThemeColor("[0.56, 0.31, 0.31, 1]")
                        }
                    }
                }
                // 暂停时需要主动刷新一帧才能看到新背景
                if (!presenter.isPlaying) {
                    // Passes a null listener of type VEListener.i; the refresh result is only
                    // logged.
                    val refreshResult = presenter.veEditor?.a(null as VEListener.i?)
                    LogDelegator.d(
                        "DanceEditorPresenter",
                        "暂停状态背景刷新：" + if (refreshResult != 0) "失败" else "成功"
                    )
                }
            }
        }
        // Runs whether or not the presenter branch ran or succeeded, so templateId can name a
        // background that was not applied.
        this.templateId = id
    }

    /**
     * Order matters. The window flag and layout come first, then the extras are read and
     * validated. Only after that are the presenter, the editor-show event, the template request,
     * initEditor and finally initView set up, so the views are bound to an existing presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2997
            ).isSupported
        ) {
            return
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this window is visible during editing and playback.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.dance_c9)
        videoPath = intent.getStringExtra("video_path")
        audioPath = intent.getStringExtra("audio_path")
        // Defaults to 0 when the extra is missing; the value is passed straight to the presenter.
        val videoOriginHeight = intent.getIntExtra("video_origin_height", 0)
        //解析出从上个页面带上来的funInfo
        funnyRecordInfo = intent.getParcelableExtra<Parcelable>("dance_info") as? FunnyRecordInfo
        isComplete = intent.getBooleanExtra("video_duration", false)
        // Finishing here leaves presenter null, so the lifecycle methods and view callbacks that
        // follow do nothing with it.
        if (videoPath.isNullOrBlank() || audioPath.isNullOrBlank()) {
            ExToastUtil.showToast("未找到拍摄的视频，请重新拍摄")
            finish()
            ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onCreate", false)
            return
        }
        // The !! assertions rely on the blank check above having passed for both paths.
        presenter = DanceEditorPresenter(
            this,
            funnyRecordInfo?.videoId,
            funnyRecordInfo,
            funnyRecordInfo?.name,
            videoPath!!,
            audioPath!!,
            videoOriginHeight,
        )
        // Reports type 2 when there is no record info; name and id may be null.
        DanceEventTracker.trackEditorShow(
            funnyRecordInfo?.type ?: 2,
            funnyRecordInfo?.name,
            funnyRecordInfo?.funnyRecordId
        )
        val presenter = this.presenter
        if (presenter != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                presenter,
                DanceEditorPresenter.changeQuickRedirect,
                false,
                3311
            ).isSupported
        ) {
            // The request runs on PrekScheduler.io and the result is delivered on the Android main
            // thread. TemplateListConsumer then handles the list for this presenter, and the
            // shared TemplateListErrorHandler handles failures.
            val request = Pb_Service.GetUserWorkTemplateListRequest()
            val result = PatchProxy.proxy(arrayOf<Any?>(request), null, Pb_Service.changeQuickRedirect, true, 6547)
            // When the proxy handles the call, its result is used as the observable instead of
            // calling getUserWorkTemplateListRxJava.
            val observable = if (result.isSupported) {
                result.result as Observable<Pb_Service.GetUserWorkTemplateListResponse>
            } else {
                Pb_Service.getUserWorkTemplateListRxJava(request)
            }
            observable
                .subscribeOn(PrekScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DanceEditorPresenter.TemplateListConsumer(presenter),
                    DanceEditorPresenter.TemplateListErrorHandler.instance
                )
        }
        //lyric默认为null
        this.presenter?.initEditor(lyricInfo)
        initView()
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onCreate", false)
    }

    /**
     * Every start passes the shared NoopEditorListener to veEditor's a; its ip ignores every value
     * it receives.
     */
    override fun onStart() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2999
            ).isSupported
        ) return
        super.onStart()
        val presenter = this.presenter
        if (presenter != null) {
            val listener = NoopEditorListener.instance
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(listener),
                    presenter,
                    DanceEditorPresenter.changeQuickRedirect,
                    false,
                    3293
                ).isSupported
            ) {
                presenter.veEditor?.a(listener)
            }
        }
    }

    /**
     * Playback is resumed only when onPause paused it. A video the user paused by hand has
     * needResume false and stays paused.
     */
    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3000
            ).isSupported
        ) return
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onResume", true)
        super.onResume()
        val presenter = this.presenter
        if (presenter != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                presenter,
                DanceEditorPresenter.changeQuickRedirect,
                false,
                3290
            ).isSupported && presenter.needResume
        ) {
            presenter.resumeVideo()
            // Cleared at once so a later resume without a matching pause does not restart
            // playback.
            presenter.needResume = false
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onResume", false)
    }

    /**
     * Pauses only if the video is playing and records that fact in needResume for onResume. For
     * example: playing, then onPause, gives needResume true, so the next onResume resumes and
     * clears it.
     */
    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3001
            ).isSupported
        ) return
        super.onPause()
        val presenter = this.presenter
        if (presenter != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                presenter,
                DanceEditorPresenter.changeQuickRedirect,
                false,
                3291
            ).isSupported && presenter.isPlaying
        ) {
            presenter.pauseVideo()
            presenter.needResume = true
        }
    }

    /**
     * Dismisses the upload dialog, stops any upload and destroys the editor. If onCreate finished
     * early, only the dialog dismissal runs.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3002
            ).isSupported
        ) return
        super.onDestroy()
        uploadDialog?.dismiss()
        val presenter = this.presenter
        if (presenter != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                presenter,
                DanceEditorPresenter.changeQuickRedirect,
                false,
                3292
            ).isSupported
        ) {
            LogDelegator.d("DanceEditorPresenter", "onDestroy")
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    presenter,
                    DanceEditorPresenter.changeQuickRedirect,
                    false,
                    3310
                ).isSupported
            ) {
                LogDelegator.d("DanceEditorPresenter", "stopVideoUpload")
                val uploader = presenter.videoUploader
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(),
                        uploader,
                        UploadTaskManager.changeQuickRedirect,
                        false,
                        9148
                    ).isSupported
                ) {
                    val uploadTask = uploader.uploadTask
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(),
                            uploadTask,
                            UploadTask.changeQuickRedirect,
                            false,
                            11966
                        ).isSupported
                    ) {
                        // The task is marked canceled and its callback cleared before stopUpload,
                        // so later upload callbacks no longer reach this presenter.
                        uploadTask.isCanceled = true
                        uploadTask.callback = null
                        uploadTask.stopUpload()
                    }
                }
                presenter.isUploading = false
            }
            presenter.destroyEditor()
            // A null token removes every pending callback and message on mainHandler, so none of
            // them runs after the editor is destroyed.
            presenter.mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Back goes first to a showing upload dialog, then to a showing quit dialog. Otherwise it acts
     * as a tap on the back button, which opens the quit dialog.
     */
    override fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3003
            ).isSupported
        ) return
        if (uploadDialog?.isShowing == true) {
            uploadDialog?.onBackPressed()
        } else if (quitConfirmDialog.isShowing) {
            quitConfirmDialog.onBackPressed()
        } else {
            findViewById<ImageView>(R.id.n5)?.performClick()
        }
    }

    /**
     * Offsets the back button below the status bar, then binds the click handlers, the seek bar
     * and the horizontal background list. It runs at the end of onCreate, after the presenter
     * exists.
     */
    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2998
            ).isSupported
        ) return
        //适配headview
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2996
            ).isSupported
        ) {
            //为返回按钮配置距离顶部的偏移量
            if (ExViewUtil.isImmersiveStatusBar(this)) {
                // With an immersive status bar, ViewUtils positions the back button below it.
                findViewById<ImageView>(R.id.n5).also {
                    ViewUtils.adaptTopViewBelowStatusBar(it)
                }
            } else {
                ScreenUtils.getStatusBarHeight(this).let {
                    val headerParam = findViewById<ImageView>(R.id.n5).layoutParams

                    if (headerParam is ViewGroup.MarginLayoutParams) {
                        // Otherwise the status bar height is added to the existing top margin; for
                        // example, a 12 px margin with a 24 px bar becomes 36 px.
                        headerParam.topMargin = it + headerParam.topMargin
                    } else {
                        // Layout params without margins are reported through Logger, and the
                        // offset is skipped.
                        Logger.throwException(
                            Exception("layoutParams is not ViewGroup.MarginLayoutParams"),
                        )
                    }
                }
            }
        }

        // The back button only opens the quit dialog and records that the popup was shown; leaving
        // happens through the dialog's positive button.
        findViewById<ImageView>(R.id.n5)?.throttleClick {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    3026
                ).isSupported
            ) return@throttleClick
            quitConfirmDialog.show()
            //退出视频合成页埋点
            DanceEventTracker.trackPopupShow("funrecord_edit_exit")
        }
        // The finish button pauses playback and stores the current position in lastPosition (0
        // when there is no editor) before starting the upload. It then sends a button_click event
        // with template_id, complete_type and page_name.
        findViewById<View>(R.id.a4o)?.throttleClick {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    3027
                ).isSupported
            ) return@throttleClick
            val presenter = this.presenter
            if (presenter != null && !PatchProxy.proxy(
                    arrayOf<Any?>(),
                    presenter,
                    DanceEditorPresenter.changeQuickRedirect,
                    false,
                    3307
                ).isSupported
            ) {
                LogDelegator.d("DanceEditorPresenter", "prepareVideoUpload")
                presenter.pauseVideo()
                presenter.lastPosition = presenter.veEditor?.curPosition ?: 0
                presenter.startVideoUpload()
            }
            //视频合成点击完成埋点
            val completeType = if (isComplete) 1 else 0
            // The event is sent even when presenter is null, with templateId possibly still null.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(templateId, completeType),
                    DanceEventTracker,
                    DanceEventTracker.changeQuickRedirect,
                    false,
                    3454
                ).isSupported
            ) {
                LogDelegator.d("FunnyEventTracer", "POPUP_SHOW POPUP_TYPEpopup_type completeType $completeType")
                val params = JSONObject()
                params.put("button_type", "publish_works")
                params.put("template_id", templateId)
                params.put("complete_type", completeType)
                params.put("page_name", "funrecord_edit")
                DanceEventTracker.sendEvent("button_click", params)
            }
        }
        // Toggles between pause and resume based on presenter.isPlaying. setMuted marks this same
        // view as selected.
        findViewById<ImageView>(R.id.of)?.throttleClick {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    changeQuickRedirect,
                    false,
                    3028
                ).isSupported
            ) return@throttleClick
            val presenter = this.presenter
            if (presenter != null && !PatchProxy.proxy(
                    arrayOf<Any?>(),
                    presenter,
                    DanceEditorPresenter.changeQuickRedirect,
                    false,
                    3294
                ).isSupported
            ) {
                if (presenter.isPlaying) {
                    presenter.pauseVideo()
                } else {
                    presenter.resumeVideo()
                }
            }
        }
        // Clears the seek bar's default padding.
        findViewById<SeekBar>(R.id.y3)?.setPadding(0, 0, 0, 0)
        // Seeking happens only when the drag ends; see ProgressSeekListener.
        findViewById<SeekBar>(R.id.y3)?.setOnSeekBarChangeListener(ProgressSeekListener(this))

        // A horizontal layout manager with normal item order, filled by bgImgAdapter.
        findViewById<RecyclerView>(R.id.x2)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.x2).adapter = bgImgAdapter
    }

    /**
     * Treats the seek bar as 0..1000, matching updateProgress. onProgressChanged does nothing
     * besides the proxy check, so the video seeks once on release rather than on every step of the
     * drag.
     */
    class ProgressSeekListener(val outer: FunnyRecordEditorActivity) : SeekBar.OnSeekBarChangeListener {

        companion object {
            var changeQuickRedirect:ChangeQuickRedirect?=null
        }

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(seekBar, progress, if (fromUser) 1.toByte() else 0.toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    3029
                ).isSupported
            ) return
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(seekBar),
                    this,
                    changeQuickRedirect,
                    false,
                    3030
                ).isSupported
            ) return
            // While this flag is true, updateProgress leaves the thumb where the user is dragging
            // it.
            outer.isSeeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(seekBar),
                    this,
                    changeQuickRedirect,
                    false,
                    3031
                ).isSupported
            ) return
            // Cleared before seeking so later progress updates move the thumb again.
            outer.isSeeking = false
            val presenter = outer.presenter
            if (presenter != null) {
                // For example, progress 250 gives a fraction of 0.25.
                val fraction = seekBar.progress.toFloat() / 1000
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(fraction),
                        presenter,
                        DanceEditorPresenter.changeQuickRedirect,
                        false,
                        3295
                    ).isSupported
                ) {
                    val editor = presenter.veEditor
                    if (editor != null) {
                        // With duration 40000 and a fraction of 0.25, the position is 10000;
                        // truncated by toInt.
                        val position = (editor.duration * fraction).toInt()
                        // Sends the position with the LastSeek flag and a SeekCallback holding the
                        // editor, position, presenter and fraction. Nothing happens when veEditor
                        // is null.
                        editor.a(
                            position,
                            VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek,
                            DanceEditorPresenter.SeekCallback(editor, position, presenter, fraction)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the R.id.hx SurfaceView for DanceEditorView, or the proxied result when the proxy
     * handles the call.
     */
    override fun getSurfaceView(): SurfaceView {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3004)
        if (result.isSupported) {
            return result.result as SurfaceView
        } else {
            return this.findViewById<SurfaceView>(R.id.hx)
        }
    }

    /**
     * Gives the adapter the presenter and rebuilds its list as the placeholder at index 0 followed
     * by dataList; for example, 3 images become 4 rows. Clearing first means repeated calls
     * replace the list instead of appending to it.
     */
    override fun setBackgroundImages(dataList: List<BgImageItem>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dataList),
                this,
                changeQuickRedirect,
                false,
                3005
            ).isSupported
        ) {
            return
        }
        val adapter = this.bgImgAdapter
        val presenter = this.presenter
        if (!PatchProxy.proxy(
                arrayOf<Any?>(presenter, dataList),
                adapter,
                BgImgRecyclerAdapter.changeQuickRedirect,
                false,
                2902
            ).isSupported
        ) {
            adapter.presenter = presenter
            adapter.items.clear()
            adapter.items.add(0, adapter.placeholder)
            adapter.items.addAll(dataList)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showTotalTime(totalTime: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(totalTime),
                this,
                changeQuickRedirect,
                false,
                3006
            ).isSupported
        ) return

        // totalTime is widened to Long before TimeFormatter formats it.
        findViewById<TextView>(R.id.a4l).text = TimeFormatter.formatDuration(totalTime.toLong())
    }

    override fun setMuted(isMuted: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isMuted) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                3007
            ).isSupported
        ) return

        // The play/pause view shows the muted state through its selected flag.
        findViewById<ImageView>(R.id.of)?.isSelected = isMuted
    }

    /**
     * The current-time label always updates. The seek bar moves only when the user is not dragging
     * it.
     */
    override fun updateProgress(totalTime: Int, current: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(totalTime, current),
                this,
                changeQuickRedirect,
                false,
                3008
            ).isSupported
        ) return

        findViewById<TextView>(R.id.a4m).text = TimeFormatter.formatDuration(current.toLong())
        if (isSeeking) {
            return
        }
        // Computed in Double so the ratio is not truncated: 15000 / 60000 * 1000 gives 250,
        // whereas Int division would give 0. With totalTime 0, a current of 0 gives NaN, which
        // toInt turns into 0.
        val pos = (current.toDouble() / totalTime * 1000).toInt()
        findViewById<SeekBar>(R.id.y3)?.progress = pos
    }

    /**
     * Hides the bottom bar and creates the upload dialog on first use, then reuses it. The dialog
     * is shown if needed, switched to its progress view and given a publish or non-publish title.
     */
    override fun showUploadDialog(isPublishVideo: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isPublishVideo) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                3009
            ).isSupported
        ) return

        // 隐藏底部栏
        findViewById<LinearLayout>(R.id.pw)?.gone()
        // These two calls reach only a dialog created earlier, for example one that
        // showUploadFailed or onUploadRetry made cancelable again.
        uploadDialog?.setCancelable(false)
        uploadDialog?.setCanceledOnTouchOutside(false)
        // 初始化上传对话框
        if (uploadDialog == null) {
            // The retry action restarts the upload and the cancel action cancels it, both through
            // the presenter. Dismissing the dialog shows the bottom bar again.
            uploadDialog = UploadProgressDialog(this, retryAction = retry@{
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        3035
                    ).isSupported
                ) return@retry
                presenter?.startVideoUpload()
            }, cancelAction = cancel@{
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        3036
                    ).isSupported
                ) return@cancel
                presenter?.cancelVideoUpload()
            }).apply {
                setOnDismissListener {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(it),
                            this@FunnyRecordEditorActivity,
                            changeQuickRedirect,
                            false,
                            3037
                        ).isSupported
                    ) return@setOnDismissListener
                    this@FunnyRecordEditorActivity.findViewById<LinearLayout>(R.id.pw)?.visible()
                }
            }
        }
        // 显示对话框
        if (uploadDialog?.isShowing != true) {
            // Skipped when the dialog is already showing, so repeated calls only refresh its
            // content and title.
            uploadDialog?.showSafely()
        }
        val dialog = uploadDialog
        if (dialog != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                dialog,
                UploadProgressDialog.changeQuickRedirect,
                false,
                3196
            ).isSupported
        ) {
            dialog.progressGroup?.visible()
            dialog.resultGroup?.invisible()
        }
        if (dialog != null) {
            // isPublishVideo selects between the two title strings.
            val titleRes = if (isPublishVideo) R.string.f4 else R.string.f0
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(titleRes),
                    dialog,
                    UploadProgressDialog.changeQuickRedirect,
                    false,
                    3195
                ).isSupported
            ) {
                dialog.titleView?.setText(titleRes)
            }
        }
    }

    /**
     * Switches the dialog to its result view with the failure title. The action button then runs
     * RetryClickListener, and back or an outside touch can close the dialog again.
     */
    override fun showUploadFailed() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3010
            ).isSupported
        ) return

        val dialog = uploadDialog
        if (dialog != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                dialog,
                UploadProgressDialog.changeQuickRedirect,
                false,
                3198
            ).isSupported
        ) {
            dialog.progressGroup?.invisible()
            dialog.resultGroup?.visible()
            dialog.titleView?.setText(R.string.f1)
            dialog.actionButton?.throttleClick(block = RetryClickListener(dialog))
        }
        uploadDialog?.setCancelable(true)
        uploadDialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Updates the bar and the text; for example, 45 shows "45%". At exactly 100, the finished flag
     * makes the closing animation start only once, even if 100 is reported again.
     */
    override fun updateUploadProgress(progress: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(progress),
                this,
                changeQuickRedirect,
                false,
                3011
            ).isSupported
        ) return

        val dialog = uploadDialog
        if (dialog != null && !PatchProxy.proxy(
                arrayOf<Any?>(progress),
                dialog,
                UploadProgressDialog.changeQuickRedirect,
                false,
                3197
            ).isSupported
        ) {
            dialog.progressBar?.progress = progress
            dialog.progressText?.text = "$progress%"
            if (progress == 100 && !dialog.finished) {
                dialog.finished = true
                // Limits the animation to frames 120 to 138 and plays it once, since repeatCount
                // is 0.
                dialog.lottieView?.setMinAndMaxFrame(120, 138)
                dialog.lottieView?.repeatCount = 0
                dialog.lottieView?.playAnimation()
            }
        }
    }

    /**
     * Shows a toast and dismisses the dialog; the dismiss listener then shows the bottom bar
     * again.
     */
    override fun onUploadCancelled() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3012
            ).isSupported
        ) return

        ExToastUtil.showToast("取消作品上传")
        uploadDialog?.dismiss()
    }

    /**
     * Shows the result view with the R.string.f3 title and sets the action button to
     * CancelClickListener, then makes the dialog cancelable. The editor is destroyed before it is
     * set up again with false as the second argument.
     */
    override fun onUploadRetry() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3013
            ).isSupported
        ) return

        val dialog = uploadDialog
        if (dialog != null && !PatchProxy.proxy(
                arrayOf<Any?>(),
                dialog,
                UploadProgressDialog.changeQuickRedirect,
                false,
                3199
            ).isSupported
        ) {
            dialog.progressGroup?.invisible()
            dialog.resultGroup?.visible()
            dialog.titleView?.setText(R.string.f3)
            dialog.actionButton?.throttleClick(block = CancelClickListener(dialog))
        }
        uploadDialog?.setCancelable(true)
        uploadDialog?.setCanceledOnTouchOutside(true)
        presenter?.destroyEditor()
        presenter?.initEditor(lyricInfo, false)
    }

    /**
     * Closes the upload dialog, opens the player screen and finishes this activity.
     */
    override fun navigateToPlayer(
        worksId: String,
        worksVideoId: String,
        worksVideoPath: String,
        bgImagePath: String?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(worksId, worksVideoId, worksVideoPath, bgImagePath),
                this,
                changeQuickRedirect,
                false,
                3014
            ).isSupported
        ) return

        // The dismiss listener is removed first, so dismissing does not show the bottom bar again
        // on a screen that is closing.
        uploadDialog?.setOnDismissListener(null)
        uploadDialog?.dismiss()

        // Passes the record info and work ids to the player route. exist_bg is true whenever
        // bgImagePath is non-null.
        com.bytedance.router.SmartRouter.buildRoute(this, "//dancer/dancePlayer")
            .withParam("dance_info", funnyRecordInfo as Parcelable?)
            .withParam("works_id", worksId)
            .withParam("works_video_id", worksVideoId)
            .withParam("exist_bg", bgImagePath != null)
            .withParam("works_video_path", worksVideoPath)
            .open()

        exitEditor()
    }

    /**
     * Reopens the recorder with the current record info, or an empty FunnyRecordInfo, under the
     * "work_edit_shoot_reset" source, then finishes this editor.
     */
    private fun resetDance() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3016
            ).isSupported
        ) return

        uploadDialog?.dismiss()
        EfDanceApiDelegate.enterDanceRecorder(
            this,
            funnyRecordInfo ?: FunnyRecordInfo(),
            "work_edit_shoot_reset"
        )
        exitEditor()
    }

    /**
     * The single finishing path used after navigating to the player or resetting.
     */
    fun exitEditor() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3015
            ).isSupported
        ) return

        finish()
    }

    /**
     * Negative button of the quit dialog: closes the dialog and records that the user chose to
     * continue editing. One shared instance serves every dialog.
     */
    class QuitCancelListener : DialogInterface.OnClickListener {
        companion object {
            val instance: DialogInterface.OnClickListener = QuitCancelListener()
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(dialog, which),
                    this,
                    changeQuickRedirect,
                    false,
                    3034
                ).isSupported
            ) return
            dialog.dismiss()
            //退出视频合成确认埋点
            DanceEventTracker.trackPopupClick("funrecord_edit_exit", "funrecord_edit_continue")
        }
    }

    /**
     * Has a private constructor, so only the shared instance exists; its ip ignores the value it
     * receives.
     */
    class NoopEditorListener private constructor() : VEListener.i {
        companion object {
            val instance: VEListener.i = NoopEditorListener()
        }

        override fun ip(what: Int) {}
    }

    /**
     * Calls super.onStop through callSuperOnStop, then dispatches one pre-draw on the decor view
     * when EnterTransitionCrashOptimizer has a context and the API level is 21 or higher. If the
     * static proxy check reports isSupported, neither step runs.
     */
    override fun onStop() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3021
            ).isSupported
        ) return
        if (!PatchProxy.proxy(
                arrayOf<Any?>(this),
                null,
                changeQuickRedirect,
                true,
                3024
            ).isSupported
        ) {
            callSuperOnStop()
            // 停止时主动派发一次预绘制，规避转场动画导致的崩溃
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // Any Throwable from the dispatch is swallowed, so onStop always
                        // completes.
                        window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Reaches super.onStop through a method that has its own proxy check, so onStop can call it
     * separately from the pre-draw step.
     */
    fun callSuperOnStop() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3022
            ).isSupported
        ) return
        super.onStop()
    }

    /**
     * Records a trace entry for the focus change, then defers to the default handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                3023
            ).isSupported
        ) return
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecordEditorActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
