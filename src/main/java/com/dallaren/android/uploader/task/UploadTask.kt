/*
 * Wraps one VideoEbUploader run. The uploader reports to a fixed inner listener, and each of its
 * four callbacks passes through live(), which yields the current callback unless the task is
 * cancelled. Setting isCanceled or clearing callback therefore silences later events without
 * detaching the uploader; UploadTaskManager does both before stopUpload when it replaces a task.
 */
package com.dallaren.android.uploader.task

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.uploader.VideoEbUploader
import com.dallaren.android.eb.uploader.listener.OnVideoUploaderEyListener

/**
 * One video upload through the app's uploader. Its steps reach [callback] until the task is
 * cancelled or the callback is dropped.
 */
class UploadTask {
    /**
     * Both fields are volatile so a change made on one thread is seen by uploader callbacks on
     * another.
     */
    @Volatile
    var isCanceled = false

    @Volatile
    var callback: OnVideoUploaderEyListener? = null

    private val uploader = VideoEbUploader(object : OnVideoUploaderEyListener {
        override fun onUploadSignFailed(errNo: Int, errTips: String) {
            live()?.onUploadSignFailed(errNo, errTips)
        }

        override fun onUploadProgress(progress: Long) {
            live()?.onUploadProgress(progress)
        }

        override fun onUploadFileSuccess(vid: String, coverTosUri: String) {
            live()?.onUploadFileSuccess(vid, coverTosUri)
        }

        override fun onUploadFileFailed(errNo: Int, errTips: String) {
            live()?.onUploadFileFailed(errNo, errTips)
        }
    })

    private fun live(): OnVideoUploaderEyListener? = if (isCanceled) null else callback

    fun startUpload(filePath: String) {
        uploader.upload(filePath)
    }

    fun stopUpload() {
        uploader.stopUpload()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
