/*
 * Turns TTVideoUploader callbacks into calls on the VideoUploader's OnVideoUploaderListener and
 * cleans up when an upload ends. On completion it checks the returned video id, reports success or
 * failure, then releases the uploader and reports its queued events. On failure it releases first,
 * then reports the error and the events with logging on. Progress passes straight through, stage
 * notifications are ignored, and external string lookups return an empty string.
 */
package com.dallaren.android.uploader.video

import com.bytedance.common.utility.NetworkUtils
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.uploader.account.UploadCredentials
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploaderListener

class VideoUploadListener(
    private val uploader: VideoUploader,
    private val credentials: UploadCredentials,
    private val firstString: String?,
    private val secondString: String
) : TTVideoUploaderListener {

    /**
     * Check net state.
     *
     * @return 1 -> net ok, otherwise not ok
     */
    override fun videoUploadCheckNetState(what: Int, code: Int): Int =
        if (NetworkUtils.isNetworkAvailableFast(AppConfigDelegate.getContext())) 1 else 0

    override fun getStringFromExtern(key: Int): String = ""

    override fun onUploadVideoStage(stage: Int, value: Long) {}

    override fun onLog(what: Int, code: Int, message: String?) {
        LogDelegator.d("VideoUploader", "onLog: $what, $code, $message")
    }

    override fun onNotify(what: Int, parameter: Long, info: TTVideoInfo?) {
        when (what) {
            // Upload complete.
            0 -> {
                LogDelegator.d("VideoUploader", "Complete: ${info?.mVideoId},  ${info?.mCoverUri}")
                val realVid = info?.mVideoId
                // A null or empty id is reported as a failure with code -1, never as a success.
                if (realVid.isNullOrEmpty()) {
                    uploader.listener?.onUploadFileFailed(-1, "vid is empty")
                } else {
                    // info is non-null here, because the non-empty realVid was read from it.
                    uploader.listener?.onUploadFileSuccess(realVid, info!!.mCoverUri)
                }
                uploader.release()
                uploader.reportUploadEvents(false)
            }
            // Progress update.
            1 -> {
                uploader.listener?.onUploadProgress(parameter)
            }
            // Upload failed.
            2 -> {
                // On failure, release runs before the listener is called, which is the reverse of
                // the completion order.
                uploader.release()
                // A missing error code becomes -1, and mErrcode is narrowed with toInt().
                uploader.listener?.onUploadFileFailed(info?.mErrcode?.toInt() ?: -1, "TTVideoUploader failed msg: ${info?.mLog}")
                // Passing true also logs the popped event array.
                uploader.reportUploadEvents(true)
            }
            else -> {}
        }
    }
}
