/*
 * Keeps one editor and one publish run at a time, on the main thread. initEditor builds the
 * VEEditor that playback, seeking and compiling all read from veEditor, and destroyEditor tears it
 * down along with the progress ticks. Playback keeps isPlaying and a self-reposting tick in step,
 * so the view's bar moves every PROGRESS_INTERVAL only while playing. Publishing is a chain of
 * callbacks, compile then upload then work creation, each brought back to the main thread through
 * onMain. The later steps check isUploading, so a cancel or failure keeps them from reaching the
 * view.
 */
package com.dallaren.android.eb.dancer.presenter

import android.os.Handler
import android.os.Looper
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.BgImageItem
import com.dallaren.android.eb.dancer.view.DanceEditorView
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.uploader.UploadTaskManager
import com.dallaren.android.eb.uploader.listener.OnVideoUploaderEyListener
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.song.lyric.Lyric
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.filterparam.VECanvasFilterParam
import io.reactivex.functions.Consumer
import java.io.File

/**
 * The dance editor: previews the recorded video on the video SDK's editor with the chosen
 * background, then publishes it: the editor writes the work's video (the first 30%), the app's
 * uploader sends it (up to 90%) and the work is created on the server with the video, the dance
 * and the background template (100%).
 */
class DanceEditorPresenter(
    val view: DanceEditorView,
    val videoId: String?,
    val funnyRecordInfo: FunnyRecordInfo?,
    val name: String?,
    val videoPath: String,
    val audioPath: String,
    val videoOriginHeight: Int
) {
    /**
     * Null until initEditor has both initialised and prepared an editor, and null again after
     * destroyEditor.
     */
    var veEditor: VEEditor? = null
    /**
     * Its imagePath is handed to the player as the background only while a template is chosen, as
     * createWork reads it.
     */
    val canvasFilterParam = VECanvasFilterParam()
    var currentTemplateId: String? = null
    /**
     * Gates the tick's re-posting, and is set only when play() returns 0.
     */
    var isPlaying = false
    var needResume = false
    var lastPosition = 0
    /**
     * True from the start of compiling until the work is created, a step fails or the user
     * cancels. The upload start and the final success and failure steps check it, so their late
     * callbacks do nothing after a cancel.
     */
    var isUploading = false
    var themeColor = "[1, 1, 1, 1]"
        private set
    val mainHandler = Handler(Looper.getMainLooper())
    val videoUploader = UploadTaskManager()

    /**
     * Re-posts itself only while isPlaying, so the chain ends on its own after a pause; it stops
     * at once if veEditor is null.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val editor = veEditor ?: return
            view.updateProgress(editor.duration, editor.curPosition)
            if (isPlaying) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL)
            }
        }
    }

    /** Opens the recorded video and its audio in a new editor; plays it unless told not to. */
    fun initEditor(lyric: Lyric?, autoPlay: Boolean = true) {
        val editor = VEEditor(ExPathDelegator.VESDK_CACHE, view.getSurfaceView())
        val result = editor.init(arrayOf(videoPath), null, arrayOf(audioPath), VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL)
        // Thanks to ||, prepare() runs only when init returned 0; the logged value is init's, so a
        // prepare failure logs 0. The half-built editor is destroyed and veEditor keeps its old
        // value.
        if (result != 0 || editor.prepare() != 0) {
            LogDelegator.d(TAG, "initEditor failed: $result")
            editor.destroy()
            return
        }
        veEditor = editor
        view.showTotalTime(editor.duration)
        view.updateProgress(editor.duration, 0)
        if (autoPlay) {
            resumeVideo()
        } else {
            // Without autoplay the editor is prepared but not started, and the view is only muted.
            view.setMuted(true)
        }
    }

    fun destroyEditor() {
        // Removing the tick first keeps a queued run from reaching the editor about to be
        // destroyed.
        mainHandler.removeCallbacks(progressTick)
        isPlaying = false
        veEditor?.destroy()
        veEditor = null
    }

    fun pauseVideo() {
        veEditor?.pause()
        isPlaying = false
        mainHandler.removeCallbacks(progressTick)
        view.setMuted(true)
    }

    fun resumeVideo() {
        val editor = veEditor ?: return
        if (editor.play() == 0) {
            isPlaying = true
            view.setMuted(false)
            // Removing before posting keeps a single tick chain, even when resume is called while
            // already playing.
            mainHandler.removeCallbacks(progressTick)
            mainHandler.post(progressTick)
        }
    }

    /** The colour the work's lyric and decorations take on the chosen background. */
    fun updateThemeColor(color: String) {
        themeColor = color
    }

    fun startVideoUpload() {
        val editor = veEditor
        // A second tap while a publish runs is ignored.
        if (isUploading) {
            return
        }
        view.showUploadDialog(true)
        view.updateUploadProgress(0)
        // The dialog is shown even without an editor, which then goes straight to the retry state.
        if (editor == null) {
            view.onUploadRetry()
            return
        }
        isUploading = true
        // A timestamped name gives each attempt its own file in the dance cache, and the directory
        // is made if missing.
        val output = File(ExPathDelegator.DANCE_CACHE, "work_${System.currentTimeMillis()}.mp4")
        output.parentFile?.mkdirs()
        editor.compile(output.path, null, VEVideoEncodeSettings.Builder(2).build(),
            object : VEListener.VEEditorCompileListener {
                override fun onCompileFailed(error: Int, ext: Int) {
                    LogDelegator.d(TAG, "compile failed: $error")
                    onMain {
                        isUploading = false
                        view.onUploadRetry()
                    }
                }

                override fun onCompileProgress(progress: Float) {
                    // Compiling fills the first COMPILED percent: a progress of 0.5 shows 15.
                    onMain { view.updateUploadProgress((progress * COMPILED).toInt()) }
                }

                override fun onCompileDone() {
                    // If the publish was cancelled meanwhile, uploadVideo drops the compiled file.
                    onMain { uploadVideo(output.path) }
                }
            })
    }

    fun cancelVideoUpload() {
        val task = videoUploader.uploadTask
        // The task is marked cancelled and its callback detached before it is stopped; with
        // isUploading false, a later compile-done or work result does nothing.
        task.isCanceled = true
        task.callback = null
        task.stopUpload()
        isUploading = false
        view.onUploadCancelled()
    }

    private fun uploadVideo(path: String) {
        if (!isUploading) {
            return
        }
        videoUploader.upload(path, object : OnVideoUploaderEyListener {
            override fun onUploadSignFailed(errNo: Int, errTips: String) = onUploadFailed("sign $errNo $errTips")

            override fun onUploadFileFailed(errNo: Int, errTips: String) = onUploadFailed("file $errNo $errTips")

            override fun onUploadProgress(progress: Long) {
                // Upload progress 0..100 maps onto 30..90: 50 gives 30 + 50*60/100 = 60. The Long
                // product is divided before toInt.
                onMain { view.updateUploadProgress(COMPILED + (progress * (UPLOADED - COMPILED) / 100).toInt()) }
            }

            override fun onUploadFileSuccess(vid: String, coverTosUri: String) {
                onMain { createWork(vid, path) }
            }
        })
    }

    private fun createWork(vid: String, path: String) {
        val request = Pb_Service.PostUserWorkCreateRequest()
        request.videoId = vid
        // Without record info the work has no dance id and its type is by camera.
        request.funnyRecordId = funnyRecordInfo?.funnyRecordId
        request.type = funnyRecordInfo?.type ?: FunnyRecordInfo.TYPE_BY_CAMERA
        request.templateId = currentTemplateId
        // Read when the request is made, so the path handed on belongs to the template that was
        // sent.
        val bgImagePath = if (currentTemplateId != null) canvasFilterParam.imagePath else null
        Pb_Service.postUserWorkCreateRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe({
                val work = it.data
                // A non-zero errNo and a missing work id both count as failures.
                if (it.errNo != 0 || work?.id == null) {
                    onUploadFailed("create ${it.errNo} ${it.errMsg}")
                } else if (isUploading) {
                    isUploading = false
                    view.updateUploadProgress(100)
                    view.navigateToPlayer(work.id, vid, path, bgImagePath)
                }
            }, { onUploadFailed("create ${it.message}") })
    }

    /**
     * Called from uploader threads and from the main thread. Only the first failure of a run shows
     * the failure view.
     */
    private fun onUploadFailed(reason: String) {
        LogDelegator.d(TAG, "upload failed: $reason")
        onMain {
            if (isUploading) {
                isUploading = false
                view.showUploadFailed()
            }
        }
    }

    private fun onMain(action: () -> Unit) {
        // Runs inline on the main looper, so main-thread callers see the change before returning;
        // otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    /** The server's background templates, as the editor's background list. */
    class TemplateListConsumer(private val presenter: DanceEditorPresenter) : Consumer<Pb_Service.GetUserWorkTemplateListResponse> {
        override fun accept(response: Pb_Service.GetUserWorkTemplateListResponse) {
            // A null data list gives an empty background list.
            presenter.view.setBackgroundImages(response.data.orEmpty().map { BgImageItem.of(it) })
        }
    }

    /** Without templates the editor offers the plain background only. */
    class TemplateListErrorHandler private constructor() : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Only logs; the view keeps whatever backgrounds it already had.
            LogDelegator.d(TAG, "template list failed: ${error.message}")
        }

        companion object {
            val instance = TemplateListErrorHandler()
        }
    }

    /** After a seek from the progress bar: the time shown follows the position sought. */
    class SeekCallback(
        private val editor: VEEditor,
        private val position: Int,
        private val presenter: DanceEditorPresenter,
        private val fraction: Float
    ) : VEListener.VEEditorSeekListener {
        override fun onSeekDone(ret: Int) {
            // The identity check drops a seek reported by an editor that has been destroyed or
            // replaced since.
            if (ret == 0 && presenter.veEditor === editor) {
                presenter.lastPosition = position
                presenter.view.updateProgress(editor.duration, position)
            } else {
                LogDelegator.d(TAG, "seek to $fraction failed: $ret")
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "DanceEditorPresenter"
        private const val PROGRESS_INTERVAL = 100L
        /**
         * Percent reached at the end of each publish step: compiling ends at 30, uploading at 90,
         * and creating the work gives 100.
         */
        private const val COMPILED = 30
        private const val UPLOADED = 90
    }
}
