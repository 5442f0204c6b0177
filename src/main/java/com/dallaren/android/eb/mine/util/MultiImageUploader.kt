/*
 * Uploads a batch of local images in two steps. upload first asks getToken for upload credentials
 * through a Pb_Service RxJava call subscribed on PrekScheduler.io(). On success, the returned auth
 * and accessKey feed a new ImageUploadHandler with an UploadConfig built around them, and paths
 * and uploadFinish go to its startUpload. If the credential request errors, only onTokenFailed
 * runs and no upload starts. No observeOn is applied, so these callbacks are not moved to the main
 * thread here.
 */
package com.dallaren.android.eb.mine.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.network.api.AppNetConstDel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.uploader.account.UploadConfig
import com.dallaren.android.uploader.image.ImageUploadHandler
import com.dallaren.android.uploader.image.ImageUploadItem
import io.reactivex.functions.Consumer

object MultiImageUploader {

    fun upload(
        paths: Array<String>,
        uploadFinish: (List<ImageUploadItem>, Boolean) -> Unit,
        onTokenFailed: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf(paths, uploadFinish, onTokenFailed), this,
                changeQuickRedirect, false, 7196).isSupported) return
        getToken(object : (String, String) -> Unit {
            override fun invoke(auth: String, accessKey: String) {
                if (PatchProxy.proxy(arrayOf(auth, accessKey), this, changeQuickRedirect, false, 7194).isSupported) return
                // A new handler is created for each successful credential fetch, so separate
                // upload calls don't share one.
                ImageUploadHandler().apply {
                    val uploadConfig = object : UploadConfig {
                        // The accessKey from the credential response serves as the user key; auth
                        // goes to startUpload separately.
                        override fun getUserKey(): String {
                            return accessKey
                        }

                        override fun isBoe(): Boolean {
                            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7192)
                            if (result.isSupported) return result.result as Boolean
                            return AppNetConstDel.isUsingBoe()
                        }

                        override fun uploaderDomain(): String {
                            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7193)
                            if (result.isSupported) return result.result as String
                            // The upload domain switches with isBoe: the second domain is chosen
                            // when AppNetConstDel reports it in use.
                            return if (!isBoe()) "images.upload.example"
                            else "images.upload-test.example"
                        }

                    }
                    // uploadFinish is passed straight through, so when and on which thread it runs
                    // is decided by ImageUploadHandler.
                    startUpload(
                        uploadConfig, auth, paths, uploadFinish
                    )
                }
            }
        }, object : () -> Unit {
            override fun invoke() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7195).isSupported) return
                onTokenFailed()
            }
        })
    }

    private fun getToken(success: (String, String) -> Unit, fail: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(success, fail), this, changeQuickRedirect, false, 7197).isSupported) return
        Pb_Service.getImageUploadAuthRxJava(Pb_Service.GetImageUploadAuthRequest())
            .subscribeOn(PrekScheduler.io())
            .subscribe(object : Consumer<Pb_Service.GetImageUploadAuthResponse> {
                override fun accept(response: Pb_Service.GetImageUploadAuthResponse) {
                    if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 7190).isSupported) return
                    LogDelegator.d(
                        "FeedBackViewModel",
                        "获取token成功！"
                    )
                    // Only auth and accessKey are taken from response.data.
                    success(response.data.auth, response.data.accessKey)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 7191).isSupported) return
                    LogDelegator.d(
                        "FeedBackViewModel",
                        "获取token失败！"
                    )
                    // Any error signalled by the request stream ends here; it is logged only as a
                    // fixed message, and the Throwable is not passed on to fail.
                    fail()
                }
            })
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
