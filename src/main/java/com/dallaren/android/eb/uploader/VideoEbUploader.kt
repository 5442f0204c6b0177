/*
 * Uploads a video file in two stages. It first requests upload auth through Pb_Service on the IO
 * scheduler, and on success it builds and starts a TTVideoUploader configured from an
 * UploadSignConfig around the response. Auth failures go to the constructor listener through
 * onUploadSignFailed, while an empty sign or a missing file goes to the VideoUploader listener
 * through onUploadFileFailed. One VideoUploader is shared across uploads and holds the current
 * ttUploader, and stopUpload cancels pending requests and releases it.
 */
package com.dallaren.android.eb.uploader

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.uploader.listener.OnVideoUploaderEyListener
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.uploader.account.UploadCredentials
import com.dallaren.android.uploader.video.VideoMediaDataReader
import com.dallaren.android.uploader.video.VideoUploader
import com.dallaren.android.uploader.video.VideoUploadListener
import com.ss.ttuploader.TTVideoUploader
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/**
 * 视频上传类
 */
class VideoEbUploader(
    private val onVideoUploaderListener: OnVideoUploaderEyListener? = null
) {
    /**
     * Holds every auth-request subscription so that stopUpload can cancel them together.
     */
    private val dispose: CompositeDisposable = CompositeDisposable()
    /**
     * Reused by every upload, and its ttUploader field is replaced each time a file upload starts.
     */
    private val videoUploader: VideoUploader = VideoUploader(onVideoUploaderListener)

    fun upload(filePath: String) {
        if (PatchProxy.proxy(arrayOf(filePath), this, changeQuickRedirect, false, 9088).isSupported) {
            return
        }

        // No observeOn is applied, so the callbacks below, including the listener calls, are not
        // switched to another thread.
        dispose.add(Pb_Service.getVideoVideoUploadAuthV4RxJava(Pb_Service.GetVideoVideoUploadAuthV4Request())
            .subscribeOn(PrekScheduler.io())
            .subscribe(
                {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 9085).isSupported) {
                        return@subscribe
                    }

                    // A non-zero errNo ends the upload here. An errNo of 0 with null data still
                    // proceeds and reaches the empty-sign branch, because auth is then null.
                    if (it.errNo != 0) {
                        onVideoUploaderListener?.onUploadSignFailed(it.errNo, it.errMsg)
                    } else {
                        val credentials: UploadCredentials = UploadSignConfig(it)
                        val uploader = videoUploader
                        val auth = it.data?.auth
                        // This is set before the checks, so it is true on every successful-auth
                        // path, including both failure branches.
                        uploader.needRelease = true
                        if (TextUtils.isEmpty(auth)) {
                            uploader.listener?.onUploadFileFailed(-1, "sign is empty")
                        } else {
                            val file = File(filePath)
                            // The file is checked only after auth returns, and a zero-length file
                            // is rejected just like a missing one.
                            if (file.exists() && file.length() > 0L) {
                                // drop any uploader left from an earlier upload before starting a new one
                                uploader.release()
                                val ttUploader = TTVideoUploader()
                                ttUploader.setVideoUploadDomain(credentials.uploaderDomain())
                                ttUploader.setVideoObjectType(credentials.getObjectType())
                                ttUploader.setFileRetryCount(1)
                                ttUploader.setSliceReTryCount(2)
                                ttUploader.setSocketNum(2)
                                ttUploader.setSliceTimeout(40)
                                ttUploader.setMaxFailTime(30)
                                ttUploader.setTcpOpenTimeOutMilliSec(5000)
                                ttUploader.setOpenBoe(credentials.isBoe())
                                ttUploader.setUserKey(credentials.getUserKey())
                                ttUploader.setAuthorization(auth)
                                ttUploader.setPathName(filePath)
                                ttUploader.setMediaDataReader(VideoMediaDataReader(filePath))
                                ttUploader.setListener(VideoUploadListener(uploader, credentials, auth, filePath))
                                uploader.ttUploader = ttUploader
                                ttUploader.start()
                            } else {
                                uploader.listener?.onUploadFileFailed(-1, "file not exists")
                            }
                        }
                    }
                },
                {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 9086).isSupported) {
                        return@subscribe
                    }

                    // Errors are reported with code -1, and a throwable without a message produces
                    // the text "null".
                    onVideoUploaderListener?.onUploadSignFailed(-1, it.message.toString())
                }))
    }

    /**
     * Clears the listener before releasing, so the empty-sign and missing-file callbacks are
     * dropped after a stop. A pending auth request is cancelled, so neither its result nor its
     * sign failure is delivered.
     */
    fun stopUpload() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9087).isSupported) {
            return
        }
        // clear() disposes the subscriptions but keeps the container usable, so upload() can be
        // called again after a stop.
        dispose.clear()
        val uploader = videoUploader
        uploader.needRelease = true
        uploader.listener = null
        uploader.release()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
