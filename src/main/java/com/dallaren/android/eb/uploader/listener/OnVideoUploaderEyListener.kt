package com.dallaren.android.eb.uploader.listener

import com.dallaren.android.uploader.video.OnVideoUploaderListener

/**
 * Adds a callback for failing to obtain the upload credential.
 */
interface OnVideoUploaderEyListener : OnVideoUploaderListener {
    /**
     * 获取上传凭证失败的回调
     * @param errNo 错误码
     * @param errTips 错误信息
     */
    fun onUploadSignFailed(errNo: Int, errTips: String)
}
