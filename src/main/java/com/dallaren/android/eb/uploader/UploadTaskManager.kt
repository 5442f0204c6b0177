package com.dallaren.android.eb.uploader

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.uploader.listener.OnVideoUploaderEyListener
import com.dallaren.android.uploader.task.UploadTask

/**
 * Holds the current video upload: a new upload replaces the task, stopping the one before.
 */
class UploadTaskManager {
    var uploadTask = UploadTask()
        private set

    fun upload(filePath: String, callback: OnVideoUploaderEyListener) {
        uploadTask.isCanceled = true
        uploadTask.callback = null
        uploadTask.stopUpload()
        uploadTask = UploadTask().also {
            it.callback = callback
            it.startUpload(filePath)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
