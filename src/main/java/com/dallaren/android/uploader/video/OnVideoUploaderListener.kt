/*
 * Receives video upload progress, success with vid and cover uri, or failure.
 */
package com.dallaren.android.uploader.video

interface OnVideoUploaderListener {
    fun onUploadProgress(progress: Long)
    fun onUploadFileSuccess(vid: String, coverTosUri: String)
    fun onUploadFileFailed(errNo: Int, errTips: String)
}
