/*
 * Runs multi-image uploads through TTImageUploader on the network thread pool. Each startUpload
 * call discards the uploader kept from an earlier call. It then builds a new one from UploadConfig
 * and the authorization string. It gives that uploader to an ImageUploadListener, which collects
 * the per-file results and calls uploadFinish when the batch ends.
 */
package com.dallaren.android.uploader.image

import com.dallaren.android.threadpool.PrekThreadPool
import com.dallaren.android.uploader.account.UploadConfig
import com.ss.ttuploader.TTImageUploader

class ImageUploadHandler {

    private var uploader: TTImageUploader? = null

    /**
     * 开始上传多图
     *  @param config 上传账号接口
     *  @param authorization 验证信息
     *  @param paths 上传图片path
     */
    fun startUpload(
        config: UploadConfig,
        authorization: String,
        paths: Array<String>,
        uploadFinish: (List<ImageUploadItem>, Boolean) -> Unit
    ) {
        PrekThreadPool.network().submit(Runnable {
            // The previous uploader is stopped and closed before it is replaced, so a new call
            // abandons any batch it was still running.
            uploader?.stop()
            uploader?.close()
            uploader = null
            uploader = TTImageUploader(APP_ID_IMAGE).apply {
                this.setImageUploadDomain(config.uploaderDomain())
                this.setUserKey(config.getUserKey())
                this.setAuthorization(authorization)
                this.setOpenBoe(config.isBoe())
                // HTTPS is turned on only when isBoe() is false.
                this.setEnableHttps(if (config.isBoe()) 0 else 1)
                this.setSliceTimeout(UPLOAD_SLICE_TIME_OUT)
                this.setListener(
                    ImageUploadListener(
                        this,
                        config,
                        authorization,
                        uploadFinish
                    )
                )
            }
            uploader?.apply {
                this.setFilePath(paths.size, paths)
                // The failure allowance scales with the batch size: three paths allow 30 failures.
                this.setMaxFailTime(paths.size * 10)
                this.start()
            }
        })
    }

    companion object {
        private const val APP_ID_IMAGE = 2
        private const val UPLOAD_SLICE_TIME_OUT = 10
    }
}
